/*
 * Holds a trip adjustment call's status, message and boolean data.
 */
package com.evnevex.custom.data.repository

data class TripAdjustmentApiResult(
    val status: String?,
    val message: String?,
    val data: Boolean?,
)
