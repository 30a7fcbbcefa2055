// Stand-in for mPaaS AntUI's notice dialog (mPaaS, a host framework, is not served): a plain
// AlertDialog with a title, a message, a confirm and a cancel button.
package com.alipay.mobile.antui.dialog

import android.app.AlertDialog
import android.content.Context

class AUNoticeDialog(
    context: Context,
    title: CharSequence?,
    message: CharSequence?,
    positiveText: String?,
    negativeText: String?,
    @Suppress("UNUSED_PARAMETER") isNativeDialog: Boolean
) : AlertDialog(context) {
    fun interface OnClickPositiveListener {
        fun onClick()
    }

    private var positiveListener: OnClickPositiveListener? = null

    init {
        setTitle(title)
        setMessage(message)
        setButton(BUTTON_POSITIVE, positiveText) { _, _ -> positiveListener?.onClick() }
        // The cancel button cancels the dialog, so its cancel listener hears it.
        setButton(BUTTON_NEGATIVE, negativeText) { dialog, _ -> dialog.cancel() }
    }

    fun setPositiveListener(listener: OnClickPositiveListener?) {
        positiveListener = listener
    }
}
