package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Trip plan POI 读取模型
 * 包含城市、国家信息
 */
@Serializable
data class TripPlanPoiReadModel(
    val poiRefCityId: Long,      // POI引用的城市ID
    val poiRefCityName: String,  // POI引用的城市名称
    val countryId: Long,         // 国家ID
    val countryName: String,     // 国家名称
    val poiId: String,           // POI ID
    @Serializable(with = PoiTypeAsIntSerializer::class)
    val poiType: PoiType,        // POI类型
    val poiName: String,         // POI名称
    val nameEn: String,          // 英文名称
    val location: String,        // 位置坐标
    val cityLocation: String,    // 城市位置坐标
    val address: String,         // 地址
    val poiIndex: Int,           // 序号
    val poiItemId: String,       // POI实例ID
    val description: String,     // 描述
    val images: String,          // 图片
    val introduction: String,    // 介绍
    val markType: PoiMarkType,      // 标记类型
    val distanceToNext: DistanceInfo?, // 到下一个POI的距离信息
    val flightInfo: FlightInfo?, // 航班信息
    val isPickup: Boolean,       // 标记这个点进行接机
    val isDropOff: Boolean,      // 标记这个点进行送机
    val flightDate: String?,     // 航班日期
    val score: Double?, // 评分
)
