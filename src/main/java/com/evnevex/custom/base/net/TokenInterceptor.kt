package com.evnevex.custom.base.net

import android.os.Build
import android.text.TextUtils
import com.garravex.mobile.uuid.CCUid
import com.evnevex.custom.data.UserLocal
import com.cyverix.devkit.utils.HLog
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * Adds the common client headers to every request. ak, ut, idfa and deviceId are added only when a
 * value is present.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val builder = chain.request().newBuilder()

            builder.addHeader("Accept-Encoding", "identity")
            builder.addHeader("User-Agent", userAgent)
            builder.addHeader("ts", System.currentTimeMillis().toString())
            builder.addHeader("os", "android")
            builder.addHeader("osVersion", Build.VERSION.RELEASE)
            builder.addHeader("appVersion", "10.1.20") // app 版本号
            builder.addHeader("X-CCLX-Api-Key", "YOUR_API_KEY")
            builder.addHeader("flavor", "c_app")
            builder.addHeader("channel", "cclx")
            UserLocal.getAccessKey()?.apply {
                builder.addHeader("ak", this)
            }
            UserLocal.getUser()?.apply {
                this.ut?.apply {
                    builder.addHeader("ut", this)
                }
            }
            val uid: String = CCUid.getInstance().uid
            if (!TextUtils.isEmpty(uid)) {
                builder.addHeader("idfa", uid)
                builder.addHeader("deviceId", uid)
            }

            // proceed runs inside the try; I/O failures from the network call itself are
            // passed on to the caller below.
            return chain.proceed(builder.build())
        } catch (e: Exception) {
            HLog.e("网络请求TokenInterceptor异常", e)
            if (e is IOException) throw e
            // Any other exception becomes a synthetic HTTP 200 with an empty JSON body and the exception
            // message as the status message. Callers receive a response instead of the exception.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message(e.message.toString())
                .body("".toResponseBody("application/json; charset=utf-8".toMediaType()))
                .build()
        }
    }
}
