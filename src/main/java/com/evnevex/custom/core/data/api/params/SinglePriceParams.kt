/*
 * Builds a price request for a one-way or round trip from SingleParams. When the input is
 * non-null, the outbound leg is always filled. The return leg is added only when singleType is 1.
 * A null input returns an object whose fields are all null. Within each leg, a missing POI or city
 * leaves its fields null.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.SingleParams
import com.evnevex.custom.core.data.local.UserLocal
import java.io.Serializable

class SinglePriceParams : Serializable {
    var isSetBack: Int? = null
    var singleGoParam: SingleParam? = null
    var singleBackParam: SingleParam? = null

    /**
     * Holds one leg of a trip, with start and end taken from separate POIs.
     */
    class SingleParam : Serializable {
        var userId: String? = null //用户id
        var endAddress: String? = null //地点名称
        var endDetailAddress: String? = null //地点详细位置
        var endLocation: String? = null //地点经纬度坐标
        var poiId: String? = null //地点id
        var poiType: Int? = null //地点类型
        var serviceTime: String? = null //服务时间
        var startAddress: String? = null
        var startDetailAddress: String? = null //地点详细位置
        var startLocation: String? = null //地点经纬度坐标
        var channelId: String? = null //渠道号
        var serviceCityId: Int? = null //服务城市id
        var serviceCityName: String? = null //服务城市名称
    }

    companion object {
        /**
         * Lets Java callers use SinglePriceParams.getParams without the companion.
         */
        @JvmStatic
        fun getParams(singleParams: SingleParams?): SinglePriceParams {
            val params: SinglePriceParams = SinglePriceParams()
            if (singleParams != null) {
                params.isSetBack = singleParams.singleType
                var singleParam: SingleParam = SingleParam()
                singleParam.channelId = "18"
                singleParams.endPoi?.apply {
                    // Only the end POI supplies id and type, so poiId and poiType describe the
                    // destination.
                    singleParam.poiId = id
                    singleParam.poiType = itemTypeInt
                    singleParam.endAddress = nameCn
                    singleParam.endDetailAddress = addressCn
                    singleParam.endLocation = loacation
                }
                singleParams.startPoi?.apply {
                    singleParam.startAddress = nameCn
                    singleParam.startDetailAddress = addressCn
                    singleParam.startLocation = loacation
                }
                singleParams.startCity?.apply {
                    singleParam.serviceCityId = cityId
                    singleParam.serviceCityName = name
                }
                singleParam.serviceTime = singleParams.time
                // The user id is read again for each leg.
                singleParam.userId = UserLocal.getUserId()
                params.singleGoParam = singleParam

                // Any other value, including null, leaves singleBackParam null.
                if (params.isSetBack == 1) { // 双程
                    // A new instance is needed because the outbound leg already holds the previous
                    // one.
                    singleParam = SingleParam()
                    singleParam.channelId = "18"
                    singleParams.backEndPoi?.apply {
                        singleParam.poiId = id
                        singleParam.poiType = itemTypeInt
                        singleParam.endAddress = nameCn
                        singleParam.endDetailAddress = addressCn
                        singleParam.endLocation = loacation
                    }
                    singleParams.backStartPoi?.apply {
                        singleParam.startAddress = nameCn
                        singleParam.startDetailAddress = addressCn
                        singleParam.startLocation = loacation
                    }
                    singleParams.backStartCity?.apply {
                        singleParam.serviceCityId = cityId
                        singleParam.serviceCityName = name
                    }
                    singleParam.serviceTime = singleParams.backTime
                    singleParam.userId = UserLocal.getUserId()
                    params.singleBackParam = singleParam
                }
            }
            return params
        }
    }
}
