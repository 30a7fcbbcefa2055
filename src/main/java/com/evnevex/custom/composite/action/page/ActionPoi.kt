/*
 * Opens the "/exper/together" route for the "detail_poi" action when a payload is present. It
 * sends the payload's poiId as "experId" and the action bean's source as both the page-name and
 * page-title referrer extras. A null payload only logs the raw action data.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionPoiBean
import com.cyverix.devkit.utils.HLog
import com.alibaba.android.arouter.launcher.ARouter

/**
 * poi详情页面
 */
@BindEvent("detail_poi")
class ActionPoi : ActionBase<ActionPoiBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>, t: ActionPoiBean?) {
        if (t != null) {
            ARouter.getInstance().build("/exper/together")
                .withString("experId", t.poiId)
                .withString("pageNameRefer", actionBean.source)
                .withString("pageTitleRefer", actionBean.source)
                .navigation()
        } else {
            HLog.d("POI单号错误${actionBean.data}")
        }
    }

}
