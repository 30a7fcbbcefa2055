/*
 * Callback receiving three confirmed option indexes plus the triggering view.
 */
package com.evnevex.custom.business.order.time.listener

import android.view.View

interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}
