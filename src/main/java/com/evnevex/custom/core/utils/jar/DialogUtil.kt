/*
 * Each dialog is built with AlertDialog.Builder and shown at once; only the update dialog is kept,
 * in versionDialog, so a later closeVersionDialog on the same instance can dismiss it. The
 * showAlertDialog overloads take their own context per call, while showCustomDialog and
 * showUpdateDialog use the context the instance was made for. getInstance keeps one instance in a
 * static field and swaps it for a new one whenever a different context object is passed.
 */
package com.evnevex.custom.core.utils.jar

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

/**
 * Alert, confirm and app-update dialogs for one context. getInstance returns the same instance
 * while the context stays the same, so closeVersionDialog reaches the update dialog shown before.
 */
class DialogUtil private constructor(private val context: Context) {

    private var versionDialog: AlertDialog? = null

    fun showAlertDialog(
        context: Context?, title: String?, message: String?, okText: String?, cancelText: String?,
        okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    ) {
        // A null context returns without showing anything.
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText, okListener)
            .setNegativeButton(cancelText, cancelListener)
            .show()
    }

    fun showAlertDialog(context: Context?, content: String?, okText: String?, okListener: DialogInterface.OnClickListener?) {
        context ?: return
        AlertDialog.Builder(context)
            .setMessage(content)
            .setPositiveButton(okText, okListener)
            .show()
    }

    fun showCustomDialog(message: String?, okListener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确定", okListener)
            .show()
    }

    fun showCustomDialog(
        message: String?, okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    ) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确定", okListener)
            .setNegativeButton("取消", cancelListener)
            .show()
    }

    fun showCustomDialog(
        title: String?, message: String?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?,
        positiveText: String?, positiveListener: DialogInterface.OnClickListener?
    ) {
        // An empty message becomes null so the dialog sets no message text.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(if (TextUtils.isEmpty(message)) null else message)
            .setNegativeButton(negativeText, negativeListener)
            .setPositiveButton(positiveText, positiveListener)
            .show()
    }

    /**
     * Without an update, cancelListener runs at once. A forced update cannot be dismissed and
     * offers no way on; otherwise "以后再说" runs cancelListener.
     */
    fun showUpdateDialog(
        hasAppUpdate: Boolean, forceUpdate: Boolean, releaseNote: String?, downloadLink: String?,
        updateListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    ) {
        if (!hasAppUpdate) {
            // The listener is called with a null dialog, so it must not rely on that argument.
            cancelListener?.onClick(null, DialogInterface.BUTTON_NEGATIVE)
            return
        }
        val builder = AlertDialog.Builder(context)
            .setTitle("发现新版本")
            .setMessage(releaseNote)
            .setCancelable(false)
            .setPositiveButton("立即更新", updateListener)
        // Only a non-forced update gets the negative button; setCancelable(false) above keeps back
        // and outside taps from closing either kind.
        if (!forceUpdate) {
            builder.setNegativeButton("以后再说", cancelListener)
        }
        val dialog = builder.show()
        versionDialog = dialog
        // getButton works only after show; the replaced click handler calls updateListener but
        // skips the dialog's own dismiss, so a forced update dialog stays up after the tap.
        if (forceUpdate) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                updateListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
        }
    }

    fun closeVersionDialog() {
        versionDialog?.dismiss()
        // Cleared so a repeated call does nothing.
        versionDialog = null
    }

    companion object {
        private var instance: DialogUtil? = null

        @JvmStatic
        fun getInstance(context: Context?): DialogUtil? {
            context ?: return null
            // The check is by identity: passing another context object, even of the same activity
            // class, creates a new instance, and the old one's versionDialog can no longer be
            // reached.
            if (instance?.context !== context) {
                instance = DialogUtil(context)
            }
            return instance
        }
    }
}
