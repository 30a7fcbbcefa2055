package cn.dalneza.kmp.tripplan.model

/**
 * 判断服务详情中的 vehicle_ids 是否包含当前车型。
 *
 * - vehicle_ids 缺失/为空：不命中
 * - carModelId 缺失：不命中
 * - 命中其中任意一个 id：命中
 */
fun isCarModelSupportedByVehicleIds(vehicleIds: String?, carModelId: Long?): Boolean {
    if (vehicleIds.isNullOrBlank() || carModelId == null) return false
    val carModelIdText = carModelId.toString()
    // Exact text match after trimming, so "3, 7" matches 7 but "07" does not.
    return vehicleIds
        .split(",")
        .any { it.trim() == carModelIdText }
}
