/*
 * Handles "h5_pay" by passing the pay bean, which may be null, to WebInfoActivity.pay after a
 * login check.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionH5PayBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.composite.utils.LoginUtils

/**
 * H5支付
 */
@BindEvent(value = "h5_pay")
class ActionH5Pay : ActionBase<ActionH5PayBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionH5PayBean: ActionH5PayBean?) {
        // Any other context skips both the login check and the payment.
        if (context is WebInfoActivity) {
            if (!LoginUtils.isLoginWithActionBean(actionBean)) {
                return
            }
            // pay receives the bean as it is, including null.
            context.pay(actionH5PayBean)
        }
    }
}
