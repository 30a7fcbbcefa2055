/*
 * Holds one shared Gson in a lazily created singleton and converts JSON text to and from lists,
 * string maps, object maps, typed objects and Bundle contents. Most methods catch any exception
 * and return null or false, so callers must check the result; toJson, mergeJsonData and
 * bundleToJson let exceptions through. getArray can first extract a named array through getJson,
 * and mergeJsonData chains jsonToMap and mapToJson.
 */
package com.evnevex.custom.util

import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.LinkedHashMap
import kotlin.LazyThreadSafetyMode

class GsonUtil private constructor() {

    private val gson = Gson()

    companion object {
        // The SYNCHRONIZED lazy makes concurrent first accesses share a single instance.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GsonUtil() }

        // 需要判断是否合法json的pattern
        const val PATTERN_VALID_JSON = "^[\\[\\{].*[\\}\\]]$"
    }

    fun <T> getArray(json: String?, arrayClass: Class<Array<T>>): List<T>? {
        return getArray(json, arrayClass, null)
    }

    fun <T> getArray(json: String?, arrayClass: Class<Array<T>>, arrayName: String?): List<T>? {
        try {
            // With a non-empty arrayName, only the array under that key is parsed; a missing key
            // makes getJson return an empty string, and the result ends as null.
            val json = if (!TextUtils.isEmpty(arrayName)) getJson(json, arrayName!!) else json
            return gson.fromJson(json, arrayClass).toList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun <T> mapToJson(map: Map<String, String>?): String? {
        try {
            return gson.toJson(map)
        } catch (e: Exception) {
        }
        return null
    }

    fun <T> jsonToMap(json: String?): Map<String, String>? {
        try {
            return gson.fromJson<Map<String, String>>(json, object : TypeToken<Map<String?, String?>?>() {}.type)
        } catch (e: Exception) {
        }
        return null
    }

    fun jsonToMapObject(json: String?): Map<String, Any>? {
        try {
            return gson.fromJson(json, object : TypeToken<Map<String?, Any?>?>() {}.type)
        } catch (e: Exception) {
        }
        return null
    }

    fun getJson(jsonData: String?, key: String?): String? {
        try {
            // The value under the key must be a JSON array; anything else throws, is logged, and
            // gives null. Example: {"a":[1,2]} with key a gives [1,2], and with key b gives an
            // empty string.
            val jsonObject = JsonParser().parse(jsonData).getAsJsonObject()
            if (jsonObject.has(key)) {
                val array = jsonObject.getAsJsonArray(key)
                return array.toString()
            } else {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun toJson(src: Any?): String {
        return gson.toJson(src)
    }

    fun mergeJsonData(vararg jsonData: String): String? {
        val map = LinkedHashMap<String, String>()
        for (json in jsonData) {
            // putAll lets later inputs overwrite earlier keys, and LinkedHashMap keeps
            // first-insertion order, so {"a":"1"} then {"a":"2","b":"3"} gives {"a":"2","b":"3"}.
            // An input jsonToMap cannot read makes !! throw.
            map.putAll(jsonToMap<Any>(json)!!)
        }
        return mapToJson<Any>(map)
    }

    fun containsKey(jsonData: String?, key: String?): Boolean {
        try {
            return JsonParser().parse(jsonData).getAsJsonObject().has(key)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun <T> parseJsonWithGson(jsonData: String?, type: Class<T>): T? {
        if (TextUtils.isEmpty(jsonData)) return null
        try {
            return gson.fromJson(jsonData, type)
        } catch (e: Exception) {
            // Second attempt re-serializes the text through a JsonObject; input that is not an
            // object fails here as well and yields null.
            try {
                val jsonParser = JsonParser()
                val resultObject = jsonParser.parse(jsonData).getAsJsonObject()
                return gson.fromJson(resultObject.toString(), type)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun <T> fromJson(jsonData: String?, type: Type?): T? {
        try {
            return gson.fromJson(jsonData, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(JSONException::class)
    fun bundleToJson(bundle: Bundle): String {
        val jsonObject = JSONObject()
        for (key in bundle.keySet()) {
            // getString returns null for non-string values, and JSONObject.put with null removes
            // the key, so such entries are dropped.
            jsonObject.put(key, bundle.getString(key))
        }
        return jsonObject.toString()
    }
}
