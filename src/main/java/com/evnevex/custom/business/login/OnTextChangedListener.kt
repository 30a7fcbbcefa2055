/*
 * Callback contract for reporting changed text, which may be null.
 */
package com.evnevex.custom.business.login

interface OnTextChangedListener {
    fun onTextChanged(s: CharSequence?)
}
