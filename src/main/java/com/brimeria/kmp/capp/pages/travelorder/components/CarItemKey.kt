/*
 * Adapts a two-argument key function to an index-only one, passing the car at that index.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.CarPriceItem

private class CarItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<CarPriceItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
