/*
 * create constructs the dialog, whose init copies the builder's text and cancel visibility into
 * the inflated layout once, and then shows it unless the activity is finishing. The listener, by
 * contrast, is read from the builder on each click.
 */
package com.evnevex.custom.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.evnevex.custom.R
import com.evnevex.custom.databinding.HbcDialogLayoutBinding

/**
 * The shell's plain message dialog (hbc_dialog_layout): a message, "确定" and an optional "取消".
 * Built and shown by [DialogBuilder.create]; the listener decides whether a button closes it.
 */
class CommonDialog private constructor(activity: Activity, builder: DialogBuilder) :
    AppCompatDialog(activity, R.style.DialogBase) {

    interface OnButtonClickListener {
        fun onAsureClick(dialog: CommonDialog)
        fun onCancelClick(dialog: CommonDialog)
    }

    init {
        val binding = HbcDialogLayoutBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        // Back presses and outside touches do not close the dialog, so it stays up until a
        // listener dismisses it.
        setCancelable(false)
        binding.dialogTitle.visibility = View.GONE
        binding.dialogMessage.text = builder.text
        val cancel = if (builder.showCancel) View.VISIBLE else View.GONE
        binding.dialogBtnCancel.visibility = cancel
        // view2 follows the cancel button's visibility, so hiding cancel hides it too.
        binding.view2.visibility = cancel
        // The builder's listener is read on each click, so a listener added after create still
        // takes effect, and with none set, clicks do nothing.
        binding.dialogBtn.setOnClickListener { builder.listener?.onAsureClick(this) }
        binding.dialogBtnCancel.setOnClickListener { builder.listener?.onCancelClick(this) }
    }

    class DialogBuilder(private val activity: Activity) {
        internal var showCancel = true
        internal var text: CharSequence = ""
        internal var listener: OnButtonClickListener? = null

        fun isShowCancel(show: Boolean) = apply { showCancel = show }

        fun setText(content: CharSequence) = apply { text = content }

        fun addListener(listener: OnButtonClickListener) = apply { this.listener = listener }

        fun create(): CommonDialog {
            val dialog = CommonDialog(activity, this)
            // When the activity is finishing, the caller still gets the dialog back, just unshown.
            if (!activity.isFinishing) dialog.show()
            return dialog
        }
    }
}
