/*
 * Creates Retrofit service proxies from the shared Retrofit that Net.instance supplies.
 */
package com.evnevex.custom.core.net

object NetManager {

    @JvmStatic
    fun <T> of(service: Class<T>?): T {
        return Net.instance.getRetrofit().create(service)
    }


}
