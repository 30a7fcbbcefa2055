/*
 * Holds a pickup flight's local date and date-time strings together.
 */
package cn.dalneza.kmp.tripplan.facade

data class PickupFlightSchedule(
    val localDate: String,
    val dateTime: String,
)
