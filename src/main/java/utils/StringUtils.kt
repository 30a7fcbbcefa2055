package utils

import android.text.TextUtils

/**
 * The legacy layer's string helpers (also imported as util./text./strings.StringUtils): null-safe
 * text for display, comparison, and space handling for typed-in search text and phone numbers.
 */
object StringUtils {
    private val spaces = Regex("\\s+")

    /** Text for display: null becomes "", surrounding spaces are dropped. */
    @JvmStatic
    fun format(text: String?): String = text?.trim() ?: ""

    @JvmStatic
    fun formatMessage(text: String?): String = format(text)

    @JvmStatic
    fun toDisplayText(text: String?): String = format(text)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    @JvmStatic
    fun isEqual(a: CharSequence?, b: CharSequence?): Boolean = TextUtils.equals(a, b)

    @JvmStatic
    fun equals(a: CharSequence?, b: CharSequence?): Boolean = TextUtils.equals(a, b)

    @JvmStatic
    fun trim(text: String?): String = format(text)

    @JvmStatic
    fun trimmed(text: String?): String = format(text)

    @JvmStatic
    fun trimSpaces(text: String?): String = format(text)

    /** Drops every space, also inside the text (typed phone numbers, search keys). */
    @JvmStatic
    fun trimAllSpaces(text: String?): String = text?.replace(spaces, "") ?: ""

    @JvmStatic
    fun normalize(text: String?): String = trimAllSpaces(text)

    @JvmStatic
    fun normalized(text: String?): String = trimAllSpaces(text)

    @JvmStatic
    fun contains(text: String?, part: String?): Boolean = text != null && part != null && text.contains(part)

    @JvmStatic
    fun indexOf(text: String?, part: String?): Int = if (text == null || part == null) -1 else text.indexOf(part)

    @JvmStatic
    fun substring(text: String?, start: Int): String = if (text == null || start >= text.length) "" else text.substring(start)

    @JvmStatic
    fun endsWith(text: String?, suffix: String?): Boolean = text != null && suffix != null && text.endsWith(suffix)
}
