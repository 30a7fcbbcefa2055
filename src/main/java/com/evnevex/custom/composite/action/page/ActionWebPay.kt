/*
 * Handles the "web_pay_result" event by broadcasting the payment outcome and then finishing the
 * calling screen. The "action_pay_result" broadcast carries a boolean that is true only when
 * result equals "1", plus the whole payload serialized to JSON. A null payload only logs the raw
 * action data.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.content.Intent

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionWebPayResultBean
import com.evnevex.custom.core.base.BaseActivity
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.jar.JsonUtils

@BindEvent("web_pay_result")
class ActionWebPay : ActionBase<ActionWebPayResultBean>() {

    override fun execute(
        context: Context,
        actionBean: ActionBean<*>,
        detailWebPayBean: ActionWebPayResultBean?
    ) {
        if (null != detailWebPayBean) {
            val intent = Intent("action_pay_result")
            intent.putExtra("key_result", "1" == detailWebPayBean.result)
            intent.putExtra(
                "key_pay_ext",
                JsonUtils.toJson(detailWebPayBean, ActionWebPayResultBean::class.java)
            )
            // The broadcast goes out first, and the screen is finished right after it.
            context.sendBroadcast(intent)
            (context as BaseActivity).finish()
        } else {
            HLog.d("钱海支付Web回调参数错误" + actionBean.data)
        }
    }
}
