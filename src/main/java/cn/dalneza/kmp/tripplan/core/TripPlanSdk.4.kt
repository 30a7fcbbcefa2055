package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig

class TripPlanSdk(
    private val config: TripPlanSdkConfig,
) {

    /**
     * POI 更新拆分为「仅同步本地状态」与「同步远端数据后重算」两步，便于上层自行编排时序。
     *
     * [updatePoiLocal] 只做状态同步：把 [poiData] 写入对应 POI 并标记当天 loading=true，不调用任何接口。
     */
    suspend fun updatePoiLocal(tripId: String, dayIndex: Int, poiItemId: String, poiData: PoiDraft) {
        val day = getDay(tripId, dayIndex)
        val vo = day.poiList.find { it.poiItemId == poiItemId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiItemId")
        applyDraft(vo, poiData)
        day.loading = true
    }

    /**
     * 同步远端数据并在完成后重算本天路线：
     * 找 poi → 起点城市变更检测 → 异步拉服务类型 → 无交集时降级为首个或默认服务类型 → recompute。
     */
    suspend fun updatePoiRemote(
        tripId: String,
        dayIndex: Int,
        poiItemId: String,
        poiData: PoiDraft,
    ) {
        val day = getDay(tripId, dayIndex)
        val vo = day.poiList.find { it.poiItemId == poiItemId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiItemId")

        val originCityId = vo.poiRefCityId
        var refetchServices = false
        // A refetch happens only for the START POI, and only when the draft carries a city that
        // differs from the current one.
        if (vo.markType == PoiMarkType.START && poiData.poiRefCityId != null) {
            val newCityId = poiData.poiRefCityId
            if (newCityId == null || newCityId != originCityId) {
                refetchServices = true
            }
        }

        if (refetchServices) {
            val types = fetchServiceMaxDistanceByCity(poiData.poiRefCityId)
            day.serviceMaxDistance = types
            // If the day's current type is missing from the fetched list, it falls back to the
            // first entry, or to the config default when the list is empty.
            if (types.none { it.key == day.carServiceType.key }) {
                // 复制时重置两个布尔标记，保留实际距离与路线摘要
                day.carServiceType = (types.firstOrNull()?.let {
                    it.copy(it.key, it.name, it.serviceContainTime, it.serviceMaxDistance, false, false)
                } ?: config.defaultCarServiceType.let {
                    it.copy(it.key, it.name, it.serviceContainTime, it.serviceMaxDistance, false, false)
                })
            }
        }

        recomputeRoute(day)
    }

    /** 兼容入口：连续调用 [updatePoiLocal] + [updatePoiRemote]。 */
    suspend fun updatePoi(tripId: String, dayIndex: Int, poiItemId: String, poiData: PoiDraft) {
        updatePoiLocal(tripId, dayIndex, poiItemId, poiData)
        updatePoiRemote(tripId, dayIndex, poiItemId, poiData)
    }

    /**
     * 移除 POI 的"本地状态同步"部分：[removePoiLocal] 只做过滤/索引重排/loading=true，
     * [removePoiRemote] 重算本天路线与统计。
     */
    suspend fun removePoiLocal(tripId: String, dayIndex: Int, poiItemId: String) {
        val day = getDay(tripId, dayIndex)
        val beforeCount = day.poiList.size
        // This removes every entry with the matching id. An unchanged size afterwards means the id
        // was not present.
        day.poiList = day.poiList.filter { it.poiItemId != poiItemId }.toMutableList()
        if (day.poiList.size == beforeCount) {
            throw TripPlanError("第 $dayIndex 天中不存在 POI $poiItemId")
        }
        updatePoiIndices(day)
        day.loading = true
    }

    suspend fun removePoiRemote(tripId: String, dayIndex: Int) {
        val day = getDay(tripId, dayIndex)
        recomputeRoute(day)
    }

    fun updateServiceMaxDistance(tripId: String, dayIndex: Int, serviceMaxDistance: List<CarServiceType>) {
        val day = getDay(tripId, dayIndex)
        // An empty list is rejected here because the fallback below calls first(), which would
        // throw on an empty list.
        if (serviceMaxDistance.isEmpty()) throw TripPlanError("公里数套餐列表不能为空")
        for (t in serviceMaxDistance) {
            // Written as !(x > 0.0) so that a NaN distance is rejected along with zero and
            // negative values.
            if (t.key == 0 || t.name.isBlank() || t.serviceContainTime <= 0 || !(t.serviceMaxDistance > 0.0)) {
                throw TripPlanError("公里数套餐格式无效")
            }
        }
        day.serviceMaxDistance = copyList(serviceMaxDistance)
        // Captured before any replacement so that a fallback type keeps the day's last computed
        // distance and route summary.
        val preservedRouteSummary = day.carServiceType.routeSummary
        val preservedActualDistance = day.carServiceType.actualDistance
        if (day.serviceMaxDistance.none { it.key == day.carServiceType.key }) {
            val first = day.serviceMaxDistance.first()
            day.carServiceType = first.copy(
                first.key,
                first.name,
                first.serviceContainTime,
                first.serviceMaxDistance,
                false,
                false,
                actualDistance = preservedActualDistance,
                routeSummary = preservedRouteSummary,
            )
        }
    }

    /**
     * This returns the current list object. A later removePoiLocal assigns a new list, so a
     * reference held from here will not show that change.
     */
    fun getPois(tripId: String, dayIndex: Int): List<TripPlanRouteDayPoiVo> = getDay(tripId, dayIndex).poiList

}
