/*
 * Single-method callback that receives a view for custom layout setup.
 */
package com.evnevex.custom.business.order.time.listener

import android.view.View

fun interface CustomListener {
    fun customLayout(v: View?)
}
