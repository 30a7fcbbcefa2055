/*
 * Shows a bottom sheet asking the user to turn on notifications. The confirm button calls
 * NotificationsUtils.openPush and then closes the sheet, and the cancel button only closes it.
 */
package com.evnevex.custom.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evnevex.custom.R
import com.evnevex.custom.util.NotificationsUtils

class NotificationBottomDialog {
    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Each call builds a new sheet and replaces the previous reference, so dismiss closes only the
     * latest sheet and must not be called before show.
     */
    fun show(context: Activity) {
        bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.bottom_sheet_layout, null)
        bottomSheetDialog.setContentView(view)

        //绑定点击事件
        view.findViewById<TextView>(R.id.dialogBtn).setOnClickListener {
            NotificationsUtils.openPush(context)
            dismiss()
        }
        view.findViewById<TextView>(R.id.dialogBtnCancel).setOnClickListener {
            dismiss()
        }
        bottomSheetDialog.show()
    }

    fun dismiss() {
        bottomSheetDialog.dismiss()
    }

}
