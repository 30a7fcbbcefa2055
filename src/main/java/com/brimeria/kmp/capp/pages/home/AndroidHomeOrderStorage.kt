/*
 * Stores home order strings in a private SharedPreferences file, so they survive app restarts.
 */
package com.brimeria.kmp.capp.pages.home

import android.content.Context
import android.content.SharedPreferences

import cn.dalneza.kmp.tripplan.platform.KeyValueStorage

internal class AndroidHomeOrderStorage(context: Context) : KeyValueStorage {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("capp_kmp_home_order", Context.MODE_PRIVATE)

    /**
     * Returns null when the key was never set or was removed.
     */
    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun setString(key: String, value: String) {
        // apply() writes to disk asynchronously but updates memory at once.
        preferences.edit().putString(key, value).apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
