/*
 * Forwards an alert request to the DialogUtil instance for the given activity; nothing is shown
 * when getInstance returns null.
 */
package com.evnevex.custom.core.utils

import android.app.Activity
import android.content.DialogInterface
import com.evnevex.custom.core.utils.jar.DialogUtil

object AlertDialogUtils {
    @JvmStatic
    fun showAlertDialog(context: Activity?, content: String?, okText: String?, onClick: DialogInterface.OnClickListener?) {
        DialogUtil.getInstance(context)?.showAlertDialog(context, content, okText, onClick)
    }
}
