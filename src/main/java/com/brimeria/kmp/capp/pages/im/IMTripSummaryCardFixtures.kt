/*
 * Provides one sample trip card state that is visible, not loading and error-free.
 */
package com.brimeria.kmp.capp.pages.im

object IMTripSummaryCardFixtures {
    val pendingTravel = IMTripSummaryCardUiState(
        visible = true,
        title = "林先生8日家庭日本行程",
        statusText = "待出行",
        dateRangeText = "2026-05-01 至 2026-05-05",
        orderTravelNo = "OT20260501001",
    )
}
