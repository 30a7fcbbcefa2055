package com.evnevex.custom.base.utils

import com.cyverix.devkit.storage.SharedPreferenceUtils

/**
 * The app's own small string settings, such as the splash's skipParam.
 */
object CCSharedPre {
    private const val NAME = "cclx_shared_pre"

    fun saveString(key: String, value: String?) {
        SharedPreferenceUtils.setPreference(NAME, key, value ?: "")
    }

    fun getString(key: String): String? = SharedPreferenceUtils.getPreference(NAME, key, "")
}
