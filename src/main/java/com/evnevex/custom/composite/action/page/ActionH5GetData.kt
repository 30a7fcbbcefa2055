/*
 * Handles "h5_get_data" by reading the value stored for the bean's key and returning it to the
 * page's JavaScript callback through WebInfoActivity.doWebJs. When isTemp is "1" it reads
 * Constants.h5Data, and otherwise it reads SharedPreferenceManager. This matches the store that
 * ActionH5SetData chose when it wrote the value.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionGetDataBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.data.local.Constants

import preference.SharedPreferenceManager

/**
 * H5取数据
 */
@BindEvent(value = "h5_get_data")
class ActionH5GetData : ActionBase<ActionGetDataBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionGetDataBean: ActionGetDataBean) {
        var data: String?
        if ("1" == actionGetDataBean.isTemp) {
            data = Constants.h5Data[actionGetDataBean.key]
        } else {
            data = SharedPreferenceManager.getInstance().getString(actionGetDataBean.key)
        }

        // Outside a WebInfoActivity, the value is read but never delivered.
        if (context is WebInfoActivity) {
            context.doWebJs(actionGetDataBean.callback, data)
        }
    }
}
