/*
 * Click callback that forwards every invocation unchanged to the supplied dismiss-request
 * function.
 */
package com.brimeria.kmp.capp.pages.service

internal class WantServiceDetailsDismissClick(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest.invoke()
    }
}
