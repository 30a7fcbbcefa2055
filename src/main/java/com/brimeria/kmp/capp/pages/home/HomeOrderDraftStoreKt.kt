/*
 * Storage keys and defaults for the home order draft, with helpers choosing the home service click
 * action and counting trip days.
 */
@file:JvmName("HomeOrderDraftStoreKt")

package com.brimeria.kmp.capp.pages.home

import kotlinx.datetime.LocalDate
import kotlin.ranges.coerceAtLeast

internal const val AIRPORT_TRANSFER_STORAGE_KEY = "airport_transfer"

internal const val DAILY_CAR_TRIP_STORAGE_KEY = "daily_car_trip"

internal const val HOME_ORDER_DRAFT_STORAGE_KEY = "home_order_draft_v1"

internal const val DEFAULT_HOME_APPROXIMATE_DATE_LABEL = "3 月中旬"

internal const val DEFAULT_HOME_START_TIME = "09:00"

/**
 * Exactness is checked first, so an inexact date wins even without a destination.
 */
internal fun resolveHomeServiceClick(draft: HomeOrderDraft): HomeServiceClickDecision = when {
    !draft.dateSelection.isExact() -> HomeServiceClickDecision.ShowTravelAdvisor
    draft.destination == null -> HomeServiceClickDecision.SelectDestination
    else -> HomeServiceClickDecision.CreateTrip
}

internal fun calculateHomeTripDays(
    serviceType: HomeServiceType,
    startDate: String,
    endDate: String
): Int {
    if (serviceType.isSingleDate) return 1

    val start = LocalDate.parse(startDate)
    val end = LocalDate.parse(endDate)
    // Inclusive: equal dates give 1, two days apart give 3; an earlier end is clamped to 1.
    return (end.toEpochDays() - start.toEpochDays() + 1).coerceAtLeast(1L).toInt()
}
