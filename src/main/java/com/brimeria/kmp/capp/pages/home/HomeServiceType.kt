/*
 * Enumerates the home page's service entries, pairing each with a display label, a date-selection
 * mode, a car type, an entry-source tag and a snapshot key. Five entries use single-date selection
 * and share the snapshot key "airport_transfer". Only DailyCharter selects a date range and uses
 * "daily_car_trip".
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.tripplan.model.CarType
import kotlinx.serialization.Serializable

/**
 * As a serializable enum, each constant is encoded by its name, so renaming a constant changes its
 * encoded form.
 */
@Serializable
enum class HomeServiceType(
    val displayName: String,
    val dateSelectionMode: HomeDateSelectionMode,
    val carType: CarType,
    val entrySource: String,
    val snapshotKey: String,
) {
    /**
     * OverseasPickup and Pickup both map to CarType.PICKUP; only their labels and entry-source
     * tags tell them apart.
     */
    OverseasPickup(
        displayName = "海外接机",
        dateSelectionMode = HomeDateSelectionMode.Single,
        carType = CarType.PICKUP,
        entrySource = "haiwaijieji_button",
        snapshotKey = "airport_transfer",
    ),
    SingleTransfer(
        displayName = "单次接送",
        dateSelectionMode = HomeDateSelectionMode.Single,
        carType = CarType.PERUSE,
        entrySource = "dancijiesong_button",
        snapshotKey = "airport_transfer",
    ),
    Pickup(
        displayName = "接机",
        dateSelectionMode = HomeDateSelectionMode.Single,
        carType = CarType.PICKUP,
        entrySource = "jieji_button",
        snapshotKey = "airport_transfer",
    ),
    Transfer(
        displayName = "送机",
        dateSelectionMode = HomeDateSelectionMode.Single,
        carType = CarType.TRANSFER,
        entrySource = "songji_button",
        snapshotKey = "airport_transfer",
    ),
    StationTransfer(
        displayName = "接送站",
        dateSelectionMode = HomeDateSelectionMode.Single,
        carType = CarType.PICKUP_POINTS,
        entrySource = "jiesongzhan_button",
        snapshotKey = "airport_transfer",
    ),
    DailyCharter(
        displayName = "按天包车",
        dateSelectionMode = HomeDateSelectionMode.Range,
        carType = CarType.CAR,
        entrySource = "home_daily_car",
        snapshotKey = "daily_car_trip",
    );

    /**
     * True for every constant except DailyCharter, whose mode is Range.
     */
    val isSingleDate: Boolean
        get() = dateSelectionMode == HomeDateSelectionMode.Single
}
