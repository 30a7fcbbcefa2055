/*
 * Receives ApiException reports for two failure kinds: non-success server codes and HTTP or
 * transport errors.
 */
package com.evnevex.custom.core.net

interface ErrorListener {
    fun onServerError(apiException: ApiException?)
    fun onHttpError(apiException: ApiException?)
}
