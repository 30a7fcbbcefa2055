package cn.dalneza.kmp.tripplan.model

// ── POI 草稿 ──
/**
 * 代表行程中的一个 POI 节点（景点/餐厅/酒店等）。
 */
data class PoiDraft(
    val poiRefCityId: Long? = null,
    val poiRefCityName: String? = null,
    val countryId: Long? = null,
    val countryName: String? = null,
    val poiId: String? = null,
    val poiType: PoiType? = null,
    val poiName: String? = null,
    val nameEn: String? = null,
    val location: String? = null,
    val cityLocation: String? = null,
    val address: String? = null,
    val poiIndex: Int? = null,
    val poiItemId: String? = null,
    val description: String? = null,
    val images: String? = null,
    val introduction: String? = null,
    val markType: PoiMarkType? = null,
    val distanceToNext: DistanceInfo? = null,
    val flightInfo: FlightInfo? = null,
    val isPickup: Boolean? = null,
    val isDropOff: Boolean? = null,
    val flightDate: String? = null,
    val score: Double? = null,
)
