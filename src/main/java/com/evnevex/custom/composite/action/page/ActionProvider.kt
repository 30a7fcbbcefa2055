/*
 * Hands the payload's cityId and countryId to IntentUtils.providerList for the deprecated
 * "list_provide" action; the action bean is never read and no login check runs first.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionProviderBean
import com.evnevex.custom.composite.utils.IntentUtils

/**
 * 跳转目的地司导列表
 */
@Deprecated("")
@BindEvent("list_provide")
class ActionProvider : ActionBase<ActionProviderBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionProviderBean: ActionProviderBean) {
        IntentUtils.providerList(actionProviderBean.cityId, actionProviderBean.countryId)
    }

}
