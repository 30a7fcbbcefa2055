/*
 * Keeps strings, ints, booleans and JSON-encoded lists in a private SharedPreferences file named
 * "SpUtil", apart from other preference files. putList serializes a list with JsonUtils and stores
 * the text through put and putString. getList reads that text back through get and decodes it with
 * the supplied Type. The file handle is cached in sp on first use, and later Context arguments are
 * not used to open it again.
 */
package com.evnevex.custom.core.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.evnevex.custom.core.utils.jar.JsonUtils

import java.io.Serializable
import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

object SpUtil {

    private var sp: SharedPreferences? = null

    @JvmStatic
    fun <E : Serializable?> getList(context: Context, key: String, type: Type?): ArrayList<E>? {
        try {
            val result: String? = get(context, key)
            // Any decode failure, including a failed cast to ArrayList, is printed and turns into
            // null.
            return JsonUtils.fromJson<Any>(result, type) as ArrayList<E>?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private operator fun get(context: Context, key: String?): String? {
        // getString defaults to an empty string, so a missing key and a stored empty string both
        // come back as null here.
        return getString(context, key)?.takeIf { !TextUtils.isEmpty(it) }
    }



    private fun getSp(context: Context): SharedPreferences {
        if (null == sp) {
            sp = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE)
        }
        return sp!!
    }

    private fun put(context: Context, key: String?, obj: String?) {
        // A null JSON result is skipped, leaving any earlier value under the key unchanged.
        if (null == obj) {
            return
        }
        putString(context, key, obj)
    }

    @JvmStatic
    fun putList(context: Context, key: String, list: List<Serializable?>?) {
        put(context, key, JsonUtils.toJson(list))
    }

    fun getBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
        val sp = getSp(context)
        return sp.getBoolean(key, defValue)
    }

    fun getInt(context: Context, key: String?, defValue: Int): Int {
        val sp = getSp(context)
        return sp.getInt(key, defValue)
    }

    fun getString(context: Context, key: String?): String? {
        val sp = getSp(context)
        return sp.getString(key, "")
    }

    fun putInt(context: Context, key: String?, value: Int) {
        val sp = getSp(context)
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun putString(context: Context, key: String?, value: String?) {
        val sp = getSp(context)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun getString(context: Context, key: String?, value: String?): String? {
        val sp = getSp(context)
        return sp.getString(key, value)
    }

    const val CITYSEARCHHISTORY = "citySearchHistory"
    const val LOCATIONSEARCHHISTORY = "locationsearchhistory"
}
