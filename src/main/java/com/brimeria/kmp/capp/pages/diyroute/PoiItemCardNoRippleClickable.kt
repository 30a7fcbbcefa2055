/*
 * Wraps the item-click callback as a function object; invoking it calls the callback.
 */
package com.brimeria.kmp.capp.pages.diyroute

/**
 * 待选 POI 明细卡片的无波纹点击包装。
 */
class PoiItemCardNoRippleClickable(
    private val onItemClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onItemClick()
    }
}
