/*
 * Increment click: DAY-priced services jump to the trip length, at least 1 (0 days gives 1);
 * others add one up to 100, so 100 stays 100.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.PriceUnit

class ServiceIncrementClick(
private val priceUnit: PriceUnit,
private val travelDays: Int,
private val count: Int,
private val onCounter: (Int) -> Unit,
        ) : () -> Unit {
        override fun invoke() {
            val next =
                if (priceUnit == PriceUnit.DAY) {
                    travelDays.coerceAtLeast(1)
                } else {
                    (count + 1).coerceAtMost(100)
                }
            onCounter(next)
        }
    }
