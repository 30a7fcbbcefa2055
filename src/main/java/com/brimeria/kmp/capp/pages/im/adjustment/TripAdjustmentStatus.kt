/*
 * Names four trip-adjustment states, with Unknown as an explicit member alongside the others.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

enum class TripAdjustmentStatus {
    Pending,
    Confirmed,
    Invalid,
    Unknown,
}
