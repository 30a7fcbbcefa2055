/*
 * Key lookup that passes the index and the item at that index to the supplied key function and
 * returns its result as the row key.
 */
package com.brimeria.kmp.capp.pages.service

internal class TravelOrderCouponsKeySecond(
    private val key: (Int, CouponDisplayItem) -> Any,
    private val items: List<CouponDisplayItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
