/*
 * Logs a network failure, then shows one toast on the main thread, chosen by error type. doError
 * unwraps an ApiException found as the cause, so its server message is shown.
 */
package com.cyverix.devkit.net

import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object NetErrorHelper {

    var globleListener: HNetGlobleListener? = null
    fun doError(throwable: Throwable) {
        HLog.e(throwable.stackTraceToString())
        // MainScope runs the toast on the main dispatcher, whatever thread doError is called from.
        MainScope().launch {
            val err = if (throwable.cause != null && throwable.cause is ApiException) {
                throwable.cause!!
            } else {
                throwable
            }
            doHttpError(err)
        }
    }


    private fun doHttpError(throwable: Throwable) {
        // Checks run in order: ApiException shows its own message, unknown host and socket timeout
        // get fixed texts, and anything else gets a generic text.
        if (throwable is ApiException){
            throwable.message?.let {
                HToast.show(it)
            }
            return
        }else if (throwable is UnknownHostException){
            HToast.show("访问服务器出错")
            return
        }else  if (throwable is SocketTimeoutException){
            HToast.show("连接服务超时，请检查网络")
            return
        }else {
            HToast.show("网络访问异常")
            return
        }
    }
}
