/*
 * Wraps the delete callback as a function object; each invocation calls the delete callback.
 */
package com.brimeria.kmp.capp.pages.diyroute

/**
 * 已选 POI Chip 的无波纹点击（删除）包装。
 */
class SelectedPoiChipNoRippleClickable(
    private val onDelete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDelete()
    }
}
