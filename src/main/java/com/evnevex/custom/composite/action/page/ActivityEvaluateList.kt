/*
 * Handles the "evaluateList" event by opening "/guide/evaluatelist" with one extra chosen by the
 * payload's type. A null payload opens nothing.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActivityEvaluateListBean
import com.evnevex.custom.core.utils.jar.CommonUtils

@BindEvent("evaluateList")
class ActivityEvaluateList : ActionBase<ActivityEvaluateListBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, activityEvaluateListBean: ActivityEvaluateListBean?) {
        if (activityEvaluateListBean == null) {
            return
        }
        val postcard = ARouter.getInstance().build("/guide/evaluatelist")
        // The type string is parsed to an integer. A value of 1 passes goodsNo, 2 passes
        // providerId, and 4 sets isDaily to true. Any other value, for example "3", still
        // navigates, but with no extra.
        when (CommonUtils.getCountInteger(activityEvaluateListBean.type)) {
            1 -> {
                //服务评价列表
                postcard.withString("goodsNo",activityEvaluateListBean.goodsNo)
            }
            2 -> {
                //供应商评价列表
                postcard.withString("providerId",activityEvaluateListBean.providerId)
            }
            4 -> {
                //管家服务评价列表
                postcard.withBoolean("isDaily",true)
            }
        }
        postcard.navigation()

    }
}
