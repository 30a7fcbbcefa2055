/*
 * Backs the login screen. It builds agreement sentences whose titles are coloured and clickable
 * and call back into a LoginContract.View, checks whether the phone input allows submitting, and
 * issues one-click token, WeChat and captcha requests. setContract must be called before a title
 * is tapped, because the click handlers dereference the stored view with !!. Each request creates
 * its own new LiveData and fills it from the success consumer.
 */
package com.evnevex.custom.business.login.viewmodel

import android.app.Application
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import com.evnevex.custom.business.login.LoginCommon
import com.evnevex.custom.business.login.contract.LoginContract
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.data.bean.WechatLoginBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.ChannelUtils
import com.evnevex.custom.core.utils.jar.ClickableSpanWrapper

import io.reactivex.functions.Consumer

import androidx.lifecycle.MutableLiveData

class LoginViewModel constructor(application: Application) : BaseViewModel(application) {

    private var viewContract: LoginContract.View? = null

    var areaCode: String = "86"

    /**
     * Finds each title's offsets with indexOf in the sentence, then puts a clickable span and a
     * colour span on the same range. Each title appears in the literal, so both start indexes are
     * non-negative.
     */
    fun getAgreementSpannableString(): SpannableString {
        val agreement = "悦途行用户协议"
        val strColorTemp: String? = "登录即同意《$agreement》和《悦途行隐私政策》"
        val start: Int = strColorTemp!!.indexOf(agreement)
        // end is exclusive, so start plus the title length covers exactly the title characters
        // inside the brackets.
        val end: Int = start + agreement.length

        val agreement2 = "悦途行隐私政策"
        val start2: Int = strColorTemp!!.indexOf(agreement2)
        val end2: Int = start2 + agreement2.length
        val spannableString = SpannableString(strColorTemp)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted right at either edge outside the span.
        spannableString.setSpan(
            ClickableSpanWrapper(object : ClickableSpanWrapper.OnSpanClickListener {
                override fun onClickSpan(view: View?) {
                    // Throws NullPointerException if setContract was never called, or was given
                    // null, before the user taps.
                    viewContract!!.onClickUserAgreement()
                }
            }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorAgreement =
            ForegroundColorSpan(-0xc49b2b)
        spannableString.setSpan(
            colorAgreement,
           start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ClickableSpanWrapper(object : ClickableSpanWrapper.OnSpanClickListener {
                override fun onClickSpan(view: View?) {
                    viewContract!!.onClickPrivacyAgreement()
                }
            }), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorPrivacy =
            ForegroundColorSpan(-0xc49b2b)
        spannableString.setSpan(colorPrivacy, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Applies the same span setup as getAgreementSpannableString to the longer auto-registration
     * notice, with a different colour value. indexOf takes the first occurrence, so edits to the
     * sentence keep working as long as each title text still appears in it.
     */
    fun getAgreementSpannableString2(): SpannableString {
        val agreement = "悦途行用户协议"
        val strColorTemp: String? = "未注册悦途行账号的手机号，查看时将自动注册，且代表您已同意我们的《悦途行用户协议》和《悦途行隐私政策》"
        val start: Int = strColorTemp!!.indexOf(agreement)
        val end: Int = start + agreement.length
        val agreement2 = "悦途行隐私政策"
        val start2: Int = strColorTemp!!.indexOf(agreement2)
        val end2: Int = start2 + agreement2.length
        val spannableString = SpannableString(strColorTemp)
        spannableString.setSpan(
            ClickableSpanWrapper(object : ClickableSpanWrapper.OnSpanClickListener {
                override fun onClickSpan(view: View?) {
                    viewContract!!.onClickUserAgreement()
                }
            }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorAgreement =
            ForegroundColorSpan(-0xb28424)
        spannableString.setSpan(colorAgreement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ClickableSpanWrapper(object : ClickableSpanWrapper.OnSpanClickListener {
                override fun onClickSpan(view: View?) {
                    viewContract!!.onClickPrivacyAgreement()
                }
            }), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorPrivacy =
            ForegroundColorSpan(-0xb28424)
        spannableString.setSpan(colorPrivacy, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Empty input is rejected. Under area code "86" the input must be exactly 11 characters, so
     * "1380013800" (10 characters) fails and "13800138000" passes. Any other area code accepts any
     * non-empty input. Only the length is checked, not whether the characters are digits.
     */
    fun isEnableSubmit(phoneStr: String): Boolean {
        if (TextUtils.isEmpty(phoneStr)) return false
        return if (isChinaCode()) {
            phoneStr.length == 11
        } else true
    }

    private fun isChinaCode(): Boolean {
        // Matches only the exact string "86", so a value such as "+86" is treated as a foreign
        // code.
        return !TextUtils.isEmpty(areaCode) && TextUtils.equals("86", areaCode)
    }

    /**
     * Sends the token unchanged to the server's one-click login and posts the resulting
     * CaptchaLoginBean.
     */
    fun loginByJVerification(token: String?, loadingBehavior: LoadingBehavior?): MutableLiveData<CaptchaLoginBean> {
        val liveData = MutableLiveData<CaptchaLoginBean>()
        NetManager.of(IUserService::class.java)
            .loginByJVerification(token)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe(Consumer {
                liveData.postValue(it)
            })
        return liveData
    }

    fun loginByWechat(code: String?, loadingBehavior : LoadingBehavior?):  MutableLiveData<WechatLoginBean> {
        val liveData = MutableLiveData<WechatLoginBean>()
        val channel = ChannelUtils.getChannel()
        // The channel values "gp", "10007" and "10026" send osId 2, and any other channel,
        // including null, sends 1. For example, channel "10007" sends the string "2".
        val osId =
            if ("gp" == channel || "10007" == channel || "10026" == channel) 2 else 1
        NetManager.of(IUserService::class.java)
            .loginByWechat(code, osId.toString())
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe(Consumer {
                liveData.postValue(it)
            })
        return liveData
    }

    /**
     * The uid is saved only through LoginCommon and is not kept in a field of this view model.
     */
    fun sendCaptcha(areaCode: String?, phone: String?, loadingBehavior : LoadingBehavior?):  MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        NetManager.of(IUserService::class.java)
            .sendCaptcha( areaCode,phone)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe(Consumer {
                LoginCommon.saveUid(it.uid)
                liveData.postValue(it.uid)
            })
        return liveData
    }

    /**
     * The span click handlers read the view stored here, so passing null makes later taps on a
     * title throw.
     */
    fun setContract(viewContract: LoginContract.View?){
        this.viewContract = viewContract;
    }
}
