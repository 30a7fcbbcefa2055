/*
 * Contract for an item that supplies its own picker display text.
 */
package com.evnevex.custom.business.order.time.interfaces

interface IPickerViewData {
    fun getPickerViewText(): String?
}
