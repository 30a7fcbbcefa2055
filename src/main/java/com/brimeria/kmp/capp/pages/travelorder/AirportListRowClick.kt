/*
 * Click handler that forwards to onClick only when the row is enabled.
 */
package com.brimeria.kmp.capp.pages.travelorder

private class AirportListRowClick(
  private val enabled: Boolean,
  private val onClick: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    if (enabled) onClick()
  }
}
