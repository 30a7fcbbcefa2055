/*
 * Describes one daily car-hire order leg as a kotlinx.serialization data class: where the car
 * starts and ends (site, city, country, coordinates, address), the service's maximum time and
 * distance, and a list of station details. It has no methods, so any object that builds or decodes
 * it holds plain values.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a payload that omits any key still decodes,
 * and callers must null-check each field. Data-class equality compares the station list element by
 * element along with all the other properties.
 */
@Serializable
data class TravelOrderCarDailyBean(
    /**
     * 用车开始站点id
     */
    val startPoiId: String? = null,

    /**
     * 用车开始的站点城市id
     */
    val startCityId: Long? = null,

    /**
     * 用车起点地址名称
     */
    val startPoiName: String? = null,

    /**
     * 用车起点地址所在城市
     */
    val startCityName: String? = null,

    /**
     * 起点类型
     */
    val startPoiType: Int? = null,

    /**
     * 起点城市类型
     */
    val startCityType: Int? = null,

    /**
     * 用车起点地址经纬度
     */
    val startPoiLocation: String? = null,

    /**
     * 起点城市中心经纬度
     */
    val startCityLocation: String? = null,

    /**
     * 起点站点国家id
     */
    val startCountryId: Long? = null,

    /**
     * 起点国家名称
     */
    val startCountryName: String? = null,

    /**
     * 用车开始的具体地址
     */
    val startAddressDetail: String? = null,

    /**
     * 用车结束站点id
     */
    val endPoiId: String? = null,

    /**
     * 用车结束站点所在城市id
     */
    val endCityId: Long? = null,

    /**
     * 用车结束地址名称
     */
    val endPoiName: String? = null,

    /**
     * 用车结束地址所在城市
     */
    val endCityName: String? = null,

    /**
     * 终点类型
     */
    val endPoiType:Int? = null,

    /**
     * 终点城市类型
     */
    val endCityType:Int? = null,

    /**
     * 用车结束地址坐标
     */
    val endPoiLocation:String? = null,

    /**
     * 终点城市中心经纬度
     */
    val endCityLocation:String? = null,

    /**
     * 终点站点国家id
     */
    val endCountryId:Long? = null,

    /**
     * 终点国家名称
     */
    val endCountryName:String? = null,

    /**
     * 用车结束具体地址
     */
    val endAddressDetail:String? = null,

    /**
     * 服务最长时长
     */
    val serviceMaxTime:Int? = null,

    /**
     * 服务最长里程
     */
    val serviceMaxDistance:Double? = null,

    // 用车站点详情列表
    val stationsBaseRspList: List<TravelOrderStationBaseBean>? = null,
)
