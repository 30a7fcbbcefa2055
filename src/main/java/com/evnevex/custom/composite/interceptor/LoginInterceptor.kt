/*
 * Gates navigation through the ARouter interceptor chain. A logged-in user passes on every route.
 * A logged-out user is sent to login for four listed paths, with an action bean for the target
 * page, and that navigation is interrupted. Any other path continues, so the callback is completed
 * once on every branch.
 */
package com.evnevex.custom.composite.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.evnevex.custom.composite.action.page.ActionCouponList
import com.evnevex.custom.composite.action.page.ActionMessageList
import com.evnevex.custom.composite.action.page.ActionOrderList
import com.evnevex.custom.composite.action.page.ActionWithdraw
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.data.local.UserLocal

/**
 * 登录
 *
 * @Interceptor 切面编程，拦截器业务实现（校验、业务逻辑）
 */
@Interceptor(name = "login", priority = 6)
class LoginInterceptor : IInterceptor {

    /**
     * The interceptor keeps no state, so initialisation has nothing to do.
     */
    override fun init(context: Context) {}

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // Path matching is exact string comparison, so a path that differs at all from the four
        // listed ones is not gated.
        if (UserLocal.isLogin()) {
            callback.onContinue(postcard)
        } else {
            // 未登录：需登录的页面转去登录，其余放行
            when (postcard.path) {
                "/order/list" -> { LoginUtils.intentLogin(ActionOrderList.getNewActionBean()); callback.onInterrupt(null) }
                "/withdraw/activity" -> { LoginUtils.intentLogin(ActionWithdraw.getNewActionBean()); callback.onInterrupt(null) }
                "/order/coupon" -> { LoginUtils.intentLogin(ActionCouponList.getNewActionBean()); callback.onInterrupt(null) }
                "/message/list" -> { LoginUtils.intentLogin(ActionMessageList.getNewActionBean()); callback.onInterrupt(null) }
                else -> callback.onContinue(postcard)
            }
        }
    }

}
