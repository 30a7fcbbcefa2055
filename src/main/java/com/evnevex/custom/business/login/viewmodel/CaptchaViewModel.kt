/*
 * Drives captcha login for one phone number. sendCaptcha or sendVoiceCapcha request a code and
 * keep the returned uid both in the field and in LoginCommon. captchaLogin then sends the area
 * code, phone, typed captcha, uid and accountId to the server. getUid reloads the uid from
 * LoginCommon when the field is empty. Each method that returns a LiveData creates a new one per
 * call and posts to it only from the success consumer.
 */
package com.evnevex.custom.business.login.viewmodel

import android.app.Application
import android.text.TextUtils

import com.evnevex.custom.business.login.LoginCommon
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

import kotlin.jvm.JvmField

import io.reactivex.functions.Consumer

import androidx.lifecycle.MutableLiveData

class CaptchaViewModel constructor(application: Application) :
    BaseViewModel(application) {

    private var uid: String? = null

    @JvmField
    var areaCode: String? = null

    @JvmField
    var phone: String? = null

    @JvmField
    var accountId: String? = null

    // Falls back to the uid stored by LoginCommon when none is cached
    fun getUid(): String? {
        // TextUtils.isEmpty treats null and "" alike, so either one triggers the reload. The
        // loaded value is then cached in the field.
        if (TextUtils.isEmpty(uid)) {
            uid = LoginCommon.getUid()
            return uid
        }
        return uid
    }

    fun captchaLogin(captcha: String?, loadingBehavior: LoadingBehavior?): MutableLiveData<CaptchaLoginBean> {
        val liveData = MutableLiveData<CaptchaLoginBean>()
        // Reads the uid field directly, so it sends whatever the last saveUid call or getUid
        // reload stored.
        NetManager.of(IUserService::class.java)
            .captchaLogin(areaCode, phone, captcha, uid, accountId)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe(Consumer {
                liveData.postValue(it)
            })
        return liveData
    }

    /**
     * Gives the caller no result. The new uid only reaches the field and LoginCommon through
     * saveUid.
     */
    fun sendCaptcha() {
        NetManager.of(IUserService::class.java)
            .sendCaptcha(areaCode, phone)
            .compose(Transformer.setDefault())
            .subscribe(Consumer {
                saveUid(it.uid)
            })
    }

    /**
     * Uses the area code and phone passed as arguments, not the fields of the same names.
     */
    fun sendVoiceCapcha(areaCode: String?, phone: String?, loadingBehavior : LoadingBehavior?):  MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        NetManager.of(IUserService::class.java)
            .sendVoiceCapcha(areaCode, phone)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe(Consumer {
                saveUid(it.uid)
                liveData.postValue(it.uid)
            })
        return liveData
    }

    fun saveUid(uid: String?) {
        // Writes both copies, so getUid and later logins see the same value.
        this.uid = uid
        LoginCommon.saveUid(uid)
    }
}
