/*
 * Callers chain create, one append per piece, then build; each piece's size and colour spans cover
 * only the characters that piece added.
 */
package com.evnevex.custom.core.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

/**
 * Builds a text from pieces that each carry their own size (a dimension resource) and colour.
 */
class SpannableBuilder private constructor(private val context: Context) {

    private val builder = SpannableStringBuilder()

    fun append(text: String, @DimenRes textSize: Int, @ColorInt textColor: Int): SpannableBuilder {
        // start and end bracket the new text: after "ab", appending "cde" gives start 2 and end 5.
        // EXCLUSIVE_EXCLUSIVE keeps text added later from taking on these styles.
        val start = builder.length
        builder.append(text)
        val end = builder.length
        builder.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(textSize)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Returns the kept builder itself, so later appends still change it.
     */
    fun build(): SpannableStringBuilder = builder

    companion object {
        @JvmStatic
        fun create(context: Context) = SpannableBuilder(context)
    }
}
