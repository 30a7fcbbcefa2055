/*
 * Full-screen POI map page. It shows an embedded route map at the coordinates passed in the router
 * parameter and overlays back and close buttons. While the screen is in composition, it registers
 * the same pop-back action with PoiMapCloseInteraction.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.brimeria.kmp.capp.router.HRouterPoiMap

@Composable
fun LineRoadPoiMapScreen(
    navController: NavHostController,
    parameter: HRouterPoiMap,
) {
    // remember keyed on navController keeps one lambda instance across recompositions, so the
    // bound close action and both buttons share the same action.
    val close: () -> Unit = remember(navController) { { navController.popBackStack() } }
    // Keyed on Unit, the binding runs once when the screen enters composition. onDispose passes
    // null, replacing that binding when the screen leaves.
    DisposableEffect(Unit) {
        PoiMapCloseInteraction.bindClose(close)
        onDispose {
            PoiMapCloseInteraction.bindClose(null)
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        PlatformRouteEmbeddedMap(
            latitude = parameter.latitude,
            longitude = parameter.longitude,
            modifier = Modifier.fillMaxSize(),
            showRoute = true,
            startLabel = parameter.title,
            endLabel = "",
            routeProgressHint = 0f,
            hasStartPoint = parameter.title.isNotBlank(),
            hasEndPoint = true,
        )
        PlatformPoiMapBackButton(
            onBack = close,
            modifier = Modifier.align(Alignment.TopStart),
        )
        PlatformPoiMapCloseButton(
            onClose = close,
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}
