/*
 * Central handling for server status codes and access-key fetching. handleServerCode deals with
 * four codes itself: it clears the stored access key and kicks out, kicks out a logged-in user, or
 * posts ErrorLogoutEvent. It forwards every other code to the ErrorListener as an ApiException.
 * isSingleDo reports exactly those four codes. getAk requests a new access key through the
 * Transformer chain and reports the key or the failure to a listener.
 */
package com.evnevex.custom.core.net

import android.os.Build
import android.text.TextUtils
import com.evnevex.custom.composite.event.ErrorLogoutEvent
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.AccessKeyBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.PhoneInfo
import com.evnevex.im.R
import org.greenrobot.eventbus.EventBus

object ServerCodeHandler {

    /**
     * 处理服务器返回的code
     * @param state         服务器返回的code
     * @param content       服务器返回的message message
     * @param errorListener 出现错误的回调
     */
    @JvmStatic
    fun handleServerCode(state: Int, content: String?, errorListener: ErrorListener?) {
        when (state) {
            // The key is cleared before kickOut. While no key is stored, a later 10011 does
            // nothing.
            10011 -> if (!TextUtils.isEmpty(UserLocal.accessKey)) {
                UserLocal.accessKey = null
                LoginUtils.kickOut()
            }
            // These codes, like 10011 and 10015, never reach errorListener, so no toast or
            // onServerError callback fires for them.
            10012, 10013 -> if (UserLocal.isLogin()) {
                LoginUtils.kickOut()
            }
            10015 -> EventBus.getDefault().post(ErrorLogoutEvent())
            else -> errorListener?.onServerError(ApiException(content, null, state))
        }
    }

    @JvmStatic
    fun getAk(loadingBehavior: LoadingBehavior?, onAccessKeyListener: OnAccessKeyListener?) {
        val service = NetManager.of(IVersionService::class.java)
        service.netAccessKey(
            PhoneInfo.iMEI, "Android", 1, Build.VERSION.RELEASE,
            Build.VERSION.RELEASE, Build.MODEL, PhoneInfo.iMEI, PhoneInfo.iMEI,
            PhoneInfo.getMac(MyApplication.getAppContext()),
            PhoneInfo.getNet(MyApplication.getAppContext()), "com.evnevex.custom",
            "8.8.5",
            MyApplication.getAppContext().resources.getString(R.string.app_name),
            1
        )
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({ accessKeyBean: AccessKeyBean -> onAccessKeyListener?.onSucceed(accessKeyBean.accessKey) },
                { onAccessKeyListener?.onFailed() })
    }

    @JvmStatic
    fun isSingleDo(state: Int): Boolean {
        return state == 10011 || state == 10012 || state == 10013 || state == 10015
    }

    interface OnAccessKeyListener {
        fun onSucceed(accessKey: String?)
        fun onFailed()
    }
}
