/*
 * Draws the expanded car requirement card: a scrolling body of requirement options above a price
 * footer, and both fade out as progress rises. Each tap on a tag or counter row builds a new
 * service list with updateRequirementService and passes it to onServicesChange. The card keeps no
 * state of its own. Before a service is turned on, canActivateForSelectedCars is checked against
 * the selected cars, and onLimitReached fires when that check fails.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.PriceUnit
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

/**
 * All data comes in through parameters and every change goes out through callbacks. Progress 0
 * shows the body and footer fully, and progress 1 makes them transparent.
 */
@Composable
private fun SelectCarRequirementExpandedCard(
    progress: Float,
    totalPrice: Long,
    dayCount: Int,
    confirmEnabled: Boolean,
    showDiscount: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    selectedServices: List<ProviderMoreServiceVo>,
    tagServices: List<ProviderMoreServiceVo>,
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit,
    selectedCars: List<SelectableCarUi>,
    onLimitReached: () -> Unit,
    counterServices: List<ProviderMoreServiceVo>,
    luggage: PersonOfLuggage,
    onLuggageChange: (PersonOfLuggage) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Scrolling content fades out and slides up as progress grows.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .graphicsLayer {
                    alpha = 1f - progress
                    // For example, at progress 0.5 the body is half transparent and shifted up by
                    // 18 hdp.
                    translationY = -36.hdp.toPx() * progress
                }
        ) {
            RequirementHeader(
                carRequirementDescription(selectedServices)
            )
            if (tagServices.isNotEmpty()) {
                RequirementTagSection(
                    tagServices,
                    onToggle = { service ->
                        onServicesChange(updateRequirementService(selectedServices, service) {
                            // Turning on a tag that fails the car check leaves it off with count
                            // 0. Otherwise the checked flag flips: turning on sets nums to
                            // dayCount for day-priced services (3 for a 3-day trip) or 1 for
                            // others, and turning off sets 0.
                            val checked = requirementChecked(it)
                            if (!checked && !canActivateForSelectedCars(it, selectedCars)) {
                                onLimitReached()
                                it.copy(checked = false, nums = 0)
                            } else {
                                it.copy(
                                    checked = !checked,
                                    nums = if (!checked) {
                                        if (it.priceUnit == PriceUnit.DAY) dayCount else 1
                                    } else 0
                                )
                            }
                        })
                    }
                )
            }
            counterServices.forEach { service ->
                RequirementCounterRow(
                    service,
                    {
                        onServicesChange(updateRequirementService(selectedServices, service) {
                            // A day-priced operating vehicle service is cleared in one tap instead
                            // of stepping down. Other services lose one, a null count counts as 0,
                            // and the result never drops below 0. Checked stays true only while
                            // the count is above zero, so 1 becomes 0 and unchecked.
                            if (isOperatingVehicleService(it) && it.priceUnit == PriceUnit.DAY) {
                                it.copy(checked = false, nums = 0)
                            } else {
                                val next = ((it.nums ?: 0) - 1).coerceAtLeast(0)
                                it.copy(checked = next > 0, nums = next)
                            }
                        })
                    },
                    {
                        onServicesChange(updateRequirementService(selectedServices, service) {
                            // The car check runs before anything else, even for a service that is
                            // already on, so a failing service is reset to 0 rather than just left
                            // unchanged.
                            if (!canActivateForSelectedCars(it, selectedCars)) {
                                onLimitReached()
                                it.copy(checked = false, nums = 0)
                            } else if (isOperatingVehicleService(it) && it.priceUnit == PriceUnit.DAY) {
                                it.copy(checked = true, nums = dayCount)
                            } else {
                                // Other services gain one, capped at 100, so a count of 100 stays
                                // at 100.
                                val next = ((it.nums ?: 0) + 1).coerceAtMost(100)
                                it.copy(checked = next > 0, nums = next)
                            }
                        })
                    }
                )
            }
            RequirementPeopleSection(
                luggage,
                onLuggageChange
            )
            Spacer(modifier = Modifier.height(32.hdp))
        }
        // Footer fades out and slides down as progress grows.
        RequirementFooter(
            totalPrice,
            dayCount,
            confirmEnabled,
            showDiscount,
            Modifier.graphicsLayer {
                alpha = 1f - progress
                // The footer slides down, the opposite way to the body, reaching 80 hdp at
                // progress 1.
                translationY = 80.hdp.toPx() * progress
            },
            onPrimaryClick,
            onSecondaryClick
        )
    }
}

/**
 * Maps value linearly from start..end onto 0..1 and clamps the result; with start 0.2 and end 0.6,
 * a value of 0.4 gives 0.5.
 */
private fun phaseProgress(
    value: Float,
    start: Float,
    end: Float
): Float {
    // An empty or reversed range becomes a step at end, which avoids dividing by zero.
    if (end <= start) return if (value >= end) 1f else 0f
    return ((value - start) / (end - start)).coerceIn(0f, 1f)
}
