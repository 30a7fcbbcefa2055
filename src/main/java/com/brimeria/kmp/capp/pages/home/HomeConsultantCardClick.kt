/*
 * Wraps a callback as a function object; invoking it just runs onCustomClick.
 */
package com.brimeria.kmp.capp.pages.home

class HomeConsultantCardClick(
    private val onCustomClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCustomClick()
    }
}
