package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * 单日游览安排，可以简单理解为数组中的一项
 * date： 游览日期：年月日
 * dateTime：日期时间戳
 * Week : 周几
 * Index： 第几天
 * highLight : 每天一个主题
 * 信息： 路线明细
 * 车型信息：车型，车服务类型，服务里程
 */
@Serializable
data class TripPlanDayReadModel(
    val dayId: String,
    val localDate: String,
    val dateTime: String,
    val dayWeek: String,
    val dayIndex: Int,
    val highLight: String,
    val poiSize:Int,
    val poiList: MutableList<TripPlanPoiReadModel>,
    val carType: CarType,
    val carServiceType: CarServiceType,
    val serviceMaxDistance: List<CarServiceType>,
    val tempFlightNo: String?,
    val loading: Boolean
)
