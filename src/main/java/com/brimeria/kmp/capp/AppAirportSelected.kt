/*
 * Stores the chosen airport as the drop-off airport for the route's day index, then pops back to
 * the previous screen.
 */
package com.brimeria.kmp.capp

import androidx.navigation.NavHostController
import cn.dalneza.kmp.tripplan.model.AirportInfo
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelAirportSelect

internal fun onAirportSelected(
    info: AirportInfo,
    travelOrderViewModel: TravelOrderViewModel,
    route: HRouterTravelAirportSelect,
    navController: NavHostController
) {
    travelOrderViewModel.selectDropOffAirport(route.dayIndex, info)
    navController.popBackStack()
}
