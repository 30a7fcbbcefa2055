/*
 * Turns each effect into a UI action: Toast shows its message, and NavigatePaymentResult opens the
 * payment-result route with the effect's fields. Used as a flow's collector, it handles effects
 * one at a time in emission order.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

import cn.dalneza.kmp.base.widget.HToast

import com.brimeria.kmp.capp.router.HRouterTravelPaymentResult

import kotlinx.coroutines.flow.FlowCollector

internal class TravelOrderCreateEffectCollector(
    private val navController: NavController,
) : FlowCollector<TravelOrderCreateEffect> {

    override suspend fun emit(value: TravelOrderCreateEffect) {
        // Both subtypes of the sealed interface are covered, so a new effect type needs a branch
        // here.
        when (value) {

            is TravelOrderCreateEffect.Toast -> {
                HToast.show(value.message)
            }

            is TravelOrderCreateEffect.NavigatePaymentResult -> {
                navController.navigate(
                    route = HRouterTravelPaymentResult(
                        requestId = value.requestId,
                        orderNo = value.orderNo,
                        amountCents = value.amountCents,
                        isSuccess = value.isSuccess,
                        shouldConfirm = value.shouldConfirm,
                    )
                ) {
                    // Pops every destination above the graph's start destination, keeps the start
                    // itself, and saves none of the popped state.
                    popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = false
                        saveState = false
                    }
                    // Prevents stacking a second copy of the result page when it is already on
                    // top.
                    launchSingleTop = true
                    restoreState = false
                }
            }

        }
    }
}
