/*
 * Fixed identifiers, schema version, role and action keys for trip adjustment cards.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

const val TRIP_ADJUSTMENT_BUSINESS_ID: String = "cclx_order_change"
const val TRIP_ADJUSTMENT_SCHEMA_VERSION: Int = 2
const val TRIP_ADJUSTMENT_CUSTOMER_ROLE: String = "customer"
/**
 * Same value as the literal key that the fixtures give the show action.
 */
const val TRIP_ADJUSTMENT_ACTION_SHOW: String = "show"
const val TRIP_ADJUSTMENT_ACTION_DETAIL: String = "detail"
const val TRIP_ADJUSTMENT_ACTION_GO: String = "go"
const val TRIP_ADJUSTMENT_ACTION_REJECT: String = "reject"
