package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.AirportInfo

private class AirportElevatorContentType(
  private val items: List<AirportInfo>,
) : (Int) -> Any {
  // Every row in the elevator list shares one content type.
  override fun invoke(index: Int): Any {
    // Reading the item gives the same bounds check as the key function, even though the result is
    // a constant.
    items[index]
    return "airport-row"
  }
}
