/*
 * Implements () -> Unit with an empty invoke, so an instance can be passed anywhere a lambda is
 * expected.
 */
package com.brimeria.kmp.capp.pages.lineround

/** 弹窗内容区的空点击回调 */
internal class TravelAdvisorNoRippleAction : () -> Unit {
    override fun invoke() {
    }
}
