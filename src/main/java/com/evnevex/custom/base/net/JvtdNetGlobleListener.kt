/*
 * Listener taking an ApiException through its single onException method.
 */
package com.evnevex.custom.base.net

interface JvtdNetGlobleListener {
    fun onException(exception: ApiException)
}
