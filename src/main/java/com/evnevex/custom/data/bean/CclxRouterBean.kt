/*
 * Decodes a routing instruction made of a target and a query, where the query is usually
 * Base64-encoded JSON. Callers build it with parse or getRealJson, then call a getAction method to
 * decode the query into an H5, native or mini payload; none of these methods checks target.
 */
package com.evnevex.custom.data.bean

import android.util.Base64
import com.google.gson.Gson
import java.io.Serializable

class CclxRouterBean : Serializable {
    var target: String? = null
    var query: String? = null
    /**
     * Ignores this instance's fields and returns a new object, or null on null input or any
     * failure.
     */
    fun parse(jsonEncode: String?): CclxRouterBean? {
        if (jsonEncode == null) return null
        try {
            val decodeJson = decodeJson(jsonEncode)
            return Gson().fromJson<CclxRouterBean>(decodeJson, CclxRouterBean::class.java)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Each getAction method decodes query and then parses it into its own class, returning null
     * when query is null or parsing fails.
     */
    fun getActionH5(): CclxRouterH5Bean? {
        try {
            if (query != null) {
                val decodeJson = decodeJson(query!!)
                return Gson().fromJson<CclxRouterH5Bean>(decodeJson, CclxRouterH5Bean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun getActionNative(): CclxRouterNativeBean? {
        try {
            if (query != null) {
                val decodeJson = decodeJson(query!!)
                return Gson().fromJson<CclxRouterNativeBean>(decodeJson, CclxRouterNativeBean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun getActionMini(): CclxRouterMiniBean? {
        try {
            if (query != null) {
                val decodeJson = decodeJson(query!!)
                return Gson().fromJson<CclxRouterMiniBean>(decodeJson, CclxRouterMiniBean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 解析Base64编码
     */
    private fun decodeJson(base64: String): String {
        // Plain JSON contains characters that are invalid in Base64, so decode throws and the
        // input is returned as it is.
        try {
            return String(Base64.decode(base64, Base64.NO_WRAP))
        } catch (e: Exception) {
        }
        return base64
    }

    companion object {

        /**
         * 解析JSON，失败时按Base64编码的JSON解析
         *
         * @param json JSON或Base64编码的JSON
         * @return 实体类
         */
        fun getRealJson(json: String): CclxRouterBean? {
            try {
                return Gson().fromJson(json, CclxRouterBean::class.java)
            } catch (e: Exception) {
                // Runs only when plain parsing throws, and any exception from this Base64 retry
                // reaches the caller.
                return Gson().fromJson(String(Base64.decode(json, Base64.NO_WRAP)), CclxRouterBean::class.java)
            }
        }
    }
}
