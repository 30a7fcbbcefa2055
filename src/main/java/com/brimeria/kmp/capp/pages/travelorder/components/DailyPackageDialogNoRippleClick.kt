/*
 * Click callback that passes the held package to onSelect, and does nothing when the package is
 * null.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.CarServiceType

private class DailyPackageDialogNoRippleClick(
    private val targetPackage: CarServiceType?,
    private val onSelect: (CarServiceType) -> Unit
) : () -> Unit {
    override fun invoke() {
        targetPackage?.let(onSelect)
    }
}
