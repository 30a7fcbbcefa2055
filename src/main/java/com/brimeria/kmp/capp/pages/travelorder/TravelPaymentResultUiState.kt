package com.brimeria.kmp.capp.pages.travelorder

/** UI state for payment result page. */
data class TravelPaymentResultUiState(
    val isSuccess: Boolean = true,
    val isChecking: Boolean = false,
    val amountCents: Long = 0L,
    val showPrimaryAction: Boolean = true,
)
