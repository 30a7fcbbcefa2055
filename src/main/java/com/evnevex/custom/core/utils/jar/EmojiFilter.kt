package com.evnevex.custom.core.utils.jar

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/** Rejects inserted text that holds an emoji (surrogate-pair pictographs and the dingbat symbols). */
class EmojiFilter : InputFilter {
    private val pattern: Pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udd00-\ud83e\udfff]|[\u2600-\u27ff]")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        return if (pattern.matcher(source).find()) "" else source
    }
}
