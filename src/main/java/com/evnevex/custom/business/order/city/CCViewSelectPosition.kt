/*
 * Declares a single callback that receives a selected position index.
 */
package com.evnevex.custom.business.order.city

interface CCViewSelectPosition {
    fun updatePos(pos: Int)
}
