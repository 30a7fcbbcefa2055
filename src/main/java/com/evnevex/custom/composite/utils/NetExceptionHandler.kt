/*
 * Turns a failed network call into one user-visible reaction. Only ContainerException is handled:
 * its original cause goes to the server-code handler, an API listener or a toast, a network
 * listener, or a fallback toast chosen by connectivity and timeout. It returns the unwrapped
 * cause, or null when nothing was handled or handling threw.
 */
package com.evnevex.custom.composite.utils

import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.net.ContainerException
import com.evnevex.custom.core.net.ServerCodeHandler
import com.evnevex.custom.core.utils.DeviceInfo
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.ToastUtils
import java.net.SocketTimeoutException

object NetExceptionHandler {

    /**
     * 处理网络异常
     * @param onNetExceptionListener 自实现对非接口返回异常的提示
     */
    @JvmStatic
    @JvmOverloads
    fun handleException(throwable: Throwable?,
                        onNetExceptionListener: OnNetExceptionListener? = null,
                        onApiExceptionListener: OnApiExceptionListener? = null): Throwable? {
        // Any other throwable, including null, shows nothing and returns null.
        if (throwable !is ContainerException){
            return null
        }
        try {
            val realThrowable = throwable.originalThrowable
            if (realThrowable is ApiException) {
                // Statuses that ServerCodeHandler marks as single-do are handled there and bypass
                // the API listener and the toast.
                if (ServerCodeHandler.isSingleDo(realThrowable.status)) {
                    ServerCodeHandler.handleServerCode(realThrowable.status, realThrowable.message, null)
                } else {
                    if (onApiExceptionListener != null){
                        onApiExceptionListener.onApiException(realThrowable)
                    } else {
                        ToastUtils.showToast(realThrowable.message)
                    }
                }
            } else if (onNetExceptionListener != null) {
                onNetExceptionListener.onNetException(realThrowable)
            } else if (!DeviceInfo.isNetworkAvailable()) {
                ToastUtils.showToast("网络连接失败")
            } else if (realThrowable is SocketTimeoutException) {
                ToastUtils.showToast("请求超时")
            } else {
                ToastUtils.showToast("服务器忙翻了")
            }
            return realThrowable
        } catch (e: Exception) {
            HLog.e("删除会话异常", e)
        }
        return null
    }

    interface OnNetExceptionListener {
        fun onNetException(throwable: Throwable?)
    }

    interface OnApiExceptionListener {
        fun onApiException(apiException: ApiException?)
    }
}
