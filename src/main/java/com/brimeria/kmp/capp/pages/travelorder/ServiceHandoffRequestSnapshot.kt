/*
 * Immutable pair of a version number and an update time in milliseconds.
 */
package com.brimeria.kmp.capp.pages.travelorder

data class ServiceHandoffRequestSnapshot(val version: Long, val updatedAtMillis: Long)
