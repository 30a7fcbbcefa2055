package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.PriceUnit
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

// Expanded requirement card: lists the requirement services of the car selection
// (plain services are toggled, counter services are counted) and the total price.
@Composable
private fun SelectCarRequirementExpandedCard(
    services: List<ProviderMoreServiceVo>,
    selectedCars: List<CarPriceItem>,
    personOfLuggage: PersonOfLuggage,
    basePrice: Long,
    travelDays: Int,
    loading: Boolean,
    showPrice: Boolean = true,
    confirmProgress: Float = 0f,
    onOpenPriceDetail: () -> Unit = {},
    modifier: Modifier = Modifier,
    onOperatingVehicleUnsupported: () -> Unit = {},
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit = {},
    onPersonChange: (PersonOfLuggage) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Vehicle title services are never shown or priced here. Updates still go through the full
    // `services` list, so those entries are passed back unchanged in `onServicesChange`.
    val displayedServices = services.filterNot { it.isVehicleTitleService() }
    val baseServices = displayedServices
        .filterNot { it.isRequirementCounterService() }
    val counterServices = orderedCounterServices(
        displayedServices.filter { it.isRequirementCounterService() }
    )
    // The total uses only the displayed services, so title services never add to it.
    val totalPrice = calculateRequirementTotalPrice(
        basePrice = basePrice,
        services = displayedServices,
        travelDays = travelDays
    )

    Surface(
        modifier = modifier.fillMaxWidth().travelOrderCssShadow(),
        shape = travelOrderCardShape,
        color = travelOrderCardBackground,
        border = travelOrderCardBorder,
        shadowElevation = 0.hdp,
    ) {
        Column(modifier = Modifier.padding(horizontal = 12.hdp, vertical = 14.hdp)) {
            Text(
                text = "请选择乘车人数及行李数",
                style = MaterialTheme.typography.displayMedium.copy(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    color = Color(0xFF262728),
                    fontWeight = FontWeight.Medium
                ),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.hdp)
                    .clip(RoundedCornerShape(8.hdp))
                    .background(Color.White)
                    .padding(horizontal = 12.hdp, vertical = 16.hdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A stored count below 1 is shown as 1, and both steps start from that shown
                // value. For example, a stored 0 appears as 1 and an increase sends 2.
                SelectCarPeopleStepper(
                    value = personOfLuggage.personOfCar.coerceAtLeast(1),
                    min = 1,
                    max = 99,
                    onIncrease = {
                        val nextCount = personOfLuggage.personOfCar.coerceAtLeast(1) + 1
                        onPersonChange(personOfLuggage.copy(personOfCar = nextCount))
                    },
                    onDecrease = {
                        val nextCount = personOfLuggage.personOfCar.coerceAtLeast(1) - 1
                        onPersonChange(personOfLuggage.copy(personOfCar = nextCount))
                    }
                )
            }

            if (displayedServices.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(top = 12.hdp),
                    verticalArrangement = Arrangement.spacedBy(8.hdp)
                ) {
                    // Plain services are on/off toggles. Each one is updated inside the full
                    // `services` list, not the filtered one.
                    baseServices.forEach { service ->
                        SelectCarMorphServiceRow(
                            service = service,
                            onCountUp = null,
                            onCountDown = null,
                            onToggleChecked = {
                                onServicesChange(
                                    updateRequirementService(services, service) { current ->
                                        val checked = current.requirementChecked()
                                        // Support for the selected cars is checked only when
                                        // turning a service on. Turning one off is always allowed.
                                        if (!checked && !current.canActivateForSelectedCars(selectedCars)) {
                                            onOperatingVehicleUnsupported()
                                            // An unsupported service is forced off with a zero
                                            // count, so it cannot stay selected or priced.
                                            current.copy(nums = 0, checked = false)
                                        } else {
                                            current.copy(
                                                nums = if (!checked) {
                                                    // A day-priced service covers every travel day, so a
                                                    // 3-day trip sets `nums` to 3. Any other unit sets
                                                    // it to 1.
                                                    if (current.priceUnit == PriceUnit.DAY) travelDays else 1
                                                } else {
                                                    // Unchecking always clears the count, so an
                                                    // unchecked service adds nothing to the total.
                                                    0
                                                },
                                                checked = !checked
                                            )
                                        }
                                    }
                                )
                            }
                        )
                    }

                    counterServices.forEach { service ->
                        SelectCarMorphServiceRow(
                            service = service,
                            onCountUp = {
                                onServicesChange(
                                    updateRequirementService(services, service) { current ->
                                        if (!current.canActivateForSelectedCars(selectedCars)) {
                                            onOperatingVehicleUnsupported()
                                            current.copy(nums = 0, checked = false)
                                        } else if (current.isOperatingVehicleService() && current.priceUnit == PriceUnit.DAY) {
                                            // Day-priced operating vehicles always cover the whole trip.
                                            current.copy(nums = travelDays, checked = true)
                                        } else {
                                            // A null count is treated as 0 and the result is
                                            // capped at 100, so increasing at 100 keeps 100.
                                            val nextCount = ((current.nums ?: 0) + 1).coerceAtMost(100)
                                            current.copy(
                                                nums = nextCount,
                                                checked = nextCount > 0
                                            )
                                        }
                                    }
                                )
                            },
                            onCountDown = {
                                onServicesChange(
                                    updateRequirementService(services, service) { current ->
                                        if (current.isOperatingVehicleService() && current.priceUnit == PriceUnit.DAY) {
                                            // A day-priced operating vehicle has no partial count,
                                            // so counting down clears it completely.
                                            current.copy(nums = 0, checked = false)
                                        } else {
                                            // The count never drops below 0, and `checked` stays
                                            // true only while the count is positive.
                                            val nextCount = ((current.nums ?: 0) - 1).coerceAtLeast(0)
                                            current.copy(
                                                nums = nextCount,
                                                checked = nextCount > 0
                                            )
                                        }
                                    }
                                )
                            },
                            onToggleChecked = null
                        )
                    }
                }
            }

            // When the price row is hidden, the total is still computed but not shown.
            if (showPrice) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.hdp)
                        .clickable(onClick = onOpenPriceDetail),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    Text(
                        text = totalPrice.toString(),
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }

            // While loading, the confirm button is dimmed and has no click handler, so `onConfirm`
            // cannot fire.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.hdp)
                    .clip(RoundedCornerShape(8.hdp))
                    .background(
                        if (!loading) {
                            travelOrderAccentColor
                        } else {
                            travelOrderAccentColor.copy(alpha = 0.3f)
                        }
                    )
                    .let { buttonModifier ->
                        if (!loading) {
                            buttonModifier.clickable(onClick = onConfirm)
                        } else {
                            buttonModifier
                        }
                    }
                    .padding(vertical = 14.hdp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "确认选择",
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

        }
    }
}
