package com.cyverix.devkit.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The server's envelope: status "200" on success, with the payload in data.
 */
data class RootBean<T>(
    var status: String? = null,
    var message: String? = null,
    var data: T? = null,
) {
    /**
     * The payload of a successful envelope. Any other status goes to NetErrorHelper's global
     * listener, on the main thread whichever thread parses (it shows dialogs), and is thrown as an
     * ApiException.
     */
    fun parse(): T? {
        if (status == STATUS_SUCCESS) {
            return data
        }
        val exception = ApiException(status, message)
        MainScope().launch(Dispatchers.Main.immediate) { NetErrorHelper.globleListener?.onException(exception) }
        throw exception
    }

    /**
     * parse() with the payload read as another type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> convert(): R? = parse() as R?

    companion object {
        const val STATUS_SUCCESS = "200"
    }
}
