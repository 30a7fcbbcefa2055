/*
 * Retrofit CallAdapter that enqueues the call as soon as adapt runs and returns a LiveData, which
 * later receives one NetRoot built from the outcome. A successful response delivers its body
 * unchanged. An HTTP error yields a NetRoot whose status is the HTTP code and whose message is the
 * error body text. A transport failure yields status 500 with the throwable's message. Cancelled
 * calls deliver nothing.
 */
package com.evnevex.custom.core.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Type

class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<NetRoot<R>>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<NetRoot<R>> {
        val liveData = MutableLiveData<NetRoot<R>>()
        call.enqueue(LiveDataResponseCallCallback(liveData))
        return liveData
    }

    class LiveDataResponseCallCallback<R>(private val liveData: MutableLiveData<NetRoot<R>>) : Callback<R> {

        override fun onResponse(call: Call<R>, response: Response<R>) {
            if (call.isCanceled) return
            var root = NetRoot<R>()
            if (response.isSuccessful) {
                // The body is cast, not wrapped, because the factory only sets the response type
                // to a NetRoot type, so the parsed body is already the envelope.
                root = response.body() as NetRoot<R>
            } else {
                try {
                    val errorBody = response.errorBody()
                    root.message = errorBody!!.string()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                root.data = null
                root.status = response.code()
            }
            liveData.value = root

        }

        override fun onFailure(call: Call<R>, t: Throwable) {
            if (call.isCanceled) return
            val root = NetRoot<R>()
            root.status = 500
            root.data = null
            root.message = t.message
            liveData.value = root

        }
    }

}
