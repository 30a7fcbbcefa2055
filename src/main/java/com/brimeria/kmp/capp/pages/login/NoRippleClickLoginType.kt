/*
 * Flips the wrapped boolean state on each invocation, so it can serve as a plain click callback.
 */
package com.brimeria.kmp.capp.pages.login

import androidx.compose.runtime.MutableState

class NoRippleClickLoginType(
    private val inputLoginTypeDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        inputLoginTypeDelegate.value = !inputLoginTypeDelegate.value
    }
}
