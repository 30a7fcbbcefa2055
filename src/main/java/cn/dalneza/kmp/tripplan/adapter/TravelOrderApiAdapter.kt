package cn.dalneza.kmp.tripplan.adapter

import cn.dalneza.kmp.data.repository.TravelOrderApi
import cn.dalneza.kmp.data.request.RequestProviderMoreService
import cn.dalneza.kmp.data.request.RequestStudioCarGroupList
import cn.dalneza.kmp.tripplan.api.AdditionalServiceApi
import cn.dalneza.kmp.tripplan.api.QuoteApi
import cn.dalneza.kmp.tripplan.model.AdditionalPriceResponse
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.QuoteResponse
import cn.dalneza.kmp.tripplan.model.QuoteTravelParams
import cn.dalneza.kmp.tripplan.model.ServiceObject
import cn.dalneza.kmp.tripplan.model.StudioCarGroup

/**
 * [TravelOrderApi] 到 [QuoteApi] / [AdditionalServiceApi] 的适配器。
 */
class TravelOrderApiAdapter(private val api: TravelOrderApi) : QuoteApi, AdditionalServiceApi {

    override suspend fun queryQuote(params: QuoteTravelParams): QuoteResponse {
        // The same params always build the route bean with the false flag.
        val bean = params.toTravelOrderTripPlanRouteBean(false)

        val data = api.queryQuote(bean)

        return data.toQuoteResponse()
    }

    /**
     * Maps each car group one to one, keeping the order returned by the API.
     */
    override suspend fun getStudioCarGroupList(studioId: String): List<StudioCarGroup> =
        api.getStudioCarGroupList(RequestStudioCarGroupList(studioId)).map { it.toTripPlanStudioCarGroup() }
    /**
     * Any failure of [TravelOrderApi.getUserCenterCouponList] degrades to an
     * empty list, as does a missing list in the response.
     */
    override suspend fun getUserCenterCouponList(userId: String): List<CouponVo> = runCatching {
        api.getUserCenterCouponList(userId).list ?: emptyList()
    }.getOrElse { emptyList() }

    /**
     * cityId must fit in an Int, because toInt keeps only the low 32 bits and a larger id would
     * wrap to a different city. The service object is sent by its name.
     */
    override suspend fun getAdditionalPrice(
        cityId: Long,
        serviceObject: ServiceObject,
        loading: Boolean,
    ): AdditionalPriceResponse = api.getProviderMoreService(
        RequestProviderMoreService(cityId.toInt(), serviceObject.name),
    ).toAdditionalPriceResponse()
}
