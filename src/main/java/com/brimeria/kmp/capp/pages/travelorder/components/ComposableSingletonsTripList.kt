/*
 * Preview content that renders TripList with sample state from previewTripHomeState() and
 * argument-less TripHomeActions.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val TripListPreview: @Composable BoxScope.() -> Unit = { TripList(
        state = previewTripHomeState(),
        actions = TripHomeActions(),
    ) }
