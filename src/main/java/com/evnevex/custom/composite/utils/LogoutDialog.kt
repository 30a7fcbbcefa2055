/*
 * Shows a bottom-anchored dialog that confirms account removal. The confirm button is enabled only
 * while the text field holds the exact required phrase. Cancel and confirm both hide the keyboard
 * and dismiss, and confirm calls the listener first. The caller supplies the listener through
 * show.
 */
package com.evnevex.custom.composite.utils

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.DialogLogoutBinding

class LogoutDialog : BaseDialog() {
    private var onSelectListener: OnSelectListener? = null
    /**
     * Set in getRootView, so it must be inflated before onActivityCreated wires the views or the
     * buttons are clicked.
     */
    private lateinit var binding: DialogLogoutBinding

    companion object {
        @JvmStatic
        fun newInstance(): LogoutDialog {
            val args = Bundle()
            val fragment = LogoutDialog()
            fragment.arguments = args
            return fragment
        }
    }

    fun show(manager: FragmentManager, onSelectListener: OnSelectListener?) {
        super.show(manager)
        // The listener is stored after showing; it is read only when confirm runs on a click.
        this.onSelectListener = onSelectListener
    }

    /**
     * 接口
     */
    interface OnSelectListener {
        fun onSelect()
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 展示
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both the dialog and its window are assumed present here; a null either way throws.
        val dialog = dialog!!
        val window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window fills the width and is 400 dp tall, converted to pixels, pinned to the
        // bottom.
        layoutParams.height = UIUtils.dip2px(400f)
        window.attributes = layoutParams
        binding.logoutDialogEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // The text is trimmed before comparing, so surrounding spaces are accepted, but
                // any other difference disables the button.
                binding.logoutDialogOut.isEnabled = editable.toString().trim() == "我确认注销帐号并删除所有资料"
            }
        })
        binding.logoutDialogCancel.setOnClickListener { shutDown() }
        binding.logoutDialogOut.setOnClickListener { confirm() }
    }

    /**
     * 取消按钮方法
     */
    fun shutDown() {
        KeyboardTools.hideKeyboard(binding.logoutDialogEdit)
        dismiss()
    }

    /**
     * 确定
     */
    fun confirm() {
        // With no listener, confirm only hides the keyboard and dismisses.
        if (onSelectListener != null) {
            onSelectListener!!.onSelect()
        }
        KeyboardTools.hideKeyboard(binding.logoutDialogEdit)
        dismiss()
    }
}
