/*
 * Click action that always passes true to its focus callback.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

class FocusOnClick(
private val onFocusChange: (Boolean) -> Unit,
        ) : () -> Unit {
        override fun invoke() {
            onFocusChange(true)
        }
    }
