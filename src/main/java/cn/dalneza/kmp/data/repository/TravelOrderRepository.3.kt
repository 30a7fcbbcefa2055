package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.MoreRequirementBean
import cn.dalneza.kmp.data.bean.StudioCarGroupBean
import cn.dalneza.kmp.data.request.RequestStudioCarGroupList
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 旅行订单业务仓库实现。
 */
class TravelOrderRepository(
    private val net: HNet,
) : TravelOrderApi {

    /**
     * 查询更多用车需求。
     * 成功时返回 [MoreRequirementBean]。
     */
    override suspend fun queryMoreRequirement(): MoreRequirementBean {
        // With no parameters, the loop below adds nothing.
        val params = emptyMap<String, Any?>()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/bics/p/v1.0/queryMoreRequirement")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in params) {
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        // This check runs before the body is read, so a failing HTTP status never reaches body
        // decoding.
        net.ensureHttpSuccess(response)
        // Full generic type may be unavailable on some platforms; fall back to the raw class
        val type: KType? = try {
            typeOf<RootBean<MoreRequirementBean>>()
        } catch (e: Throwable) {
            null
        }
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(TypeInfo(RootBean::class, type)) as RootBean<MoreRequirementBean>
        if (bean.isSuccess()) {
            return bean.data as MoreRequirementBean
        }
        // Callbacks receive the exception with data already set, and the exception is thrown only
        // after both notification steps have run.
        val e = HApiException(bean.message, bean.status)
        // The whole envelope is re-encoded, so error handlers can read message, status and data as
        // JSON.
        e.data = Json.encodeToString(RootBean.serializer(MoreRequirementBean.serializer()), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    override suspend fun getStudioCarGroupList(request: RequestStudioCarGroupList): List<StudioCarGroupBean> {
        val params = request.toQueryMap()
        val client = net.client
        val url = net.buildApiUrl("/capp-api/provider/c/v1.0/getStudioCarGroupList")
        val builder = HttpRequestBuilder()
        builder.url(url)
        net.applyCommonHeaders(builder)
        for ((key, value) in params) {
            // Ktor's parameter() skips null values, so null fields in the query map add nothing to
            // the URL.
            builder.parameter(key, value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        net.ensureHttpSuccess(response)
        // Full generic type may be unavailable on some platforms; fall back to the raw class
        val type: KType? = try {
            typeOf<RootBean<List<StudioCarGroupBean>>>()
        } catch (e: Throwable) {
            null
        }
        @Suppress("UNCHECKED_CAST")
        val bean = response.call.bodyNullable(TypeInfo(RootBean::class, type)) as RootBean<List<StudioCarGroupBean>>
        if (bean.isSuccess()) {
            return bean.data as List<StudioCarGroupBean>
        }
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(RootBean.serializer(ListSerializer(StudioCarGroupBean.serializer())), bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }
}
