/*
 * Shares one TravelOrderViewModel, built on first access; every later read returns that same
 * instance.
 */
package com.brimeria.kmp.capp.pages.travelorder

object TravelOrderSession {
    val viewModel: TravelOrderViewModel by lazy { TravelOrderViewModel() }
}
