/*
 * Finishes the add-places flow: existing waypoints and newly selected POIs are merged,
 * deduplicated, serialized to JSON and handed to the previous screen before navigating back.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 编辑已有路线添加地点：确认按钮
 *
 * - 现有经点转成 HbcPoiItem，与已选地点按 selectionKey 合并去重并编码，塞进前序 SavedStateHandle
 * - popBackStack 弹回前一页
 */
internal fun ConfirmSelectedPoisClick(
    existingWaypoints: List<TripPlanRouteDayPoiVo>,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    navController: NavController
) {
    val existing = existingWaypoints.map { wp -> wp.toHbcPoiItem() }
    // distinctBy keeps the first item for each key, so an existing waypoint wins over a selected
    // duplicate.
    val merged = (existing + selectedPois)
        .distinctBy { poi -> poi.selectionKey() }
    val json = Json.encodeToString(
        ListSerializer(HbcPoiItem.serializer()),
        merged
    )

    // If there is no previous back stack entry, nothing is stored, but the pop below still runs.
    navController.previousBackStackEntry?.savedStateHandle?.set("addedPoisJson", json)
    navController.popBackStack()
}
