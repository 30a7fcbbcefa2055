/*
 * Centered privacy-consent dialog whose body text gets two red, tappable titles that open the user
 * agreement and privacy terms in WebActivity. Declining finishes every tracked activity through
 * ApplicationBase.quiteActivity and dismisses the dialog. Agreeing calls the optional readListener
 * and dismisses it. The binding is created in getRootView, which the base class calls from
 * onCreateView, so it exists by onViewCreated.
 */
package com.evnevex.custom.base

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.R
import com.evnevex.custom.WebActivity
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.core.BaseDialogFragment
import com.evnevex.custom.base.widget.NoLineClickSpan
import com.evnevex.custom.databinding.PrivatePolicyDialogBinding

class PrivatePolicyDialog : BaseDialogFragment() {

    /**
     * Set by the caller before showing; when null, agreeing only dismisses the dialog.
     */
    var readListener: ReadListener? = null

    private lateinit var binding: PrivatePolicyDialogBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTxt()
        binding.privatePolicyBottomNotArgee.setOnClickListener {
            ApplicationBase.quiteActivity()
            dismiss()
        }
          binding.privatePolicyBottomArgee.setOnClickListener {
              readListener?.read()
              dismiss()
        }
    }

    private fun initTxt() {
        val str = getString(R.string.privacy_txt)
        val spanString = SpannableString(str)

         var startIndex: Int

        // The privacy_txt resource must contain both bracketed titles, since indexOf gives -1 when
        // one is absent.
        startIndex = str.indexOf("《用户协议》")
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#BF2A2F")),startIndex,startIndex+"《用户协议》".length,SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(NoLineClickSpan{WebActivity.start(activity,"https://info.app.example/privacy/cappUserAgreement.html")},startIndex,startIndex+"《用户协议》".length,SPAN_INCLUSIVE_EXCLUSIVE)

        startIndex = str.indexOf("《隐私条款》")
        // Both titles are six characters long, so the first title's length also covers this second
        // span exactly.
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#BF2A2F")),startIndex,startIndex+"《用户协议》".length,SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(NoLineClickSpan{WebActivity.start(activity,"https://info.app.example/privacy/cappPrivacyAgreement.html")},startIndex,startIndex+"《用户协议》".length,SPAN_INCLUSIVE_EXCLUSIVE)

        binding.privatePolicyContent.text = spanString
        // Without LinkMovementMethod the click spans would render but ignore taps.
        binding.privatePolicyContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog framework attaches the returned root itself.
        binding = PrivatePolicyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    interface ReadListener{
        fun read()
    }

    companion object {

        fun newInstance(): PrivatePolicyDialog {
            val fragment = PrivatePolicyDialog()
            // Overrides the base default of Gravity.BOTTOM. With center gravity and dialogHeight
            // 0, getDialogHeightNew returns WRAP_CONTENT, so the dialog sizes to its content.
            fragment.setGravity(Gravity.CENTER)
            return fragment
        }
    }

}
