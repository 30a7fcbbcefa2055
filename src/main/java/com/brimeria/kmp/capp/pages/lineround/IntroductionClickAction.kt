/*
 * Turns a String callback into a no-argument function by binding it to the stored intro text.
 */
package com.brimeria.kmp.capp.pages.lineround

/** 点击介绍时回调介绍内容 */
class IntroductionClickAction(
    private val onIntroductionClick: (String) -> Unit,
    private val intro: String,
) : () -> Unit {
    override fun invoke() {
        onIntroductionClick.invoke(intro)
    }
}
