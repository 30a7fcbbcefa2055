/*
 * Turns request failures into toasts, with the text chosen by exception type.
 */
package com.evnevex.custom.base.net

import com.evnevex.custom.base.utils.ToastHelper

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object NetErrorHelper {
    var globleListener: JvtdNetGlobleListener? = null

    fun doError(throwable: Throwable) {
        // Each call makes a new MainScope and launches on its main dispatcher, so the toast runs
        // on the main thread whatever thread reports the failure.
        MainScope().launch {
            doHttpError(throwable)
        }
    }

    internal fun doHttpError(throwable: Throwable) {
        if (throwable is ApiException) {
            throwable.message?.let { ToastHelper.show(it) }
        } else if (throwable is UnknownHostException) {
            ToastHelper.show("访问服务器出错")
        } else if (throwable is SocketTimeoutException) {
            ToastHelper.show("连接服务超时，请检查网络")
        } else {
            ToastHelper.show("网络访问异常")
        }
    }
}
