/*
 * Callback invoked on dismissal, receiving an untyped object argument.
 */
package com.evnevex.custom.business.order.time.listener

interface OnDismissListener {
    fun onDismiss(o: Any?)
}
