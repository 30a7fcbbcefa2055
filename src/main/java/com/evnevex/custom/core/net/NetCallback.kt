/*
 * Retrofit callback for NetRoot envelopes that sends each outcome to one of three abstract
 * handlers and always posts that handler to the main looper. An HTTP success with status 200 calls
 * onResult with the data. An HTTP success with any other status calls onServerError. An HTTP
 * failure or transport failure calls onHttpError. Exceptions thrown while sorting are logged, not
 * rethrown. Handlers run later on the main thread, outside these try blocks.
 */
package com.evnevex.custom.core.net

import android.os.Handler
import android.os.Looper
import com.cyverix.devkit.utils.HLog
import retrofit2.HttpException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class NetCallback<M> : Callback<NetRoot<M>> {

    abstract fun onResult(data: M?)

    abstract fun onServerError(call: Call<NetRoot<M>>?, body: NetRoot<M>?, response: Response<NetRoot<M>>?)

    abstract fun onHttpError(call: Call<NetRoot<M>>?, t: Throwable?)

    override fun onFailure(call: Call<NetRoot<M>>, t: Throwable) {
        try {
            Handler(Looper.getMainLooper()).post {
                onHttpError(call, t)
            }
        } catch (e: Exception) {
            HLog.e("Error API", e)
        }

    }

    override fun onResponse(call: Call<NetRoot<M>>, response: Response<NetRoot<M>>) {
        try {
            if (response.isSuccessful) {
                val body: NetRoot<M> = response.body()!!
                if (body.status != 200) {
                    //服务器约定code不是200
                    Handler(Looper.getMainLooper()).post {
                        onServerError(call, body, response)
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        onResult(response.body()!!.data)
                    }
                }
            } else {
                //Http的code不为200
                Handler(Looper.getMainLooper()).post {
                    // Wrapping the response in HttpException lets subclasses read its code and
                    // message, as CCNetCallback does.
                    onHttpError(call, HttpException(response))
                }
            }
        } catch (e: Exception) {
            HLog.e("Error API", e)
        }

    }
}
