/*
 * Keeps four token strings in memory and mirrors each one, unencrypted, to the default preference
 * file. Each getter loads its key from storage when its cached value is null. Each setter writes
 * the new value through at once, or removes the key when given null.
 */
package com.cyverix.devkit.storage

/**
 * 描 述:网络请求所用的token存储工具类
 */
class NetTokenHelper {

    companion object {
        /**
         * One shared instance, created under a lock on first access, so all callers share the same
         * cached tokens.
         */
        val ins: NetTokenHelper by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            NetTokenHelper()
        }

    }

    var authorization: String? = null
        get() {
            // A missing or empty stored value yields "" instead of null, so storage is read again
            // only after a null set.
            if (field == null) {
                field = PreferenceHelper.getPreferenceLowSafety<String>("Authorization","")
            }
            return field
        }
        set(authorization) {
            field = authorization
            // Null clears both the cache and the stored key, so the next read returns "".
            if (authorization == null) {
                PreferenceHelper.remove("Authorization")
            } else {
                PreferenceHelper.setPreferenceLowSafety("Authorization", authorization)
            }
        }

    var loginToken: String? = null
        get() {
            if (field == null) {
                field = PreferenceHelper.getPreferenceLowSafety<String>("loginToken","")
            }
            return field
        }
        set(loginToken) {
            field = loginToken
            if (loginToken == null) {
                PreferenceHelper.remove("loginToken")
            } else {
                PreferenceHelper.setPreferenceLowSafety("loginToken", loginToken)
            }
        }

    var accessToken: String? = null
        get() {
            if (field == null) {
                field = PreferenceHelper.getPreferenceLowSafety<String>("accessToken","")
            }
            return field
        }
        set(accessToken) {
            field = accessToken
            if (accessToken == null) {
                PreferenceHelper.remove("accessToken")
            } else {
                PreferenceHelper.setPreferenceLowSafety("accessToken", accessToken)
            }
        }


    /**
     * Loads and writes through the same way as authorization, under its own key.
     */
    var refreshToken: String? = null
        get() {
            if (field == null) {
                field = PreferenceHelper.getPreferenceLowSafety<String>("refreshToken","")
            }
            return field
        }
        set(refreshToken) {
            field = refreshToken
            if (refreshToken == null) {
                PreferenceHelper.remove("refreshToken")
            } else {
                PreferenceHelper.setPreferenceLowSafety("refreshToken", refreshToken)
            }
        }


}
