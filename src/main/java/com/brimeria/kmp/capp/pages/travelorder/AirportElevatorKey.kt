/*
 * Produces lazy-list keys by passing each index and its airport to the supplied key function.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.AirportInfo

private class AirportElevatorKey(
  private val key: (Int, AirportInfo) -> Any,
  private val items: List<AirportInfo>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(index, items[index])
}
