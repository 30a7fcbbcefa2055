/*
 * Loading indicator hook, shown on subscribe by Transformer and closed on success or error.
 */
package com.evnevex.custom.core.net

interface LoadingBehavior {

    fun showLoading()

    fun closeLoading()
}
