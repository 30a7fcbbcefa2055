package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import java.util.concurrent.CancellationException

private suspend fun removePoiFromDay(
    tripStoreState: KmpTripStoreState,
    day: TripPlanDayReadModel,
    travelOrderViewModel: TravelOrderViewModel?,
    poi: TripPlanPoiReadModel,
) {
    selectDay(
        tripStoreState = tripStoreState,
        day = day,
        travelOrderViewModel = travelOrderViewModel,
    )
    runCatching {
        if (poi.markType == PoiMarkType.WAYPOINT && poi.poiItemId.isNotBlank()) {
            travelOrderViewModel?.store?.actions?.removePoi(poi.poiItemId)
        } else {
            // 返回站首尾卡片没有 poiItemId，只能走 dayIndex + markType 删除。
            travelOrderViewModel?.store?.actions?.removePoiInfoByStartEnd(
                dayIndex = day.dayIndex,
                targetMarkType = poi.markType,
            )
        }
    }
}

private suspend fun reorderDayPois(
    tripStoreState: KmpTripStoreState,
    day: TripPlanDayReadModel,
    travelOrderViewModel: TravelOrderViewModel?,
    orderedPois: List<TripPlanPoiReadModel>,
) {
    selectDay(
        tripStoreState = tripStoreState,
        day = day,
        travelOrderViewModel = travelOrderViewModel,
    )
    // Cancellation is rethrown so a cancelled coroutine stops instead of showing a toast. Other
    // failures show their message or a fallback.
    runCatching {
        // Only waypoints with a non-blank poiId are sent, so start and end cards never enter the
        // order. Each entry uses poiItemId, falling back to poiId when it is blank.
        travelOrderViewModel?.store?.actions?.updateDayPoiOrder(
            dayIndex = day.dayIndex,
            poiIds = orderedPois
                .filter { it.markType == PoiMarkType.WAYPOINT && it.poiId.isNotBlank() }
                .map { it.poiItemId.ifBlank { it.poiId } },
        )
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        HToast.show(throwable.message ?: "途经点排序失败，请重试")
    }
}

private suspend fun stopDayDrawerMotion(dayDrawerMotion: Animatable<Float, AnimationVector1D>) {
    // Stopping leaves the drawer at its current value, and an in-flight animateTo ends with a
    // CancellationException.
    dayDrawerMotion.stop()
}

/**
 * Velocity is clamped to ±8 progress per second.
 */
private suspend fun releaseDayDrawer(
    dayDrawerMotion: Animatable<Float, AnimationVector1D>,
    releaseProgress: Float,
    dayDrawerDragging: androidx.compose.runtime.MutableState<Boolean>,
    target: Float,
    progressVelocity: Float,
    dayDrawerViewportProgress: androidx.compose.runtime.MutableFloatState,
    dayDrawerLayoutSettled: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Snapping first starts the spring from the release position.
    dayDrawerMotion.snapTo(releaseProgress)
    dayDrawerDragging.value = false
    // 这里直接吃掉手势末速度，让 spring 沿用户已有的进入速度一次性接到目标位置。
    dayDrawerMotion.animateTo(
        targetValue = target,
        animationSpec = spring(
            dampingRatio = 0.90f,
            stiffness = 360f,
            visibilityThreshold = 0.001f,
        ),
        initialVelocity = progressVelocity.coerceIn(-8f, 8f),
    )
    // Reached only if animateTo finishes without being interrupted.
    dayDrawerViewportProgress.floatValue = target
    dayDrawerLayoutSettled.value = true
}
