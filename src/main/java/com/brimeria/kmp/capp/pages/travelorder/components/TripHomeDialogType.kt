/*
 * A closed set of dialog kinds that one value can select, including a None entry.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

enum class TripHomeDialogType {
    None,
    CarType,
    DailyPackage,
    CarService,
    PickDate,
    PickInfo,
    TransferDate,
    ChangeDate,
    Back,
    NoOrder,
    Home,
    Guide,
    Tip
}
