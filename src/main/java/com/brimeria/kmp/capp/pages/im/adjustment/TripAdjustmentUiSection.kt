/*
 * Marks trip-adjustment screen sections; sealed, so implementations must stay in this module and
 * package and expose an id.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

sealed interface TripAdjustmentUiSection {
    val id: String
}
