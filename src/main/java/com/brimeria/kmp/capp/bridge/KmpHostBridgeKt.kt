/*
 * Holds the only page name that openPage accepts.
 */
package com.brimeria.kmp.capp.bridge

const val KMP_PAGE_TRAVEL_ORDER_EDIT = "travelOrderEdit"
