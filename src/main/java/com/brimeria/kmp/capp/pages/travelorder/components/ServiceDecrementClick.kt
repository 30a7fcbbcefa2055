/*
 * Decrement click: DAY-priced services reset straight to 0; others drop by one, floored at 0, so 0
 * stays 0.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.PriceUnit

class ServiceDecrementClick(
private val priceUnit: PriceUnit,
private val count: Int,
private val onCounter: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val next =
            if (priceUnit == PriceUnit.DAY) 0 else (count - 1).coerceAtLeast(0)
        onCounter(next)
    }
}
