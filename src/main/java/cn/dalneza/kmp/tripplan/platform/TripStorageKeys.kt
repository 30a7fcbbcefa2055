/*
 * Storage key names for trip-plan data; changing a value leaves entries saved under the old key
 * unreachable.
 */
package cn.dalneza.kmp.tripplan.platform

object TripStorageKeys {
    const val REQUEST_QUOTE = "requestQuote"
    const val DAILY_CAR_TRIP = "daily_car_trip"
    const val TRAVEL_ORDER_BOOKER_EMAIL = "TRAVEL_ORDER_BOOKER_EMAIL"
    const val TRAVEL_ORDER_ENTRY_SOURCE = "TRAVEL_ORDER_ENTRY_SOURCE"
    const val TRAVEL_ORDER_FLOW_ID = "TRAVEL_ORDER_FLOW_ID"
}
