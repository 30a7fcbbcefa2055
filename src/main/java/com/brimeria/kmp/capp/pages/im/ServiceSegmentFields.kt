/*
 * Carries a service segment's start and end time strings, city and product type, all nullable.
 */
package com.brimeria.kmp.capp.pages.im

internal data class ServiceSegmentFields(
    val serviceStartTimeBeijing: String?,
    val serviceEndTimeBeijing: String?,
    val cityName: String?,
    val productTypeName: String?,
)
