/*
 * Holds the airport selection screen's state, with both loading flags starting true and searching
 * starting false. A non-null selectingAirportId makes the airport rows ignore clicks.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.AirportGroup
import cn.dalneza.kmp.tripplan.model.AirportInfo

internal data class TravelAirportSelectUiState(
    val groups: List<AirportGroup> = emptyList(),
    val currentAirports: List<AirportInfo> = emptyList(),
    val searchQuery: String = "",
    val searchResults: List<AirportInfo> = emptyList(),
    val loadingGroups: Boolean = true,
    val loadingCurrentAirports: Boolean = true,
    val searching: Boolean = false,
    val selectingAirportId: Long? = null
)
