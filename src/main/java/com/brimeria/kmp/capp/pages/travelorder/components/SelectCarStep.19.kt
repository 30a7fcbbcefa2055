package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.PriceAdditionalType
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.isCounterService

@Composable
private fun PriceLine(
    label: String,
    amount: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = Color(0xFF666666),
            fontSize = 28.hsp,
        )
        Text(
            text = amount,
            color = Color(0xFF1A1A1A),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

private fun lerpDp(start: Dp, stop: Dp, fraction: Float): Dp {
    // Progress outside 0..1, such as spring overshoot, is clamped, so start 100dp, stop 200dp
    // gives 125dp at 0.25 and stays 200dp at 1.3.
    val t = fraction.coerceIn(0f, 1f)
    return start + (stop - start) * t
}

// Fixes the measured height to a value interpolated between start and end by progress.
private fun Modifier.motionHeight(
    start: Dp,
    end: Dp,
    progress: () -> Float,
): Modifier = layout { measurable, constraints ->
    val height = lerpDp(start, end, progress())
    // Clamping to the incoming constraints keeps the interpolated height inside what the parent
    // allows, even when start or end exceed it.
    val heightPx = constraints.constrainHeight(height.roundToPx())
    val placeable = measurable.measure(
        constraints.copy(
            minHeight = heightPx,
            maxHeight = heightPx,
        ),
    )
    layout(placeable.width, heightPx) {
        placeable.placeRelative(0, 0)
    }
}

private fun syncRequirementDraft(
    originalServices: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
): List<ProviderMoreServiceVo> =
    originalServices.ifEmpty { previewRequirementServices() }.map { original ->
        val selected = selectedServices.firstOrNull { selectedService ->
            original.sameRequirementService(selectedService)
        }
        // A selected entry's values win. Otherwise the original count is kept, defaulting to 0.
        val nums = selected?.nums ?: original.nums ?: 0
        // Without a selection, a positive count alone is enough to mark the service checked.
        val checked = selected?.checked ?: (nums > 0 || original.checked == true)
        original.copy(nums = nums, checked = checked)
    }

/**
 * Keeps only counted, non-per-person services with a positive quantity, excluding the
 * vehicle-title entry, and marks them checked.
 */
private fun selectedRequirementServices(
    services: List<ProviderMoreServiceVo>,
): List<ProviderMoreServiceVo> =
    services
        .filterNot { service -> isVehicleTitleService(service) }
        .filterNot { service -> service.priceAdditionalUsageType == PriceAdditionalType.PERSON }
        .filter { service -> (service.nums ?: 0) > 0 }
        .map { service -> service.copy(checked = true) }

private fun isVehicleTitleService(service: ProviderMoreServiceVo): Boolean =
    service.classification.orEmpty().trim() == "车辆标题"

/**
 * Falls back to the fixed text when there is no vehicle-title entry or its description is null.
 */
private fun carRequirementDescription(services: List<ProviderMoreServiceVo>): String =
    services.firstOrNull { service -> isVehicleTitleService(service) }?.serviceDisplayDesc
        ?: "向导将视情况尽力满足、不同地区可能存在差异"

private fun isChildSeatService(service: ProviderMoreServiceVo): Boolean =
    service.travelServiceName().contains("儿童座椅")

private fun isRequirementCounterService(service: ProviderMoreServiceVo): Boolean =
    isChildSeatService(service) ||
        isOperatingVehicleService(service) ||
        service.priceUnit?.let(::isCounterService) == true

private fun requirementChecked(service: ProviderMoreServiceVo): Boolean =
    service.checked == true || (service.nums ?: 0) > 0

/**
 * Moves every operating-vehicle service to just after the first child-seat entry, so [Op, A, Seat]
 * becomes [A, Seat, Op]. The input order is returned unchanged when either kind is absent.
 */
private fun orderedCounterServices(services: List<ProviderMoreServiceVo>): List<ProviderMoreServiceVo> {
    val operatingServices = services.filter { service -> isOperatingVehicleService(service) }
    if (operatingServices.isEmpty()) return services
    val rest = services.filterNot { service -> isOperatingVehicleService(service) }.toMutableList()
    val childSeatIndex = rest.indexOfFirst { service -> isChildSeatService(service) }
    if (childSeatIndex < 0) return services
    rest.addAll(childSeatIndex + 1, operatingServices)
    return rest
}

private fun updateRequirementService(
    services: List<ProviderMoreServiceVo>,
    target: ProviderMoreServiceVo,
    update: (ProviderMoreServiceVo) -> ProviderMoreServiceVo,
): List<ProviderMoreServiceVo> =
    services.map { service ->
        if (service.sameRequirementService(target)) update(service) else service
    }

/**
 * guideServiceId takes precedence over id, and ids compare as strings so numerically equal values
 * of different types still match. Names are used only when either side lacks an id, and false is
 * returned if nothing comparable is present.
 */
private fun ProviderMoreServiceVo.sameRequirementService(other: ProviderMoreServiceVo): Boolean {
    val leftId = guideServiceId ?: id
    val rightId = other.guideServiceId ?: other.id
    return when {
        this === other -> true
        leftId != null && rightId != null -> leftId.toString() == rightId.toString()
        guideServiceName != null && other.guideServiceName != null ->
            guideServiceName == other.guideServiceName
        else -> false
    }
}
