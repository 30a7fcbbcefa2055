package com.evnevex.custom.core.utils

import android.text.method.ReplacementTransformationMethod

/**
 * Shows typed lower-case letters as capitals (flight numbers are written in capitals); the text
 * itself keeps what was typed.
 */
class AlphabetReplaceMethod : ReplacementTransformationMethod() {

    override fun getOriginal(): CharArray = ('a'..'z').toList().toCharArray()

    override fun getReplacement(): CharArray = ('A'..'Z').toList().toCharArray()
}
