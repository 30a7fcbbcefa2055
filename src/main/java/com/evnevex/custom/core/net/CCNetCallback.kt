/*
 * NetCallback base that turns failures into ApiException reports for an optional ErrorListener,
 * leaving subclasses only onResult to implement. HTTP failures carry the response's message and
 * status, other throwables carry their own message and status 0, and server codes go through
 * ServerCodeHandler, which handles some codes itself instead of forwarding them.
 */
package com.evnevex.custom.core.net

import retrofit2.HttpException
import retrofit2.Call
import retrofit2.Response

abstract class CCNetCallback<M>(private val errorListener: ErrorListener?) : NetCallback<M>() {

    override fun onHttpError(call: Call<NetRoot<M>>?, t: Throwable?) {
        errorListener?.let { errorListener ->
            if (t is HttpException) {
                val httpException = t
                val response = httpException.response()!!
                val message = response.message()
                val code = response.code()
                errorListener.onHttpError(ApiException(message, t, code))
            } else {
                errorListener.onHttpError(ApiException(t!!.message, t, 0))
            }
        }
    }

    override fun onServerError(call: Call<NetRoot<M>>?, body: NetRoot<M>?, response: Response<NetRoot<M>>?) {
        ServerCodeHandler.handleServerCode(body!!.status, body.message, errorListener)
    }
}
