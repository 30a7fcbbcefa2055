/*
 * Declares a single callback for hiding the keyboard.
 */
package com.evnevex.custom.composite.fragment

interface InputCloseListener {
    fun hideKeyboard()
}
