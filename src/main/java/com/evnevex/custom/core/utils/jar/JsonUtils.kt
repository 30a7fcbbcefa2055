/*
 * Converts objects to and from JSON through one Gson instance shared by all helpers. Any exception
 * during conversion is swallowed, and the helper returns null. getJsonByFile reads an asset's text
 * with getJsonStrByFile and passes it to fromJson.
 */
package com.evnevex.custom.core.utils.jar

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * A single-constant enum, so INSTANCE is the only holder of the shared gson that every companion
 * helper uses.
 */
enum class JsonUtils {
    INSTANCE;

    /**
     * This is a mutable, nullable field. If it is set to null, the !! in each helper throws a
     * NullPointerException, which their catch blocks turn into a null result.
     */
    var gson: Gson? = Gson()

    companion object {

        @JvmStatic
        fun <T> toJson(obj: T, type: Type?): String? {
            if (type == null) return null
            try {
                return INSTANCE.gson!!.toJson(obj, type)
            } catch (e: Exception) {}
            return null
        }

        // Without a Type, Gson uses the runtime class of obj, so generic type arguments are not
        // available to it.
        fun <T> toJson(obj: T): String? {
            try {
                return INSTANCE.gson!!.toJson(obj)
            } catch (e: Exception) {}
            return null
        }

        @JvmStatic
        fun <T> fromJson(obj: Any?, type: Type?): T? {
            if (type == null) return null
            try {
                // A String is parsed directly. Any other object is first serialized and then
                // parsed back as type, which converts between shapes, for example a Map into a
                // data class.
                return if (obj is String) {
                    INSTANCE.gson!!.fromJson(obj.toString(), type)
                } else INSTANCE.gson!!.fromJson(INSTANCE.gson!!.toJson(obj), type)
            } catch (e: Exception) {}
            return null
        }

        fun <T> getJsonByFile(context: Context, fileName: String?, type: Type?): T? {
            return fromJson(getJsonStrByFile(context, fileName), type)
        }

        fun getJsonStrByFile(context: Context, fileName: String?): String {
            val builder = StringBuilder()
            var reader: BufferedReader? = null
            try {
                // A null fileName throws a NullPointerException here, and the IOException catch
                // does not handle it.
                reader = BufferedReader(InputStreamReader(context.assets.open(fileName!!)))
                var str: String? = ""
                // Lines are appended without their line breaks, so the text comes back joined into
                // one line.
                while (reader.readLine().also { str = it } != null) {
                    builder.append(str)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                    }
                }
            }
            return builder.toString()
        }

        fun isJson(str: String?): Boolean {
            var result = false
            try {
                // Returns true only when parsing succeeds. A JsonParseException gives false, and
                // other exception types propagate.
                JsonParser().parse(str)
                result = true
            } catch (e: JsonParseException) {
            }
            return result
        }
    }
}
