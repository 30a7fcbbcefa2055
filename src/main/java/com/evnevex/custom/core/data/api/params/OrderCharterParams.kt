/*
 * Describes a charter order request as a mutable bean that extends OrderCreateParams, with every
 * top-level field nullable until the caller sets it. Trip details sit in JourneyData, which holds
 * a list of JourneySingle day entries. Each entry points to PassCity values for its start and end
 * cities and AddressItem values for its stops. Every nested type implements Serializable, so each
 * of them can be serialized as part of the request.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.PlayBean
import java.io.Serializable

class OrderCharterParams : OrderCreateParams() {

    var priceCoup: Int? = null
    var priceActual: Int? = null
    var orderChannel: String? = null
    var orderChannelName: String? = null
    var insuranceStatus: Int? = null
    var couponId: String? = null
    var userId: String? = null
    var serviceCityId: Int? = null
    var serviceEndCityId: Int? = null
    var totalDay: Int? = null
    var serviceTime: String? = null
    var serviceDestAddress: String? = null
    var serviceDestAddressDetail: String? = null
    var serviceDestPoi: String? = null
    var serviceDestPoint: String? = null
    var serviceStartAddress: String? = null
    var serviceStartAddressDetail: String? = null
    var serviceStartPoi: String? = null
    var serviceStartPoint: String? = null
    var servicePassagerName: String? = null
    var servicePassagerMobile: String? = null
    var servicePassagerAreacode: String? = null
    var backupAreaCode: String? = null
    var backupMobile: String? = null
    var orderAdditionals: List<OrderAdditionalParams>? = null
    var serviceCarModel: String? = null
    var serviceCarModelName: String? = null
    var priceChannel: Int? = null
    var journeyData: JourneyData? = null

    class JourneyData : Serializable {
        var journeySingles: List<JourneySingle>? = null
        /**
         * Defaults to 0, while the outer totalDay is null until set.
         */
        var totalDay: Int = 0
        var passCityNames: String? = null
        var passCitys: List<PassCity>? = null
    }

    class JourneySingle : Serializable {
        // 服务日期
        var serviceTime: String? = null
        // 服务时长限制
        var serviceMaxTime: Int? = null
        // 服务里程限制
        var serviceMaxDistance: Int? = null
        var tourType: Int? = null
        var tourTypeName: String? = null
        var priceBase: Int? = null
        var priceChannel: Int? = null
        var index: Int = 0
        var endCityInfo: PassCity? = null
        var passAddressInfo: List<AddressItem>? = null
        var startAddress: AddressItem? = null
        var startCityInfo: PassCity? = null
        var endAddress: AddressItem? = null

        fun isCrosstown(): Boolean {
            // Throws NullPointerException if either city info is missing. Only cityId is compared,
            // so two cities with the same id but different names do not count as crosstown.
            return startCityInfo!!.cityId != endCityInfo!!.cityId
        }
        fun isShowFence():Boolean{
            // A null tourType gives false.
            return tourType == 1 || tourType == 2
        }
    }

    /**
     * Values are read from the PlayBean once, when the item is constructed.
     */
    class AddressItem(bean: PlayBean) : Serializable {
        // 目的地名称
        var address: String? = bean.nameCn
        // 目的地地址
        var addressDetail: String? = bean.addressCn
        // 目的地位置
        var location: String? = bean.loacation
        var poiId: String? = bean.id
        var poiType: Int = bean.itemTypeInt
        var poiTypeName: Int = bean.itemType
    }

    /**
     * Not a data class, so equals compares instances by identity rather than by cityId.
     */
    class PassCity(var cityId: Int, var cityName: String) : Serializable
}
