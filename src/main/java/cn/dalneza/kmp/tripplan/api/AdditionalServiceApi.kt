/*
 * Declares a suspending lookup of additional-service pricing for a city and a service object, with
 * loading defaulting to true.
 */
package cn.dalneza.kmp.tripplan.api

import cn.dalneza.kmp.tripplan.model.AdditionalPriceResponse
import cn.dalneza.kmp.tripplan.model.ServiceObject

/**
 * 附加服务接口。
 */
interface AdditionalServiceApi {
    suspend fun getAdditionalPrice(
        cityId: Long,
        serviceObject: ServiceObject,
        loading: Boolean = true,
    ): AdditionalPriceResponse
}
