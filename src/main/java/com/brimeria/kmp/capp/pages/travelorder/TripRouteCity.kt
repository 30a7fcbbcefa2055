/*
 * A file-private record of a route city's id, name and location.
 */
package com.brimeria.kmp.capp.pages.travelorder

private data class TripRouteCity(
    val id: Long,
    val name: String,
    val location: String,
)
