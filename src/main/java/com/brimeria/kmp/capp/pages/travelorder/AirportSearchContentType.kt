/*
 * Gives every airport search row the same content type, and an out-of-range index throws first.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.AirportInfo

private class AirportSearchContentType(
  private val items: List<AirportInfo>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    items[index]
    return "airport-search-row"
  }
}
