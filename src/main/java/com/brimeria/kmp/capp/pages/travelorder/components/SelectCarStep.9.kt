package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.store.calcCouponDeductionAmount

// Requirement card that morphs from a compact summary row into the full requirement editor
// (tags, counter rows, people section and footer) as progress goes from 0 to 1.
@Composable
private fun SelectCarRequirementMorphCard(
    serviceCount: Int,
    services: List<ProviderMoreServiceVo>,
    selectedCars: List<CarPriceItem>,
    personOfLuggage: PersonOfLuggage,
    basePrice: Long,
    bestCoupon: CouponVo?,
    couponEnabled: Boolean,
    travelDays: Int,
    loading: Boolean,
    showPrice: Boolean,
    progress: Float,
    confirmProgress: () -> Float,
    onOpenPriceDetail: () -> Unit,
    shadowAlpha: Float = 1f,
    modifier: Modifier = Modifier,
    onClickCompact: () -> Unit = {},
    onOperatingVehicleUnsupported: () -> Unit = {},
    onServicesChange: (List<ProviderMoreServiceVo>) -> Unit = {},
    onPersonChange: (PersonOfLuggage) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Clamp so an overshooting animation cannot push any phase outside its window.
    val p = progress.coerceIn(0f, 1f)
    val headerProgress = phaseProgress(p, 0.1F, 0.42F)
    // Content starts as the header finishes, and the footer overlaps the content from 0.65 so it
    // rises before the content settles.
    val contentProgress = phaseProgress(p, 0.42F, 0.88F)
    val footerProgress = phaseProgress(p, 0.65F, 1F)
    val shape = RoundedCornerShape(travelOrderCardRadius)
    // Vehicle title services are neither shown nor priced. Later calls that need the whole list
    // still take the unfiltered services.
    val viewServices = services
        .filterNot { isVehicleTitleService(it) }
    val normalServices = viewServices.filterNot(::isRequirementCounterService)
    val counterServices = viewServices.filter(::isRequirementCounterService).let(::orderedCounterServices)
    // Priced from the filtered view, so title services never add to the total.
    val totalPrice = calculateRequirementTotalPrice(basePrice, viewServices, travelDays)
    val discountAmount = if (couponEnabled && bestCoupon != null) calcCouponDeductionAmount(bestCoupon, totalPrice) else 0L
    // Floor at zero in case the coupon deduction exceeds the total.
    val finalPrice = (totalPrice - discountAmount).coerceAtLeast(0L)

    // The compact card takes clicks only while fully collapsed, and the expanded content is
    // composed only past the same threshold.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .travelOrderCssShadow(alpha = shadowAlpha)
            .clip(shape)
            .background(travelOrderCardBackground)
            .border(travelOrderCardBorder, shape)
            .clickable(enabled = p < 0.001F, onClick = onClickCompact),
        contentAlignment = Alignment.TopStart,
    ) {
        // The summary row stays composed throughout. It fades out and lifts by 16 hdp as the
        // header phase runs.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.hdp, vertical = 48.hdp)
                .graphicsLayer {
                    alpha = 1f - headerProgress
                    translationY = -16.hdp.toPx() * headerProgress
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "车辆要求",
                modifier = Modifier.weight(1f),
                color = Color(0xFF757575),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
            Text(
                text = if (serviceCount > 0) "${serviceCount}项" else "选择",
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 36.hsp,
            )
        }

        if (p > 0.001F) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Reading confirmProgress inside the layer block keeps confirm animation
                        // in the draw phase. Content fades over the first 22% of confirm and moves
                        // up by 36 hdp, after entering from 52 hdp below.
                        val confirm = phaseProgress(confirmProgress().coerceIn(0F, 1F), 0F, 0.22F)
                        alpha = (1f - confirm) * contentProgress
                        translationY = 52.hdp.toPx() * (1f - contentProgress) - 36.hdp.toPx() * confirm
                    },
            ) {
                // The weighted scroll area takes the leftover height, so the footer stays pinned
                // below it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // The description is built from all services, including title services.
                    RequirementHeader(carRequirementDescription(services))
                    if (normalServices.isNotEmpty()) {
                        // Tag edits receive the full services list, the selected cars and the
                        // travel days rather than the filtered view.
                        RequirementTagSection(normalServices) { vo ->
                            tagSectionChange(
                                onServicesChange,
                                services,
                                selectedCars,
                                onOperatingVehicleUnsupported,
                                travelDays,
                                vo,
                            )
                        }
                    }
                    counterServices.forEach { vo ->
                        RequirementCounterRow(
                            vo,
                            { counterRowAction(onServicesChange, services, vo) },
                            {
                                counterRowSecondaryAction(
                                    onServicesChange,
                                    services,
                                    vo,
                                    selectedCars,
                                    onOperatingVehicleUnsupported,
                                    travelDays,
                                )
                            },
                        )
                    }
                    RequirementPeopleSection(
                        personOfLuggage,
                        onPersonChange,
                    )
                    Spacer(modifier = Modifier.height(32.hdp))
                }
                RequirementFooter(
                    finalPrice,
                    travelDays,
                    showPrice,
                    loading,
                    Modifier.graphicsLayer {
                        // The footer leaves faster than the content, over the first 12% of
                        // confirm, and drops 80 hdp instead of rising.
                        val confirm = phaseProgress(confirmProgress().coerceIn(0F, 1F), 0F, 0.12F)
                        alpha = (1f - confirm) * footerProgress
                        translationY = 24.hdp.toPx() * (1F - footerProgress) + 80.hdp.toPx() * confirm
                    },
                    onOpenPriceDetail,
                    onConfirm,
                )
            }
        }
    }
}
