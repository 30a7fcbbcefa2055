/*
 * ErrorListener that shows failures as toasts: server errors show the exception's own message, and
 * every HTTP error shows one fixed text whatever its status.
 */
package com.evnevex.custom.core.net

import com.evnevex.custom.core.utils.ToastUtils

class CCErrorToast : ErrorListener{



    override fun onServerError(apiException: ApiException?) {
        ToastUtils.showToast(apiException!!.message)
    }

    override fun onHttpError(apiException: ApiException?) {
        ToastUtils.showToast("服务器忙翻了")
    }
}
