/*
 * Clears the airport search by reporting an empty string through onValueChange.
 */
package com.brimeria.kmp.capp.pages.travelorder

private class ClearAirportSearch(private val onValueChange: (String) -> Unit) : () -> Unit {
  override fun invoke() { onValueChange("") }
}
