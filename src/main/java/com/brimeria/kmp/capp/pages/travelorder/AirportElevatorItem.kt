/*
 * Renders one airport row per lazy-list index, looking the airport up in items and passing it to
 * onAirportClick when tapped. Rows are selectable only while selectingAirportId is null, and the
 * LazyItemScope receiver goes unused.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.dalneza.kmp.tripplan.model.AirportInfo

private class AirportElevatorItem(
  private val items: List<AirportInfo>,
  private val selectingAirportId: Long?,
  private val onAirportClick: (AirportInfo) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
  @Suppress("UNUSED_PARAMETER")
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) { // NOSONAR - LazyColumn item scope is required by the callback type.
    val item = items[index]
    AirportListRow(
      airport = item,
      selectable = selectingAirportId == null,
      onClick = { onAirportClick(item) },
    )
  }
}
