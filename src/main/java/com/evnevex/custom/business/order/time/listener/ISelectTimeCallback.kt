/*
 * Callback notified when the selected time in a picker changes.
 */
package com.evnevex.custom.business.order.time.listener

interface ISelectTimeCallback {
    fun onTimeSelectChanged()
}
