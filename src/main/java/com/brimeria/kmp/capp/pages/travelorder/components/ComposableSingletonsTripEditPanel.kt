/*
 * Preview content that renders TripList from previewTripHomeState() with a TripHomeActions built
 * with no arguments.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val TripEditPanelPreview: @Composable BoxScope.() -> Unit = { TripList(
        state = previewTripHomeState(),
        actions = TripHomeActions(),
    ) }
