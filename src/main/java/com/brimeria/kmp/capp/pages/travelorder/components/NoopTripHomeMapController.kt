/*
 * A singleton TripHomeMapController with no body, so it uses only the interface's default members.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

object NoopTripHomeMapController : TripHomeMapController
