/*
 * Highlights keyword matches in a text: matcherSearchText wraps the text in a SpannableString,
 * gets match start positions from findKeyOf and colors each range of keyword length.
 */
package com.evnevex.custom.core.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import utils.StringUtils

import kotlin.jvm.JvmStatic

object SearchUtils {

    @JvmStatic
    fun matcherSearchText(color: Int, text: String?, keyword: String): SpannableString? {
        // Null or empty text returns null, not an empty span string.
        if (text == null || TextUtils.isEmpty(text)) {
            return null
        }
        val spannableString = SpannableString(text)
        val indices = findKeyOf(text, keyword)
        for (startIndex in indices) {
            val endIndex = startIndex + keyword.length
            val span = ForegroundColorSpan(color)
            spannableString.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * k为关键字，str为目标字符串，返回找到的字符串所有下标集合，没找到返回的集合为空而不是null
     */
    private fun findKeyOf(str: String, k: String): List<Int> {
        var str = str
        val indexList: MutableList<Int> = ArrayList()
        str = StringUtils.normalize(str)
        // An empty keyword yields an empty list, so nothing is colored.
        if (!TextUtils.isEmpty(k)) {
            val key = StringUtils.normalize(k)
            var index: Int
            while (StringUtils.contains(str, key)) {
                index = StringUtils.indexOf(str, key)
                str = StringUtils.substring(str, index + key.length)
                if (indexList.size > 0) {
                    // Offsets are found in the shortened tail, so each one is mapped back by
                    // adding the previous match's end: with key length 2, a match at 0 and then
                    // one at 1 in the tail are stored as 0 and 0 + 2 + 1 = 3.
                    indexList.add(indexList[indexList.size - 1] + key.length + index)
                } else {
                    indexList.add(index)
                }
            }
        }
        return indexList
    }
}
