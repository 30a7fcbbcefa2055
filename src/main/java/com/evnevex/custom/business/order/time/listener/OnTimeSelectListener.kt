/*
 * Single-method callback receiving the confirmed date and the triggering view.
 */
package com.evnevex.custom.business.order.time.listener

import android.view.View

import java.util.Date

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date?, v: View?)
}
