/*
 * Lists the three outcomes a home service click can lead to.
 */
package com.brimeria.kmp.capp.pages.home

enum class HomeServiceClickDecision {
    ShowTravelAdvisor,
    SelectDestination,
    CreateTrip,
}
