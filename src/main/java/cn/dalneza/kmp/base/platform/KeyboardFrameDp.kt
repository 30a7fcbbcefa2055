/*
 * Holds a keyboard's height and top edge in dp, both defaulting to zero.
 */
package cn.dalneza.kmp.base.platform

internal data class KeyboardFrameDp(
    val height: Float = 0f,
    val top: Float = 0f,
)
