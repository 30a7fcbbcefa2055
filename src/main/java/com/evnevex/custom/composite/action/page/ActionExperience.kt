/*
 * Handles "content_detail" by routing to "/exper/detail" with the bean's contentId as experId. A
 * null bean only logs the action data.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionExperienceBean
import com.cyverix.devkit.utils.HLog

/**
 * 体验详情
 */
@BindEvent(value = "content_detail")
class ActionExperience : ActionBase<ActionExperienceBean>(){

    override fun execute(context: Context, actionBean: ActionBean<*>, actionExperienceBean: ActionExperienceBean?) {
        if(actionExperienceBean != null) {
            // actionBean.source is sent as both pageNameRefer and pageTitleRefer.
            ARouter.getInstance().build("/exper/detail")
                    .withString("experId", actionExperienceBean.contentId)
                    .withString("pageNameRefer",actionBean.source)
                    .withString("pageTitleRefer",actionBean.source)
                    .navigation()
        } else {
            HLog.d("体验页单号错误${actionBean.data}")
        }
    }
}
