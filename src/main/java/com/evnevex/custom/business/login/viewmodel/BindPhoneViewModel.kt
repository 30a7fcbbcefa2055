/*
 * Holds the area code, phone number and related ids used when binding a phone, and requests a
 * captcha for that number. The uid from the reply is stored through LoginCommon and then posted to
 * a new LiveData that is created on each call.
 */
package com.evnevex.custom.business.login.viewmodel

import android.app.Application

import com.evnevex.custom.business.login.LoginCommon
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

import kotlin.jvm.JvmField

import io.reactivex.functions.Consumer

import androidx.lifecycle.MutableLiveData

class BindPhoneViewModel constructor(application: Application): BaseViewModel(application) {

    @JvmField
    var areaCode: String = "86"

    @JvmField
    var phone: String? = null

    var userToken: String? = null

    @JvmField
    var accountId: String? = null

    fun sendCaptcha(loadingBehavior: LoadingBehavior?): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        // The area code is concatenated onto an empty string, so a String built from the field is
        // sent. The field defaults to "86".
        NetManager.of(IUserService::class.java)
            .sendCaptcha("" + areaCode, phone)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe(Consumer { captcha ->
                LoginCommon.saveUid(captcha.uid)
                // The uid is saved before it is posted, so an observer of the LiveData can already
                // read it back through LoginCommon.
                liveData.postValue(captcha.uid)
            })
        return liveData
    }
}
