/*
 * Click handler for NoRippleClickableComposed1 that forwards each invocation to the stored dismiss
 * callback.
 */
package com.brimeria.kmp.capp.pages.service

class NoRippleClickableOnClick1(private val onDismissRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
