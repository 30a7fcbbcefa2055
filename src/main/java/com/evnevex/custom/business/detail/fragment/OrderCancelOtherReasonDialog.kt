/*
 * Shows a free-text input dialog for a cancellation reason and reports the result through
 * OnClickSubmitListener. onActivityCreated wires everything once the view exists. It focuses the
 * field and raises the keyboard, keeps a live character counter, and hooks up the close, back and
 * submit paths. Submit sends the text from getInputStr to onConfirm, or shows a toast if that text
 * is empty. Every other exit goes through the overridden dismiss, which calls onDismiss instead.
 */
package com.evnevex.custom.business.detail.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import utils.StringUtils
import com.evnevex.custom.databinding.DialogCancelOtherReasonBinding

class OrderCancelOtherReasonDialog : BaseDialog() {

    private var binding: DialogCancelOtherReasonBinding? = null

    /**
     * Set only by show; while it is null, confirm and dismiss events are dropped without notice.
     */
    private var onClickSubmitListener: OnClickSubmitListener? = null

    companion object {
        fun newInstance() = OrderCancelOtherReasonDialog()
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCancelOtherReasonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Posted to the view's queue so that focus and the keyboard are requested after the view
        // is attached, not during this callback.
        binding!!.cancelReasonInputEt.post(object :Runnable{
            override fun run() {
                InputMethodUtils.showSoftInput(context)
                binding!!.cancelReasonInputEt.isFocusable = true
                binding!!.cancelReasonInputEt.isFocusableInTouchMode = true
                binding!!.cancelReasonInputEt.requestFocus()
            }
        })
        binding!!.cancelReasonInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Counts the characters in the current text, so 12 typed characters show
                // "12/100字"; this code does not enforce the limit.
                binding!!.cancelReasonInputSizeTv.text =s.length.toString()+"/100字"
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // A back key-down goes through this class's dismiss so that onDismiss is reported;
        // returning false leaves the event marked as not consumed.
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN) dismiss()
            false
        })
        // With outside taps disabled, the dialog ends only through the close icon, the back key or
        // submit.
        dialog!!.setCanceledOnTouchOutside(false)
        binding!!.closeIv.setOnClickListener {
            dismiss()
        }
        binding!!.submitTv.setOnClickListener {
            val inputStr = getInputStr()
            // The check runs on the formatted string, so both null text and text that formats to
            // empty stop here.
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtils.showToast("请输入您的取消原因")
                return@setOnClickListener
            }
            onClickSubmitListener?.onConfirm(inputStr)
            InputMethodUtils.hideSoftInputByEditText(binding!!.cancelReasonInputEt)
            // Bypass this class's dismiss() so onDismiss is not reported after a confirm
            super.dismiss()
        }
    }

    /**
     * Returns null when the field has no Editable. An empty string is returned unchanged, and only
     * non-empty text is passed through StringUtils.format.
     */
    private fun getInputStr() =
            if (binding!!.cancelReasonInputEt.text != null) {
                var inputStr = binding!!.cancelReasonInputEt.text.toString()
                if (!TextUtils.isEmpty(inputStr)) inputStr = StringUtils.format(inputStr)
                inputStr
            } else null

    /**
     * The order matters: the listener hears onDismiss before the keyboard is hidden and the
     * fragment is removed.
     */
    override fun dismiss() {
        onClickSubmitListener?.onDismiss()
        InputMethodUtils.hideSoftInputByEditText(binding!!.cancelReasonInputEt)
        super.dismiss()
    }

    fun show(manager: FragmentManager, onClickSubmitListener: OnClickSubmitListener?) {
        super.show(manager)
        this.onClickSubmitListener = onClickSubmitListener
    }

    interface OnClickSubmitListener {
        fun onConfirm(content: String?)

        fun onDismiss()
    }
}
