/*
 * Shows a service rating form with a five-star rating mapped to a score and label, two mutually
 * exclusive attitude tags, and a remarks box with a live length counter. Before submit runs,
 * setSession must have supplied a session id and a rating from 1 to 5 must have been reported,
 * since both values are dereferenced with !!. If the chat is not open or the user is not logged
 * in, submit shows an error dialog. Otherwise it sends an evaluation message built from these
 * values and closes. Closing hides the keyboard and then notifies the OnCloseListener, if one is
 * set.
 */
package tk.syderia.zwebsocket.widget.evaluation

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import tk.syderia.zwebsocket.databinding.ServiceEvaluationViewBinding
import tk.syderia.zwebsocket.utils.LoginState
import util.MsgBeanFactory
import chatdialog.ErrorDialog
import tk.syderia.zwebsocket.HChatActivity
import tk.syderia.zwebsocket.Hchat
import tk.syderia.zwebsocket.widget.HchatRatingBar

class ServiceEvaluationView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    private val binding: ServiceEvaluationViewBinding
    private var sessionId: String? = null
    private var messageId: String? = null
    private var closeListener: OnCloseListener? = null
    private var score: String? = null

    init {
        binding = ServiceEvaluationViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        binding.ratingBar.setOnRatingChangeListener(object : HchatRatingBar.OnRatingChangeListener {
            override fun onRatingChange(rating: Float) {
                val desc: String?
                when (rating.toInt()) {
                    1 -> {
                        desc= "非常差";
                        score = "1";
                    }
                    2 ->{
                        desc= "不满意";
                        score = "25";
                    }
                    3 ->{
                        desc= "一般";
                        score = "50";
                    }
                    4 ->{
                        desc= "满意";
                        score = "75";
                    }
                    5 ->{
                        desc= "非常满意";
                        score = "100";
                    }
                    else -> desc = null
                }
                binding.descTv.text = desc
            }
        })
        binding.ratingBar.setStar(5f)
        binding.closeButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                close();
            }
        })
        // Tag 1 starts selected, and each tag click deselects the other, so exactly one tag stays
        // selected. Submit sends attitude "1" when tag 1 is selected and "2" otherwise.
        binding.evaluationTagTv1.setSelected(true)
        binding.evaluationTagTv1.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                binding.evaluationTagTv1.setSelected(true)
                binding.evaluationTagTv2.setSelected(false)
            }
        })
        binding.evaluationTagTv2.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                binding.evaluationTagTv1.setSelected(false)
                binding.evaluationTagTv2.setSelected(true)
            }
        })
        binding.submitButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                submit()
            }
        })
        binding.remarksInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Updates on every edit with the current character count against 200.
                binding.remarksInputSizeTv.text = s.length.toString() + "/200字"
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun hideKeyboard(inputText: EditText?) {
        if (inputText == null) {
            return
        }
        val imm =
            inputText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(inputText.windowToken, 0)
    }

    fun close() {
        hideKeyboard(binding.remarksInputEt)
        if (closeListener != null) {
            closeListener!!.onClose()
        }
    }

    fun submit() {
        if (Hchat.instance.isOpen == false || LoginState.isLoggedIn() == false) {
            val fragment = ErrorDialog.newInstance()
            // Requires the hosting context to be an HChatActivity for its fragment manager; for
            // any other context the cast throws.
            val fm = (context as HChatActivity).supportFragmentManager
            fragment.show(fm, ServiceEvaluationView::class.java.simpleName)
            return
        }
        val serviceAttitude = if (binding.evaluationTagTv1.isSelected) "1" else "2"
        val inputStr = getInputStr()
        // Score and sessionId are forced non-null here, while messageId is passed through as it
        // is, possibly null.
        Hchat.instance.sendMessage(
            MsgBeanFactory.buildEvaluation(sessionId!!, messageId, score!!, serviceAttitude, inputStr)
        )
        close()
    }

    fun setSession(sessionId: String?, messageId: String?) {
        this.sessionId = sessionId
        this.messageId = messageId
    }

    /**
     * 获取输入框说输入的字符串，并去掉多余空格
     */
    fun getInputStr(): String {
        var input = ""
        if (binding.remarksInputEt != null && binding.remarksInputEt.text != null) {
            input = binding.remarksInputEt.text.toString()
        }
        if (TextUtils.isEmpty(input)) {
            return input
        } else {
            var isDeletedStart = false
            var startIndex = 0
            var endIndex = input.length - 1
            var targetChar: Char
            var isDeleted: Boolean
            // Trims characters at or below ' ' from both ends. The start pointer advances until it
            // reaches a visible character, then the end pointer moves back, so "  ab " gives "ab".
            // An all-blank input pushes startIndex past endIndex and returns an empty string.
            while (startIndex <= endIndex) {
                targetChar = (if (!isDeletedStart) input[startIndex] else input[endIndex])
                isDeleted = targetChar.compareTo(' ') <= 0
                if (!isDeletedStart) {
                    if (!isDeleted) {
                        isDeletedStart = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!isDeleted) {
                        break
                    }
                    endIndex--
                }
            }
            // Adds 1 to endIndex because subSequence excludes its end index.
            return input.subSequence(startIndex, endIndex + 1).toString()
        }
    }

    fun setOnCloseListener(onCloseListener: OnCloseListener?) {
        closeListener = onCloseListener
    }

    /**
     * 关闭接口
     */
    interface OnCloseListener {
        fun onClose()
    }
}
