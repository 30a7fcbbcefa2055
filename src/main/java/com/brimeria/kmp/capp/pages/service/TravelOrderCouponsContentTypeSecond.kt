/*
 * Content-type lookup that indexes items, throwing on an out-of-range index, and otherwise returns
 * null as the type.
 */
package com.brimeria.kmp.capp.pages.service

internal class TravelOrderCouponsContentTypeSecond(
    private val items: List<CouponDisplayItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
