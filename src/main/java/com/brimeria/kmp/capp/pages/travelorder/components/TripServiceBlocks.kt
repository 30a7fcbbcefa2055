/*
 * Draws the route rows of one trip day, with one composable for each kind of car service: pickup,
 * transfer, daily and point-to-point. Each composable reads fixed positions of the day's poiList,
 * tags them with a PoiMarkType and sends them to CityByPoi along with callbacks taken from
 * TripHomeActions. The previews feed these blocks with days from previewTripPlan.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Index 0 is drawn as the flight-number row and index 1 as the pickup row; getOrNull skips a
 * missing entry, so a one-item poiList shows only the flight row, and entries after index 1 are
 * never drawn.
 */
@Composable
internal fun TripPickup(
    item: TripPlanDayReadModel,
    actions: TripHomeActions,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this row passes onFlightDone and the two input callbacks, so every other row leaves
        // those CityByPoi parameters at their defaults.
        item.poiList.getOrNull(0)?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.FLIGHTNO,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onFlightDone = actions.onFlightDone,
                onDeletePoi = actions.onDeletePoi,
                onInputFocusChanged = actions.onInputFocusChanged,
                onInputBottomChanged = actions.onInputBottomChanged,
            )
        }
        // The spacer is drawn even when one or both POIs are missing, so an empty poiList still
        // leaves a 10.hdp gap.
        Spacer(Modifier.height(10.hdp))
        item.poiList.getOrNull(1)?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.PICKUP,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onDeletePoi = actions.onDeletePoi,
            )
        }
    }
}

/**
 * Uses the same two-slot layout as TripPickup, but index 0 is the drop-off and index 1 is the
 * drop-off destination, with no flight or input callbacks.
 */
@Composable
internal fun TripTransfer(
    item: TripPlanDayReadModel,
    actions: TripHomeActions,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        item.poiList.getOrNull(0)?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.DROP_OFF,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onDeletePoi = actions.onDeletePoi,
            )
        }
        Spacer(Modifier.height(10.hdp))
        item.poiList.getOrNull(1)?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.DROP_OFF_DESTINATION,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onDeletePoi = actions.onDeletePoi,
            )
        }
    }
}

/**
 * Start and end come from the ends of poiList, so a one-item list shows the same POI twice, once
 * as START and once as END. An empty list still draws CityByMorePoi and DailyServiceKm.
 */
@Composable
internal fun TripDaily(
    item: TripPlanDayReadModel,
    actions: TripHomeActions,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        item.poiList.firstOrNull()?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.START,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onDeletePoi = actions.onDeletePoi,
            )
        }
        Spacer(Modifier.height(10.hdp))
        // Gets the whole day rather than one POI and routes additions through actions.onAddPoi.
        CityByMorePoi(
            item,
            onAddPlace = actions.onAddPoi,
        )
        Spacer(Modifier.height(10.hdp))
        // With three POIs, index 2 becomes END; index 1 is not drawn by any CityByPoi in this
        // block.
        item.poiList.lastOrNull()?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.END,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onDeletePoi = actions.onDeletePoi,
            )
        }
        Spacer(Modifier.height(10.hdp))
        // Tapping the service-distance row opens the daily package through
        // actions.onOpenDailyPackage.
        DailyServiceKm(
            item,
            onClick = actions.onOpenDailyPackage,
        )
    }
}

/**
 * Draws index 0 as START and index 1 as END, and ignores any later POIs.
 */
@Composable
internal fun TripPointToPoint(
    item: TripPlanDayReadModel,
    actions: TripHomeActions,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        item.poiList.getOrNull(0)?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.START,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onDeletePoi = actions.onDeletePoi,
            )
        }
        Spacer(Modifier.height(10.hdp))
        item.poiList.getOrNull(1)?.let {
            CityByPoi(
                it,
                item,
                PoiMarkType.END,
                onSelectPoi = actions.onSelectPoi,
                onClickCity = actions.onClickCity,
                onDeletePoi = actions.onDeletePoi,
            )
        }
    }
}

/**
 * Each preview uses a default TripHomeActions and a sample plan; days[1] in the later previews
 * throws if the sample has fewer than two days.
 */
@Preview
@Composable
fun TripPickupPreview() {
    TripPickup(previewTripPlan().days.first(), TripHomeActions())
}

@Preview
@Composable
fun TripTransferPreview() {
    // The preview calls TripTransfer directly, so the copied carType changes only the day data
    // passed in and does not choose which block is drawn.
    TripTransfer(previewTripPlan().days[1].copy(carType = CarType.TRANSFER), TripHomeActions())
}

@Preview
@Composable
fun TripDailyPreview() {
    TripDaily(previewTripPlan().days[1], TripHomeActions())
}

@Preview
@Composable
fun TripPointToPointPreview() {
    TripPointToPoint(previewTripPlan().days[1].copy(carType = CarType.PERUSE), TripHomeActions())
}
