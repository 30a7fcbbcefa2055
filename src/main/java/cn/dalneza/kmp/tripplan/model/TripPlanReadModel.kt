/*
 * Carries a trip plan's id, name, optional start date, its days and optional flags and change
 * info, in serializable form.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * None of the nullable fields has a default, so the default Json decoder expects each key to be
 * present, even if its value is null.
 */
@Serializable
data class TripPlanReadModel(
    val tripId: String,
    val name: String,
    val startDate: String?,
    val days: List<TripPlanDayReadModel>,
    val classTravel: Boolean?,
    val preview: Boolean?,
    val changeTravelInfo: ChangeTravelInfo?,
)
