// Stand-in for the platform trip map (a map SDK view drawing markers and route lines). The map
// renderer is not rebuilt: this draws the plain map placeholder with the point count.
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun PlatformTripHomeMap(
    points: List<TripMapPoint>,
    segments: List<List<TripMapCoordinate>>,
    viewportBottomPadding: Dp,
    viewportTopPadding: Dp,
    modifier: Modifier = Modifier,
) {
    TripHomeMapFallback(pointCount = points.size, modifier = modifier)
}
