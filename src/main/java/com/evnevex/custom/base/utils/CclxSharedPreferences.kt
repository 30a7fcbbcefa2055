/*
 * One lazily created instance wraps a single named preference file.
 */
package com.evnevex.custom.base.utils

import com.cyverix.devkit.storage.SharedPreferenceUtils

/**
 * Key-value store that the H5 bridge reads and writes for pages.
 */
class CclxSharedPreferences private constructor() {

    fun saveValue(key: String?, value: String?) {
        // A null key is stored under the string "null", and a null value is saved as an empty
        // string.
        SharedPreferenceUtils.setPreference(NAME, key.toString(), value ?: "")
    }

    /**
     * The default also stands in when the store returns null.
     */
    fun getValue(key: String?, defaultValue: String): String =
        SharedPreferenceUtils.getPreference(NAME, key.toString(), defaultValue) ?: defaultValue

    companion object {
        private const val NAME = "cclx_h5_shared"
        private val shared by lazy { CclxSharedPreferences() }

        @JvmStatic
        fun getInstance(): CclxSharedPreferences = shared
    }
}
