/*
 * An input filter that rejects a whole insertion if it contains any character from a set of ASCII
 * and full-width punctuation and symbols, or a newline, carriage return or tab. Otherwise the
 * insertion is kept unchanged.
 */
package com.evnevex.custom.core.utils.jar

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class SpecialCharFilter : InputFilter {
    var pattern: Pattern = Pattern.compile("[-`·_\"~!@#\$%^&*()+=|{}':;,\\[\\].<>/?①￥…—【】‘；：”“’。，、？～｜％＄＆＼〖〗《》『』！｀｛｝（）［］〈〉〔〕€£¥•\\n\\r\\t]")
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        val matcher = pattern.matcher(source)
        // One matching character anywhere in source drops the entire pasted or typed chunk, not
        // just that character.
        if (matcher.find()) {
            return ""
        }
        return source
    }
}
