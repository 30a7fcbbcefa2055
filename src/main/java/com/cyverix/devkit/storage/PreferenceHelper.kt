package com.cyverix.devkit.storage

import android.text.TextUtils
import com.cyverix.devkit.sec.RSA

/**
 * SharedPreferences工具类,tool for SharedPreferences
 */
object PreferenceHelper {

    const val PREFERENCE_DEFAULT = "h-base-data"   /** 默认的preference名字,与包名无关 */

    const val STORAGE_SM4_KEY = "STORAGE_KEY_HERE"      /** 存储加密所用的秘钥 */

    /**
     * 存储,存储方式:存值时,通过秘钥对value进行加密后存储,读取时,也需要通过相同的秘钥进行解密处理
     * @param k key(存储键值)
     * @param v value(存储键值)
     */
    fun <T> setPreference(k: String, v: T) {
        // Booleans are kept unencrypted, so they must be read back with getPreference and a
        // Boolean default. Every other value is saved as the encrypted form of its toString().
        if (v is Boolean) {//Boolean直接存
            SharedPreferenceUtils.setPreference(PREFERENCE_DEFAULT, k, v)
        } else { /*加密存储*/
            val encryptStr = RSA.encrypt(v.toString(), STORAGE_SM4_KEY)
            SharedPreferenceUtils.setPreference(PREFERENCE_DEFAULT, k, encryptStr)
        }
    }

    /**
     * 存储,存储方式:不加密,直接存储value
     * @param k key(存储键值)
     * @param v value(存储键值)
     */
    fun <T> setPreferenceLowSafety(k: String, v: T) {
        if (v is Boolean) {//Boolean直接存
            SharedPreferenceUtils.setPreference(PREFERENCE_DEFAULT, k, v)
        } else { /*明文存储*/
            // Non-Boolean values end up as their toString() text. An Int 5 is stored as "5", and
            // getValue parses it back on read.
            SharedPreferenceUtils.setPreference(PREFERENCE_DEFAULT, k, v)
        }
    }

    /**
     * 读取存储的数据
     * @param k key(存储键值)
     * @param defaultValue 读取失败的默认value
     * @return 存在默认value返回读取成功的数据
     */
    fun <T> getPreference(k: String, defaultValue: T): T? {
        try {
            if (defaultValue is Boolean) { //boolean直接读
                return SharedPreferenceUtils.getPreference(PREFERENCE_DEFAULT, k, defaultValue)
            }
            val decryptStr = SharedPreferenceUtils.getPreference(PREFERENCE_DEFAULT, k, "")
            // A missing key and an empty stored string both return defaultValue without
            // decrypting.
            if (!TextUtils.isEmpty(decryptStr)) {
                return getValue(if (decryptStr != null) RSA.decrypt(decryptStr, STORAGE_SM4_KEY) else null, defaultValue)
            }
            return defaultValue
        } catch (e: Exception) {
            return defaultValue
        }

    }

    /**
     * 读取存储的数据
     * @param k key(存储键值)
     * @param defaultValue 读取失败的默认value
     * @return 存在默认value返回读取成功的数据
     */
    fun <T> getPreferenceLowSafety(k: String, defaultValue: T): T? {
        try {
            if (defaultValue is Boolean) { //boolean直接读
                return SharedPreferenceUtils.getPreference(PREFERENCE_DEFAULT, k, defaultValue)
            }
            val decryptStr = SharedPreferenceUtils.getPreference(PREFERENCE_DEFAULT, k, "")
            if (!TextUtils.isEmpty(decryptStr)) {
                return getValue(decryptStr, defaultValue)
            }
            return defaultValue
        } catch (e: Exception) {
            return defaultValue
        }

    }

    /**
     * 字符串转成对应的泛型
     * @param value 输入值(string)
     * @param defaultValue 默认转换结果
     * @return 泛型结果
     * 备注1：String转对应类型时可能出现异常，例如String"abc"转int类型, 所以应该跟getPreference一样进行异常捕获,异常时返回默认值
     * */
    private fun <T> getValue(value: String?, defaultValue: T): T {
        // The type of defaultValue chooses the conversion. Any type not listed, such as Double,
        // returns defaultValue whatever was stored. Long, Int and Float throw on text they cannot
        // parse, and the callers catch this.
        if (defaultValue is String) {    //class java.lang.String
            // A null or empty value becomes "" when the default is a String.
            return if (TextUtils.isEmpty(value)) "" as T else value as T
        } else if (defaultValue is Long) {    //class java.lang.Long
            return value!!.toLong() as T
        } else if (defaultValue is Int) {    //class java.lang.Int
            return value!!.toInt() as T
        } else if (defaultValue is Float) {    //class java.lang.Float
            return value!!.toFloat() as T
        } else {    //其他类型直接返回默认值
            return defaultValue
        }
    }

    /**
     * 根据key 删除 preferences
     * @param key
     */
    fun remove(key: String) {
        SharedPreferenceUtils.removePreference(PREFERENCE_DEFAULT, key)
    }
}
