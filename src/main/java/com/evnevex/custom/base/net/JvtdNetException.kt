/*
 * Exception carrying the Retrofit response of a non-successful HTTP call.
 */
package com.evnevex.custom.base.net

import retrofit2.Response

class JvtdNetException(response: Response<*>) : Exception() {
    val response: Response<*>

    init {
        this.response = response
    }
}
