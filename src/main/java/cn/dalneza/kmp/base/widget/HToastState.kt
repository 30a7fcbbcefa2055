/*
 * Immutable toast value whose data-class equality compares id, message and durationMillis
 * together.
 */
package cn.dalneza.kmp.base.widget

data class HToastState(
    val id: Long,
    val message: String,
    val durationMillis: Long,
)
