package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.TravelOrderCityInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderPriceCityBean
import cn.dalneza.kmp.data.request.RequestCityId
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Each call decodes a RootBean envelope and returns its data only when isSuccess() holds;
 * otherwise it throws HApiException.
 */
class TravelOrderRepository(
    private val net: HNet,
) : TravelOrderApi {

    // GET request with the query map as parameters; a failed API status is reported and thrown.
    @Suppress("UNCHECKED_CAST")
    override suspend fun checkPriceDailyCity(request: RequestCityId): TravelOrderPriceCityBean {
        val net = this.net
        val map = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/price/p/priceArgument/v4.0/checkPriceDailyCity")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        // HTTP status is checked before decoding, so the envelope is only parsed from a response
        // that passed ensureHttpSuccess.
        net.ensureHttpSuccess(response)
        val bean = response.call.bodyNullable(typeInfo<RootBean<TravelOrderPriceCityBean>>())
                as RootBean<TravelOrderPriceCityBean>
        if (bean.isSuccess()) {
            // A success envelope with null data fails this cast with an exception instead of
            // returning null.
            return bean.data as TravelOrderPriceCityBean
        }
        val e = HApiException(bean.message, bean.status)
        // The whole envelope is kept as JSON on the exception for handlers.
        e.data = Json.encodeToString(RootBean.serializer(TravelOrderPriceCityBean.serializer()), bean)
        // The callback and the notifier both run before the throw, so the caller still gets the
        // exception.
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * Same flow as checkPriceDailyCity, against the city-info path.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCityInfo(request: RequestCityId): TravelOrderCityInfoBean {
        val net = this.net
        val map = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/basic/v1.0/currency/getCityInfo")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in map) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        val bean = response.call.bodyNullable(typeInfo<RootBean<TravelOrderCityInfoBean>>())
                as RootBean<TravelOrderCityInfoBean>
        if (bean.isSuccess()) {
            return bean.data as TravelOrderCityInfoBean
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(TravelOrderCityInfoBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

}
