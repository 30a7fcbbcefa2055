/*
 * Callback receiving the index of a newly selected wheel item.
 */
package com.evnevex.custom.business.order.time.listener

interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
