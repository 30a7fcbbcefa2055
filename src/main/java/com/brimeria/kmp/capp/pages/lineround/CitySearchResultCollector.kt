/*
 * Receives a JSON string from a flow and decodes it into route navigation params. It then clears
 * the saved-state entry and passes the city fields to the view model.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.lifecycle.SavedStateHandle
import com.brimeria.kmp.capp.pages.home.RecommendRouteNavParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

/** 收集城市搜索页通过 SavedStateHandle 回传的结果 */
internal class CitySearchResultCollector(
    private val handle: SavedStateHandle,
    private val viewModel: LineRoadViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value.isNullOrBlank()) return
        // If decoding fails, the result is null and the value is dropped without clearing the
        // entry.
        val params = runCatching {
            Json.decodeFromString(RecommendRouteNavParams.serializer(), value)
        }.getOrNull() ?: return
        // Resetting the key to null means any later null emission is skipped by the blank check.
        handle["city_search_result"] = null
        viewModel.applySelectedCity(
            cityId = params.cityId,
            cityName = params.cityName,
            location = params.location,
            countryId = params.countryId,
        )
    }
}
