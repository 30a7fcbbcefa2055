package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.CarPriceItem

private class ItemContentType(
    private val items: List<CarPriceItem>
) : (Int) -> Any? {
    // Default content type: every item shares the null type
    override fun invoke(index: Int): Any? {
        // Still throws for an out-of-range index even though the result is unused.
        items[index]
        return null
    }
}
