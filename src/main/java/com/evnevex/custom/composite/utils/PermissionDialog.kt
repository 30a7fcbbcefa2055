/*
 * Presents a full-screen, non-cancelable notice with a title and one button, inflated from a
 * layout. The Builder creates the dialog, wires the button to run a callback and dismiss, and
 * shows it. The views are kept in the companion object, so they refer to whichever dialog was
 * constructed last.
 */
package com.evnevex.custom.composite.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnevex.custom.R

class PermissionDialog(var mContext: Context) : Dialog(mContext, R.style.ActionSheetDialogNoTitle) {
    var mInflater: LayoutInflater
    fun showDialog(verb: Int) {
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.decorView.setPadding(0, 0, 0, 0)

        // verb is used as a RelativeLayout rule, and -1 means no rule is added; the Builder always
        // passes -1.
        if (verb > -1) {
            val params = root!!.layoutParams as RelativeLayout.LayoutParams
            params.addRule(verb)
            root!!.layoutParams = params
        }
        dialogWindow.attributes = lp
        show()
    }

    class Builder(context: Context) {
        /**
         * Fixed at -1, so dialogs shown through the Builder never take the rule branch in
         * showDialog.
         */
        private val gravity = -1
        val cCGAPPDialog: PermissionDialog

        //设置按钮1回调
        fun setFirstButtonListener(listener: ButtonClickListener?): Builder {
            // This uses the shared companion button, which holds the view of the most recently
            // constructed dialog, so each builder should be configured before another dialog is
            // created.
            tv_btn_first.setOnClickListener {
                listener?.onClick()
                cCGAPPDialog.dismiss()
            }
            return this
        }

        fun show(): Builder {
            cCGAPPDialog.showDialog(gravity)
            return this
        }

        init {
            cCGAPPDialog = PermissionDialog(context)
        }
    }

    interface ButtonClickListener {
        fun onClick()
    }

    companion object {
        /**
         * Companion fields are shared by every instance, and each init overwrites them.
         */
        lateinit var tv_text: TextView
        lateinit var tv_btn_first: TextView
        var root: RelativeLayout? = null
    }

    init {
        // Not cancelable, so back and outside touches do not close it; only the button listener
        // dismisses it.
        setCancelable(false)
        mInflater = LayoutInflater.from(mContext)
        val v = mInflater.inflate(R.layout.permission_alet_notice, null)
        tv_text = v.findViewById(R.id.permission_dialog_title)
        tv_btn_first = v.findViewById(R.id.permission_dialog_layout_btn_first)
        setContentView(v)
    }
}
