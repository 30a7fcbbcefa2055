/*
 * Gates actions on the login state kept by UserLocal, opening the login route when the user is
 * signed out, and manages the session's start and end. Logout and account removal first call the
 * server, and only in the callback does clearUser wipe the stored user, sign out of chat, drop web
 * cookies, post LogoutEvent and notify the listener. onLogin stores the user and broadcasts
 * LoginEvent.
 */
package com.evnevex.custom.composite.utils

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBean
import com.evnevex.custom.business.im.utils.ImUtils
import com.evnevex.custom.composite.activity.WebViewHelper
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.event.LogoutEvent
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.UserBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

object LoginUtils {
    @JvmStatic
    fun isLogin(source: String?): Boolean {
        // The result is the state before any navigation; when it is false the login screen is
        // opened as a side effect, so the caller should stop its action.
        val isLogin = UserLocal.isLogin()
        if (!isLogin) {
            intentLogin(source, null)
        }
        return isLogin
    }

    @JvmStatic
    fun isLoginWithActionBean(actionBean: ActionBean<*>?): Boolean {
        val isLogin = UserLocal.isLogin()
        if (!isLogin) {
            intentLogin(null, actionBean)
        }
        return isLogin
    }

    @JvmStatic
    fun isLoginWithResult(mContext: Activity?, requestCode: Int): Boolean {
        val isLogin = UserLocal.isLogin()
        if (!isLogin) {
            // Navigating with a request code lets the calling activity receive the login result in
            // onActivityResult.
            ARouter.getInstance().build("/login/activity")
                .navigation(mContext, requestCode)
        }
        return isLogin
    }

    @JvmStatic
    fun isLoginWithNoLoginResult(mContext: Activity?, requestCode: Int): Boolean {
        val isLogin = UserLocal.isLogin()
        if (!isLogin) {
            // Same as isLoginWithResult but adds the loginType extra set to 1.
            ARouter.getInstance().build("/login/activity")
                    .withInt("loginType", 1)
                    .navigation(mContext, requestCode)
        }
        return isLogin
    }

    @JvmStatic
    @JvmOverloads
    fun onLogout(loadingBehavior: LoadingBehavior? = null, logoutListener: OnLogoutListener? = null) {
        // With no stored token nothing happens, and the listener is never called.
        if (!TextUtils.isEmpty(UserLocal.getUserToken())) {
            NetManager.of(IUserService::class.java).logout()
                    .compose(Transformer.setDefault(loadingBehavior))
                    .subscribe({
                        clearUser(logoutListener)
                    }, {
                        clearUser(logoutListener)
                    })
        }
    }

    @JvmStatic
    fun onLogOff(loadingBehavior: LoadingBehavior?, logoutListener: OnLogoutListener?) {
        if (!TextUtils.isEmpty(UserLocal.getUserToken())) {
            // Only the success callback clears the user; if the call errors, the local user and
            // listener are left untouched.
            NetManager.of(IUserService::class.java).logoff(UserLocal.getUserId())
                    .compose(Transformer.setDefault(loadingBehavior))
                    .subscribe {
                        clearUser(logoutListener)
                    }
        }
    }


    private fun clearUser(onLogoutListener: OnLogoutListener?) {
        // The stored user is cleared before LogoutEvent is posted and before the listener runs.
        UserLocal.setUserBean(null)
        // The !! throws if getInstance returns null, which stops the remaining cleanup steps.
        val imUtils = ImUtils.getInstance()!!
        imUtils.logoutNim()
        //清除下网络数据
        WebViewHelper.removeAllCookies()
        EventBus.getDefault().post(LogoutEvent())
        HChatWrapper.close()
        onLogoutListener?.onLogout()
    }

    @JvmStatic
    fun kickOut() {
        ToastUtils.showToast("您的账号已被踢出登录")
        // Called with no loading behaviour and no listener; because the server call completes
        // later, the login screen is opened before local data is cleared.
        onLogout()
        ARouter.getInstance().build("/login/activity")
                .withBoolean("isLoadingEntry", true)
                .navigation()
    }

    @JvmStatic
    fun onLogin(userBean: UserBean?, h5Callback: String?) {
        // A null user is stored too, which replaces the stored user.
        UserLocal.setUserBean(userBean)
        // A null user posts no LoginEvent.
        if (userBean != null) EventBus.getDefault().post(LoginEvent(userBean, h5Callback))
    }

    fun intentLogin(actionBean: ActionBean<*>?) {
        intentLogin(null, actionBean)
    }

    /**
     * Either extra may be null; the login screen receives both under the keys "source" and
     * "actionBean".
     */
    private fun intentLogin(source: String?, actionBean: ActionBean<*>?) {
        ARouter.getInstance().build("/login/activity")
                .withString("source", source)
                .withSerializable("actionBean", actionBean)
                .navigation()
    }

    interface OnLogoutListener {
        fun onLogout()
    }
}
