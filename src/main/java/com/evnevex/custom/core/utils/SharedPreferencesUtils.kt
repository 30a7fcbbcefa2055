/*
 * Reads and writes single primitive values in one private SharedPreferences file named by
 * FILENAME, reached through the application context so callers need no Context. Every method opens
 * the file anew by name. Writes use commit, which blocks the caller until the value is stored and
 * returns a success flag that is dropped here.
 */
package com.evnevex.custom.core.utils

import android.content.Context

import com.evnevex.custom.core.application.MyApplication

import kotlin.jvm.JvmStatic

object SharedPreferencesUtils {
    private const val FILENAME = "DLCAPP"

    @JvmStatic
    fun getBoolean(key: String?): Boolean {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        // Missing keys read as false here; getString gives null and getLong gives 0 instead.
        return sp.getBoolean(key, false)
    }

    @JvmStatic
    fun getInt(key: String?, defValue: Int): Int {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        return sp.getInt(key, defValue)
    }

    @JvmStatic
    fun getString(key: String?): String? {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        return sp.getString(key, null)
    }

    @JvmStatic
    fun removeKey(key: String?) {
        val preferences = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.remove(key)
        editor.commit()
    }

    @JvmStatic
    fun saveBoolean(key: String?, value: Boolean) {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    @JvmStatic
    fun saveInt(key: String?, value: Int) {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    @JvmStatic
    fun saveString(key: String?, value: String?) {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun getLong(key: String?): Long {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        return sp.getLong(key, 0)
    }

    fun saveLong(key: String?, value: Long?) {
        val sp = MyApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // value must be non-null; a null throws NullPointerException at the !! before anything is
        // written.
        editor.putLong(key, value!!)
        editor.commit()
    }
}
