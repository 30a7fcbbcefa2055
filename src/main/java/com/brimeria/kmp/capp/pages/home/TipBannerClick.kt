/*
 * Implements the no-argument function type, usable wherever a click callback is expected.
 */
package com.brimeria.kmp.capp.pages.home

// 提示卡片点击不做任何处理。
class TipBannerClick : () -> Unit {
    override fun invoke() { }
}
