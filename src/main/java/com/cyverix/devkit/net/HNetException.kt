/*
 * Carries the raw Retrofit response of a non-2xx HTTP reply.
 */
package com.cyverix.devkit.net

import retrofit2.Response

class HNetException(val response: Response<*>) : Exception()
