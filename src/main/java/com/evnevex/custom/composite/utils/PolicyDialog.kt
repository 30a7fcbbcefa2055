/*
 * Shows a non-cancelable, full-screen dialog of agreement text in which two bracketed titles can
 * be tapped, and each title opens a web page through IntentUtils.webview. The constructor inflates
 * the layout and stores its text view and first-button view in companion fields. Builder creates
 * the dialog first, so those fields are filled before its setters attach button handlers to them.
 * show() then sizes the window and displays it. The companion views are shared by all instances,
 * so Builder reaches the views of the most recently constructed dialog.
 */
package com.evnevex.custom.composite.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.evnevex.custom.R
import com.evnevex.custom.core.utils.jar.ClickableSpanWrapper

class PolicyDialog(mContext: Context) : Dialog(mContext, R.style.CCGDialog) {
    var mInflater: LayoutInflater

    init {
        // Without the cancelable flag, the back key and outside taps do nothing, so only the
        // Builder button handlers close the dialog.
        setCancelable(false)
        mInflater = LayoutInflater.from(mContext)
        val view = mInflater.inflate(R.layout.layout_policy_dialog, null)
        tv_text = view.findViewById(R.id.policy_dialog_text2)
        // ClickableSpan taps are delivered only through a link movement method; without it the
        // titles would be colored but not clickable.
        tv_text.movementMethod = LinkMovementMethod.getInstance()
        tv_text.text = getAgreementSpannableString()
        tv_btn_first = view.findViewById(R.id.policy_dialog_layout_btn_first)
        setContentView(view)
    }

    /**
     * Finds each title with indexOf and covers it with a clickable span and a color span. Each
     * title is six characters including its brackets, so end = start + 6. In this text the first
     * title starts at 11 (range 11 until 17) and the second starts at 18 (range 18 until 24).
     */
    private fun getAgreementSpannableString(): SpannableString {
        val agreementListener = object : ClickableSpanWrapper.OnSpanClickListener {
            override fun onClickSpan(view: View?) {
                IntentUtils.webview("https://pages.app.example/p/q/fd241c8e")
            }
        }
        val privacyListener = object : ClickableSpanWrapper.OnSpanClickListener {
            override fun onClickSpan(view: View?) {
                IntentUtils.webview("https://pages.app.example/p/q/590d824b")
            }
        }
        val string ="3. 您可以阅读完整版《用户协议》及《隐私条款》了解我们申请使用相关权限的情况，以及对您个人隐私的的保护措施。"
        var start = string.indexOf("《用户协议》")
        var end = start + 6
        val spanString = SpannableString("$string")
        spanString.setSpan(ClickableSpanWrapper(Color.parseColor("#00F7B500"), false, agreementListener),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The foreground color span sets the visible color of the title over the same range as the
        // click span.
        spanString.setSpan(ForegroundColorSpan(-0x84b00), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // start and end are reused for the second title, and the privacy listener is bound only to
        // this range.
        start = string.indexOf("《隐私条款》")
        end = start + 6
        spanString.setSpan(ClickableSpanWrapper(Color.parseColor("#00F7B500"), false, privacyListener),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(-0x84b00), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spanString
    }

    /**
     * Stretches the window to match its parent in both directions and removes the decor padding. A
     * rule above -1 is added to root's RelativeLayout params; Builder's default of -1 skips this
     * step. The edited attributes are written back before show().
     */
    fun showDialog(rule: Int) {
        val window = window
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.decorView.setPadding(0, 0, 0, 0)

        if (rule > -1) {
            val relativeParams = root!!.layoutParams as RelativeLayout.LayoutParams
            relativeParams.addRule(rule)
            root!!.layoutParams = relativeParams
        }
        // Assigning the attributes back makes the window apply the new width and height.
        getWindow()!!.attributes = lp
        show()
    }

    /**
     * 点击按钮回调事件
     */
    interface ButtonClickListener {
        fun onClick()
    }

    /**
     * Building the dialog here also fills the companion views that the listener setters use, so
     * setters must be called after construction. gravity stays -1 unless setRule changes it.
     */
    class Builder constructor(context: Context) {
        private val cCGAPPDialog: PolicyDialog = PolicyDialog(context)
        private var gravity = -1

        /**
         * 第一个按钮回调事件
         */
        fun setFirstButtonListener(listener: ButtonClickListener?): Builder {
            // The handler runs the caller's listener first and then dismisses the dialog; a null
            // listener still dismisses it.
            tv_btn_first.setOnClickListener {
                listener?.onClick()
                cCGAPPDialog.dismiss()
            }
            return this
        }

        fun setRule(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }


        /**
         * 第二个按钮回调事件
         */

        fun setSecondButtonListener(listener: ButtonClickListener?): Builder {
            tv_btn_second!!.setOnClickListener {
                listener?.onClick()
                cCGAPPDialog.dismiss()
            }
            return this
        }

        /**
         * Passes the stored rule to showDialog and returns the builder for chaining.
         */
        fun show(): Builder {
            cCGAPPDialog.showDialog(gravity)
            return this
        }
    }

    companion object {
        /**
         * tv_text and tv_btn_first are assigned in each dialog's constructor, so a new dialog
         * replaces the views of the previous one.
         */
        lateinit var tv_text: TextView
        lateinit var tv_btn_first: TextView
        var tv_btn_second: TextView? = null
        var root: RelativeLayout? = null
    }

}
