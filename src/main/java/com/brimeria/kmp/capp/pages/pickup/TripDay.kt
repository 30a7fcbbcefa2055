/*
 * Groups one date and weekday label with that day's activities.
 */
package com.brimeria.kmp.capp.pages.pickup

data class TripDay(
    val date: String,
    val dayOfWeek: String,
    val activities: List<Activity>
)
