/*
 * String helpers for URL query strings. They prepare a URL so a parameter can be appended, read
 * parameters into a map, and replace a key's value. getUrlValue builds on getUrlValues. No helper
 * decodes percent escapes.
 */
package com.evnevex.custom.core.utils.jar

import android.text.TextUtils
import org.apache.commons.lang3.StringUtils
import java.util.HashMap

object UrlUtils {

    /**
     * For example, "a/b" becomes "a/b?", "a?x=1" becomes "a?x=1&", and "a?" or "a?x=1&" are
     * returned unchanged.
     */
    fun getBaseUrl(utl: String): String {
        if (TextUtils.isEmpty(utl)) {
            return ""
        }
        var hUrl = utl
        if (StringUtils.indexOf(utl, "?") == -1) {
            hUrl = "$utl?"
        } else if (StringUtils.lastIndexOf(utl, "?") != utl.length - 1) {
            if (utl[utl.length - 1] != '&') {
                hUrl = "$utl&"
            }
        }
        return hUrl
    }

    /**
     * Returns "" when either argument is empty or the key is absent, not null.
     */
    fun getUrlValue(url: String, key: String?): String? {
        var value: String? = ""
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return value
        }
        val valueMap = getUrlValues(url)
        if (valueMap != null && valueMap.containsKey(key)) {
            value = valueMap[key]
        }
        return value
    }

    fun getUrlValues(_url: String): Map<String, String>? {
        if (TextUtils.isEmpty(_url)) {
            return null
        }
        val fullUrl = StringUtils.trim(_url)
        // StringUtils.split treats each of the characters '[', '?' and ']' as a separator and
        // drops empty tokens. So urls[1] is the text after the first '?', up to the next such
        // character.
        val urls = StringUtils.split(fullUrl, "[?]")
        if (fullUrl.length <= 1 || urls.size <= 1 || urls[1] == null) {
            return null
        }
        val keyValue = urls[1]
        if (TextUtils.isEmpty(keyValue)) {
            return null
        }
        val valueMap = HashMap<String, String>()
        // With several pairs, every '=' counts as a separator. So "k=v=w" keeps v, a pair with no
        // value is skipped, and a repeated key keeps its last value.
        if (StringUtils.indexOf(keyValue, "&") > -1 && StringUtils.indexOf(keyValue, "=") > -1) {
            val keyVArray = StringUtils.split(keyValue, "&")
            for (ele in keyVArray) {
                val kArray = StringUtils.split(ele, "=")
                // skip parameters without a value
                if (kArray.size < 2) continue
                val key = kArray[0]
                val value = kArray[1]
                valueMap[key] = value
            }
        } else if (StringUtils.indexOf(keyValue, "=") > -1) {
            val kArray = StringUtils.split(keyValue, "=")
            if (kArray.size > 1) {
                val key = kArray[0]
                val value = kArray[1]
                valueMap[key] = value
            }
        }
        return valueMap
    }

    // 格式化url替换占位符
    fun replaceUrlValue(url: String, key: String, value: String): String {
        var replUrl = url
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || !StringUtils.contains(url, key)) {
            return replUrl
        }
        // Replaces every "key=..." up to the next '&'. For example, "a?p=1&q=2" with key p and
        // value 9 becomes "a?p=9&q=2". The lambda inserts value literally, so '$' in it has no
        // special meaning.
        replUrl = url.replace(Regex("${Regex.escape(key)}=[^&]*")) { "$key=${value}" }
        return replUrl
    }
}
