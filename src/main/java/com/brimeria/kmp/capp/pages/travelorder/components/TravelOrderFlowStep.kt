/*
 * Names the ordered steps of the travel-order flow, including two handoff steps before service
 * selection.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

enum class TravelOrderFlowStep {
    WantService,
    Trip,
    SelectCar,
    SelectServiceHandoff,
    SelectServiceBackHandoff,
    SelectService,
}
