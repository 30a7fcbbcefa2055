/*
 * A dialog fragment for typing and submitting free-text feedback. getRootView creates the binding,
 * and every other member reads it with !!, so they may run only after the view exists.
 * onActivityCreated disables the confirm button, opens the keyboard and focuses the field once the
 * field is laid out, enables confirm only while there is text, keeps a character counter up to
 * date, and wires the back key, close and confirm. onClick checks the trimmed text, sends the
 * feedback request with the user id, shows a toast, hides the keyboard and closes. Both ways of
 * closing hide the keyboard before BaseDialog's dismiss runs.
 */
package com.evnevex.custom.business.personal.widget

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.databinding.DialogFeedbackBinding

class FeedbackDialog : BaseDialog() {

    companion object {
        fun newInstance(): FeedbackDialog {
            return FeedbackDialog()
        }
    }

    /**
     * It is set in getRootView and not cleared anywhere in this class.
     */
    private var binding: DialogFeedbackBinding? = null

    /**
     * It trims the same way as the nickname dialog does: text that is only spaces comes back as
     * "", and null comes back only when the field has no Editable.
     */
    private val inputStr: String?
        get() = binding!!.let {
            if (it.feedbackInputEt.text != null) {
                val text: String = it.feedbackInputEt.text.toString()
                if (!TextUtils.isEmpty(text)) text.trim() else text
            } else null
        }

    private fun onClick() {
        val mInputStr = inputStr
        // The confirm button is enabled as soon as there is any raw text, so input like "  " can
        // be submitted and is only caught here after trimming.
        if (TextUtils.isEmpty(mInputStr)) {
            ToastUtils.showToast("请输入您的反馈")
            return
        }
        // The subscriber ignores the result, so the toast and the dismissal below run right after
        // the request is started, whatever the response turns out to be.
        NetManager.of(IUserService::class.java)
            .feedback(mInputStr, UserLocal.getUserId())
            .compose(Transformer.setDefault())
            .subscribe { }
        ToastUtils.showToast("提交成功")
        binding!!.let {
            InputMethodUtils.hideSoftInputByEditText(it.feedbackInputEt)
        }
        // This calls super.dismiss directly because the keyboard has just been hidden, which skips
        // the second hide in this class's dismiss.
        super.dismiss()
    }

    override fun dismiss() {
        binding!!.let {
            InputMethodUtils.hideSoftInputByEditText(it.feedbackInputEt)
        }
        super.dismiss()
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFeedbackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding!!.let {
            it.feedbackConfirmView.isEnabled = false

            // Posting the work puts it off until the field has been laid out, so the keyboard and
            // the focus request act on a view that is already attached.
            it.feedbackInputEt.post(object : Runnable {
                override fun run() {
                    InputMethodUtils.showSoftInput(context)
                    binding!!.let {
                        it.feedbackInputEt.setFocusable(true)
                        it.feedbackInputEt.setFocusableInTouchMode(true)
                        it.feedbackInputEt.requestFocus()
                    }
                }
            })
            it.feedbackInputEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    binding!!.let {
                        // For example, typing 12 characters shows "12/1000字", and clearing the
                        // field disables confirm again.
                        it.feedbackConfirmView.isEnabled = !TextUtils.isEmpty(s)
                        it.feedbackInputSizeTv.text = s.length.toString() + "/1000字"
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // The listener returns false, so after dismiss has hidden the keyboard, the dialog's
            // default back handling still receives the event.
            dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        this@FeedbackDialog.dismiss()
                    }
                    return false
                }
            })
            // With outside taps ignored, the dialog closes only through the back key, the close
            // view or a successful confirm.
            dialog!!.setCanceledOnTouchOutside(false)

            it.feedbackCloseView.setOnClickListener { dismiss() }
            it.feedbackConfirmView.setOnClickListener { onClick() }

        }
    }
}
