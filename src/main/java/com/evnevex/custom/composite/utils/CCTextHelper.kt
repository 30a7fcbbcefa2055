/*
 * Colours every occurrence of a keyword inside a string by attaching a foreground-colour span to
 * each match, and returns the spannable copy.
 */
package com.evnevex.custom.composite.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

object CCTextHelper {
    /**
     * 改变字符串中的颜色
     */
    @JvmStatic
    fun switchReadTxt(sourceStr: String, keyword: String, @ColorInt color: Int): CharSequence {
        // An empty source gives an empty string, and an empty keyword gives the source back with
        // no spans.
        if (TextUtils.isEmpty(sourceStr)) {
            return ""
        }
        if (TextUtils.isEmpty(keyword)) {
            return sourceStr
        }
        val spannableString = SpannableString(sourceStr)
        //先将sourceStr中所有的keyword找到，并setSpan
        var startPos = sourceStr.indexOf(keyword)
        while (startPos != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(color),
                startPos,
                startPos + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Moving ahead by one character rather than by the keyword length also colours
            // overlapping matches: for "aaa" and "aa", spans cover 0–2 and 1–3.
            startPos += 1
            startPos = sourceStr.indexOf(keyword, startPos)
        }
        return spannableString
    }
}
