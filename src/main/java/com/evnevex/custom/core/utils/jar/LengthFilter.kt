/*
 * Limits an EditText to a weighted length of MAX_EN. A character whose UTF-8 form takes at most 2
 * bytes counts as 1; longer characters, such as 3-byte CJK, count as 2. filter weighs the text
 * that remains after the replaced span is removed, then cuts the insertion to fit.
 */
package com.evnevex.custom.core.utils.jar

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

class LengthFilter(private val MAX_EN: Int) : InputFilter {

    /**
     * Keeps leading characters while the budget stays non-negative. For example, with budget 3,
     * "a中b" uses a (2 left), then 中 (0 left), then b (-1), so the result is "a中".
     */
    private fun getByCount(str: String, xiannum: Int): String {
        var xiannum = xiannum
        var str_re = ""
        for (a in str.toCharArray()) {
            xiannum -= getCount(a)
            if (xiannum >= 0) {
                str_re += a
            } else {
                break
            }
        }
        return str_re
    }

    private fun getCount(str: String?): Int {
        var counts = 0
        if (TextUtils.isEmpty(str)) {
            return counts
        }
        val ch = str!!.toCharArray()
        for (c in ch) {
            counts += getCount(c)
        }
        return counts
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        // The weight of the existing text, minus the span that this edit replaces.
        val destcount = getCount(dest.toString()) - getCount(dest.subSequence(dstart, dend).toString())
        if (destcount >= MAX_EN) {
            return ""
        }
        val count = destcount + getCount(source.toString())
        if (count > MAX_EN) {
            // The remaining budget, which getByCount spends from the start of the inserted text.
            val add = MAX_EN - destcount
            return getByCount(source.toString(), add)
        }
        return source
    }

    private fun getCount(a: Char): Int {
        return if (a.toString().toByteArray(Charsets.UTF_8).size <= 2) 1 else 2
    }

}
