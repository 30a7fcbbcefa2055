/*
 * Stores the uid from the last captcha request and the last send time in SharedPreferenceManager.
 * It uses them to decide whether a new code may be sent and how long the resend countdown runs.
 */
package com.evnevex.custom.business.login

import android.text.TextUtils

import preference.SharedPreferenceManager

object LoginCommon {

    /**
     * 默认手机国家码
     */
    const val DEFAULT_AREACODE = "86"

    private const val SP_PARAMS_UID = "sp_params_uid"

    fun isSendCaptcha(): Boolean {
        if (TextUtils.isEmpty(getUid())) {
            return true
        }
        // A send is allowed with no stored uid, or once more than 60 whole seconds have passed
        // since the stored time.
        val lastSendTime = SharedPreferenceManager.getInstance().getLong("captcha_last_countdown_time")
        val passTime = (System.currentTimeMillis() - lastSendTime) / 1000
        return passTime > 60
    }

    fun getResidueTime(): Int {
        val lastSendTime = SharedPreferenceManager.getInstance().getLong("captcha_last_countdown_time")
        var passTime = (System.currentTimeMillis() - lastSendTime) / 1000
        // A send stored 20 s ago returns 40; one stored 90 s ago returns 60 and records now as the
        // new send time.
        return if (passTime > 60) {
            passTime = 60
            SharedPreferenceManager.getInstance().putLong("captcha_last_countdown_time", System.currentTimeMillis())
            passTime.toInt()
        } else {
            (60 - passTime).toInt()
        }
    }

    /**
     * 验证中国手机号
     * @param areaCode 手机国家码
     * @param phone 手机号
     */
    fun checkCHNPhone(areaCode: String?, phone: String): Boolean {
        // A null or different area code always passes; for 86 the number must be 11 characters
        // long and start with 1.
        return if (TextUtils.equals(DEFAULT_AREACODE, areaCode)) {
            phone.startsWith("1") && phone.length == 11
        } else {
            true
        }
    }

    fun saveUid(uid: String?) {
        SharedPreferenceManager.getInstance().putString(SP_PARAMS_UID, uid)
    }

    fun getUid(): String {
        return SharedPreferenceManager.getInstance().getString(SP_PARAMS_UID, "") ?: ""
    }
}
