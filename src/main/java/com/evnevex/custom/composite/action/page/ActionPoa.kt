/*
 * Opens the "/poa/detail" route for the "detail_poa" action when a payload is present. It sends
 * the payload's poaId as "goodsNo" and the action bean's source as both the page-name and
 * page-title referrer extras. A null payload is only logged together with the raw action data.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionPoaBean
import com.cyverix.devkit.utils.HLog
import com.alibaba.android.arouter.launcher.ARouter

/**
 * poa详情页面
 */
@BindEvent("detail_poa")
class ActionPoa : ActionBase<ActionPoaBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>, t: ActionPoaBean?) {
        if (t != null) {
            ARouter.getInstance().build("/poa/detail")
                .withString("goodsNo", t.poaId)
                .withString("pageNameRefer", actionBean.source)
                .withString("pageTitleRefer", actionBean.source)
                .navigation()
        } else {
            HLog.d("POA单号错误${actionBean.data}")
        }
    }

}
