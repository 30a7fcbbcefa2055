/*
 * Sealed set of effects carrying an exported trip, exported text, or a state error, so a `when`
 * over them can be exhaustive.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.TripPlan

sealed class TripPlanEffect {
    data class ExportedTrip(val trip: TripPlan) : TripPlanEffect()
    data class ExportedImText(val text: String) : TripPlanEffect()
    data class Error(val error: TripPlanStateError) : TripPlanEffect()
}
