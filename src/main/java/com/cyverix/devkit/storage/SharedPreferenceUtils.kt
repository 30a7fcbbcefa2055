package com.cyverix.devkit.storage

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.cyverix.devkit.HApp

/**
 * SharedPreferenceUtil
 * */
object SharedPreferenceUtils {

    /**
     * 读取数据
     * @param pName Sharedpreferences名字
     * @param key 对象键值
     * @param cls class类型
     * @return 返回T对象
     */
    fun <T> getPreference(pName: String, key: String, cls: Class<T>): T? {
        // cls must be the Kotlin class, e.g. Int::class.java, which is the primitive int.
        // java.lang.Integer matches no branch and yields null. A missing key gives "", 0L, 0, 0f
        // or false.
        if (cls == String::class.java)
            return getPreference(pName, key, "") as T?
        else if (cls == Long::class.java)
            return getPreference(pName, key, 0L) as T?
        else if (cls == Int::class.java)
            return getPreference(pName, key, 0) as T?
        else if (cls == Float::class.java)
            return getPreference(pName, key, 0f) as T?
        else if (cls == Boolean::class.java) {
            return getPreference(pName, key, false) as T?
        }
        return null
    }

    /**
     * 读取数据
     * @param pName Sharedpreferences名字
     * @param key 对象键值
     * @param defaultValue Sharedpreferences不存在情况,应该返回的默认值
     * @return 返回T对象
     */
    fun <T> getPreference(pName: String, key: String, defaultValue: T): T? {
        val sp: SharedPreferences? = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)

        if (sp == null)
            return null
        // A missing key returns defaultValue. A present key is read by the type of defaultValue.
        // Types not listed, such as Double, return defaultValue.
        if (sp.contains(key)) {
            if (defaultValue is String || defaultValue is Long || defaultValue is Int || defaultValue is Float) {
                return getValue(sp, pName, key, defaultValue)
            } else { //boolean
                if (defaultValue is Boolean) {
                    // getBoolean throws when the key holds a non-Boolean, for example a string
                    // written by setPreference. The default is returned then.
                    try {
                        return java.lang.Boolean.valueOf(sp.getBoolean(key, defaultValue)) as T?
                    } catch (e: Exception) {
                        // 读取失败时返回默认值
                    }

                }
                return defaultValue
            }
        }
        return defaultValue
    }

    /**
     * 存储数据
     * @param pName Sharedpreferences名字
     * @param key 对象键值
     * @param value 待存储数据
     */
    fun <T> setPreference(pName: String, key: String, value: T) {
        val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
        val editor = sp?.edit()
        // Only Booleans keep their type. Everything else is written as toString() text, so reading
        // an Int back with getInt fails and falls through to the string path in getValue.
        if (value is Boolean) { //class java.lang.Boolean
            editor?.putBoolean(key, value)
        } else {
            editor?.putString(key, value.toString())
        }
        // commit writes to disk before returning. Its result is ignored.
        editor?.commit()
    }

    /**
     * 存储数据
     * @param pName Sharedpreferences名字
     * @param key 对象键值
     * @param value 待存储数据
     */
    fun <T> setPreferenceApply(pName: String, key: String, value: T) {
        val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
        val editor = sp?.edit()
        if (value is Boolean) { //class java.lang.Boolean
            editor?.putBoolean(key, value)
        } else {
            editor?.putString(key, value.toString())
        }
        // apply updates memory at once and writes to disk in the background. If the process dies
        // first, the value can be lost.
        editor?.apply()
    }

    /**
     * 根据key 删除 preferences
     * @param pName Sharedpreferences名字
     * @param key 对象键值
     */
    fun removePreference(pName: String, key: String) {
        val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
        val editor = sp?.edit()
        editor?.remove(key)
        editor?.commit()
    }

    /**
     * 获取所有表中内容
     * @param pName Sharedpreferences名字
     */
    fun getAll(pName: String): Set<String>? {
        val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
        val entries = sp?.all
        val keys = if (sp != null && entries != null) entries.keys else null
        return getValue(keys)
    }

    /**
     * 读取数据
     * @param pName Sharedpreferences名字
     * @param key 对象键值
     * @return 返回ArraySet<String>对象
     */
    fun getPreference(pName: String, key: String): Set<String>? {
        val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
        val ret = sp?.getStringSet(key, null)
        return getValue(ret)

    }

    /**
     * 存储数据
     * @param pName Sharedpreferences名字
     * @param key 对象键值
     * @param value 待存储数据
     */
    fun setPreference(pName: String, key: String, value: Set<String>?) {

        if (value == null || value.size <= 0) {
            val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
            val editor = sp?.edit()
            // A null set makes putStringSet remove the key. An empty set is stored as empty.
            editor?.putStringSet(key, value)
            editor?.commit()
        } else {
            // Copying keeps later changes to the caller's set out of what is stored.
            val tmpSet = HashSet<String>()
            for (time in value) {
                tmpSet.add(time)
            }
            val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
            val editor = sp?.edit()
            editor?.putStringSet(key, tmpSet)
            editor?.commit()
        }

    }

    /**
     * 清空指定的缓存 corsor
     * @param pName Sharedpreferences名字
     */
    fun clearDates(pName: String) {
        val sp = HApp.appContext.getSharedPreferences(pName, Context.MODE_PRIVATE)
        val editor = sp?.edit()
        // This removes every key in the file, not only keys written through this object.
        editor?.clear()?.commit()
    }

    /**
     * 移除指定的缓存 corsor
     * @param pName Sharedpreferences名字
     * @param removeTimes 需要删除的 corsor
     */
    fun removedates(pName: String, removeTimes: ArrayList<String>) {
        val cache = HApp.appContext
        val sp = cache.getSharedPreferences(pName, Context.MODE_PRIVATE)
        val editor = sp?.edit()
        val size = removeTimes.size
        for (i in 0 until size) {
            // All removals are written in a single commit.
            editor?.remove(removeTimes[i])
        }
        editor?.commit()

    }

    /**
     * 根据null、String、Long、Int、Float分别获取对应的Object对象
     * @param sp  SharedPreferences
     * @param pName  sp的名字
     * @param key  sp的key
     * @param defaultValue  对应泛型的默认值
     * @return 返回泛型的Object对象
     * 备注1：按类型读取失败时,改为按String读取
     */
    private fun <T> getValue(sp: SharedPreferences?, pName: String, key: String, defaultValue: T?): T? {
        var value: Any? = null
        try {
            when (defaultValue) {
                is String -> value = sp!!.getString(key, defaultValue)
                is Long -> value = sp!!.getLong(key, defaultValue)
                is Int -> value = sp!!.getInt(key, defaultValue)
                is Float -> value = sp!!.getFloat(key, defaultValue)
                else -> value = null
            }
        } catch (e: Exception) {
            // On a type mismatch, such as a Long default against a stored string, the stored string
            // is converted to the type of the default. Text that does not parse gives the default.
            val text = sp?.getString(key, defaultValue?.toString())
            value = when (defaultValue) {
                is Long -> text?.toLongOrNull()
                is Int -> text?.toIntOrNull()
                is Float -> text?.toFloatOrNull()
                else -> text
            }
        }
        if (value != null) {
            return value as T?
        }
        return defaultValue
    }

    /**
     * 复制Set<String>
     * @param set  原始集合
     * @return 复制后的新集合,原始集合为null时返回null
     */
    private fun getValue(set: Set<String>?): Set<String>? {
        // Callers must not modify sets returned by SharedPreferences, so a new HashSet is
        // returned. Empty strings are kept, and null stays null.
        if (set != null) {
            val tmpSet = HashSet<String>()
            for (time in set) {
                if (!TextUtils.isEmpty(time)) {
                    tmpSet.add(time)
                } else {
                    tmpSet.add(time)
                }
            }
            return tmpSet
        } else {
            return null
        }
    }

}
