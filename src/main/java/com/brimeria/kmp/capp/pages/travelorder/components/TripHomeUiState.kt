/*
 * Immutable trip home screen state. It holds the loaded plan, or null before loading, the selected
 * day index, where 0 means day 1, and loading flags.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.TripPlanReadModel

internal data class TripHomeUiState(
    val trip: TripPlanReadModel? = null,
    val preparing: Boolean = false,
    val checkIndex: Int = 0,
    val previewTravel: Boolean = false,
    val loadingAddDay: Boolean = false,
    val loadingNext: Boolean = false,
)
