/*
 * Success and error callbacks for an API call; success data may be null.
 */
package com.evnevex.custom.base.net

interface ApiCallback<T> {
    fun onSuccess(data: T?)
    fun onError(e: Throwable)
}
