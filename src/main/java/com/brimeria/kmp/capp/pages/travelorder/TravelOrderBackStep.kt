/*
 * Enumerates nine travel order back steps; the constants carry no data or behaviour.
 */
package com.brimeria.kmp.capp.pages.travelorder

private enum class TravelOrderBackStep {
    HomeSelection,
    TripEdit,
    SelectCar,
    CarRequirement,
    WantService,
    WantServiceExpanded,
    MoreRequirement,
    MoreRequirementEditing,
    Transitioning
}
