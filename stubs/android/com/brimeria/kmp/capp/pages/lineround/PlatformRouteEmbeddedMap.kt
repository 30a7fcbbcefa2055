// Stand-in for the platform map view that the POI map page and the route map section embed (a map
// renderer, not rebuilt here): it draws the map placeholder with the point's label and coordinates,
// and passes a tap on a preview to onMapPreviewClick.
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PlatformRouteEmbeddedMap(
    latitude: Double,
    longitude: Double,
    modifier: Modifier = Modifier,
    interactive: Boolean = true,
    onMapPreviewClick: (() -> Unit)? = null,
    showRoute: Boolean = false,
    startLabel: String = "",
    endLabel: String = "",
    routeProgressHint: Float = 0f,
    hasStartPoint: Boolean = false,
    hasEndPoint: Boolean = false,
) {
    val tap = if (onMapPreviewClick != null) Modifier.clickable(onClick = onMapPreviewClick) else Modifier
    Box(modifier = modifier.then(tap)) {
        RouteEmbeddedMapFallback()
        Text(
            text = listOf(startLabel.takeIf { hasStartPoint }, "$latitude,$longitude").filterNotNull().joinToString(" "),
            color = Color(0xFF444444),
            modifier = Modifier.align(Alignment.BottomCenter).padding(8.dp),
        )
    }
}
