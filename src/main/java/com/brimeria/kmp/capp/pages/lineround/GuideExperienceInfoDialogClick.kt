/*
 * A no-argument click callback whose invocation does nothing at all.
 */
package com.brimeria.kmp.capp.pages.lineround

private class GuideExperienceInfoDialogClick : () -> Unit {
    override fun invoke() {
    }
}
