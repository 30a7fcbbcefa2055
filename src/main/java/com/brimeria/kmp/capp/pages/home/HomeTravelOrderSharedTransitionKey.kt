/*
 * Enumerates the only key strings homeTravelOrderSharedBounds animates;
 * isHomeTravelOrderSharedBoundsKey matches strings against these values.
 */
package com.brimeria.kmp.capp.pages.home

/**
 * 首页与下单页共享元素 key。
 */
internal enum class HomeTravelOrderSharedTransitionKey(val value: String) {
    DepartureTime("home_departure_time_to_travel_order"),
    Destination("home_destination_to_travel_order"),
    ServiceEntry("home_service_entry_to_travel_order")
}
