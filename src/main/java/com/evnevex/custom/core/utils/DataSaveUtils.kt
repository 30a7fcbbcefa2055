/*
 * Saves objects and lists as Gson JSON strings in one private SharedPreferences file, keyed by a
 * caller tag, and reads them back into a given class. One lazily created instance is shared, and
 * its constructor fills the companion-level preferences and editor that every save and read uses.
 * Writes call commit, which blocks until the file is written.
 */
package com.evnevex.custom.core.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser

class DataSaveUtils(mContext: Context) {

    private val TAG = "DataSave"

    companion object {
        private const val FILENAME = "cclx"
        private lateinit var preferences: SharedPreferences
        private lateinit var editor: SharedPreferences.Editor
        private var mInstance: DataSaveUtils? = null

        @JvmStatic
        fun getIns(mContext: Context):DataSaveUtils? {
            if (mInstance == null) {
                synchronized(DataSaveUtils::class.java) {
                    if (mInstance == null) {
                        mInstance = DataSaveUtils(mContext)
                    }
                }
            }
            return mInstance
        }
    }

    init {
        // These fields live in the companion, so constructing another DataSaveUtils directly
        // replaces them for every instance.
        preferences = mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
        editor = preferences.edit()
    }

    fun <T> setData(tag: String?, data: T?) {
        // Null data is ignored, so any earlier value under the tag stays in place.
        if (data == null) return
        val strJson = Gson().toJson(data)
        editor!!.putString(tag, strJson)
        editor!!.commit()
    }

    fun <T> setDataList(tag: String?, datalist: List<T>?) {
        if (datalist == null) return
        val gson = Gson()
        val strJson = gson.toJson(datalist)
        editor!!.putString(tag, strJson)
        editor!!.commit()
    }

    /**
     * Returns null when the tag is absent or the stored JSON can't be turned into cls; the error
     * is logged, not thrown.
     */
    fun <T> getData(tag: String?, cls: Class<T>?): T? {
        val datasource = preferences!!.getString(tag, null)
        var t: T? = null
        if (datasource != null) {
            try {
                val gson = Gson()
                t = gson.fromJson(JsonParser().parse(datasource), cls)
            } catch (e: Exception) {
                Log.e(TAG, "Exception : " + e.message)
            }
        }
        return t
    }

    /**
     * An absent tag gives an empty list; on a parse error the list keeps the elements converted
     * before the failure.
     */
    fun <T> getDataList(tag: String?, cls: Class<T>?): List<T> {
        val datasource = preferences!!.getString(tag, null)
        val list:MutableList<T> = ArrayList()
        if (datasource != null) {
            try {
                val gson = Gson()
                val array = JsonParser().parse(datasource).asJsonArray
                for (elem in array) {
                    list.add(gson.fromJson(elem, cls))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Exception : " + e.message)
            }
        }
        return list
    }
}
