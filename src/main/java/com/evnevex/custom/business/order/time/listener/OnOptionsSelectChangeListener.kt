/*
 * Callback receiving three option indexes whenever the selection changes.
 */
package com.evnevex.custom.business.order.time.listener

interface OnOptionsSelectChangeListener {
    fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int)
}
