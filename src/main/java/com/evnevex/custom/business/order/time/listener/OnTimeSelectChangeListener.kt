/*
 * Single-method callback receiving the date as the time selection changes.
 */
package com.evnevex.custom.business.order.time.listener

import java.util.Date

fun interface OnTimeSelectChangeListener {
    fun onTimeSelectChanged(date: Date?)
}
