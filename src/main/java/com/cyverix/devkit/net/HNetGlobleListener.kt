package com.cyverix.devkit.net

/**
 * Application-wide handler for ApiException (e.g. code 10012, signed in elsewhere).
 */
interface HNetGlobleListener {
    fun onException(exception: ApiException)
}
