/*
 * A no-argument callback that forwards the stored introduction text to onIntroductionClick when
 * invoked.
 */
package com.brimeria.kmp.capp.pages.lineround

private class TitleBlockIntroductionClick(
    private val onIntroductionClick: (String) -> Unit,
    private val introduction: String,
) : () -> Unit {
    override fun invoke() {
        onIntroductionClick(introduction)
    }
}
