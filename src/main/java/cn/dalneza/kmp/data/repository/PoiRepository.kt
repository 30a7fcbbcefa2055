/*
 * Wraps two POI search endpoints as suspend calls on the shared HNet singleton, which supplies the
 * client, base URL, common headers and error hooks. Both methods follow the same path: build a
 * request object, POST it, check the HTTP status, then decode a RootBean envelope of HbcPoiItem
 * lists. A successful envelope yields its data list. Otherwise the failure is wrapped in
 * HApiException, passed to both error hooks and thrown.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.data.request.RequestPoiGroup
import cn.dalneza.kmp.data.request.RequestPoiList
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PoiRepository {

    /**
     * 获取检索地点列表
     * /p/v1.0/poi/getTripadvisorAheadList
     * @param category 地点类型
     * @param cityId 三方城市ID
     * @param searchQuery 搜索语
     */
    suspend fun getTripadvisorAheadList(
        category: String,
        cityId: Int,
        searchQuery: String = "",
        offset: Int = 0,
        limit: Int = 20
    ): List<HbcPoiItem> {
        // The cityId parameter is sent as hbcCityId, and offset and limit page through results,
        // defaulting to the first 20.
        val request = RequestPoiList(
            category = category,
            hbcCityId = cityId,
            searchQuery = searchQuery,
            offset = offset,
            limit = limit
        )
        val net = HNet.ins
        val response = net.client.post(net.buildApiUrl("/capp-api/poi/p/v1.0/poi/getTripadvisorAheadList")) {
            net.applyCommonHeaders(this)
            setBody<Any>(request)
            method = HttpMethod.Post
        }
        // Runs before body decoding, so the envelope is only parsed after the HTTP-level check.
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<List<HbcPoiItem>>>()
        if (bean.isSuccess()) {
            return bean.data as List<HbcPoiItem>
        }
        // Report the failed response before throwing it to the caller
        val e = HApiException(bean.message, bean.status)
        // Attaches the whole failed envelope as JSON text, so handlers receive status, message and
        // data together.
        e.data = Json.encodeToString(bean)
        // The callback is optional; when unset, only the notifier below sees the error.
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }

    /**
     * 城市搜索列表
     * /p/v4.2/poi/queryPoiGroup
     * @param keyword 搜索语
     * @param cityId 三方城市ID
     * @param location 搜索坐标
     * @param limit 条数（默认10条）
     */
    suspend fun queryPoiGroup(
        keyword: String,
        cityId: Int,
        location: String = "",
        limit: Int = 10
    ): List<HbcPoiItem> {
        val request = RequestPoiGroup(
            key = keyword,
            cityIds = listOf(cityId),
            location = location,
            poiLimit = limit
        )
        val net = HNet.ins
        val response = net.client.post(net.buildApiUrl("/capp-api/poi/p/v4.2/poi/queryPoiGroup")) {
            net.applyCommonHeaders(this)
            setBody<Any>(request)
            method = HttpMethod.Post
        }
        // Same order as above: HTTP check first, then envelope decoding.
        net.ensureHttpSuccess(response)
        val bean = response.body<RootBean<List<HbcPoiItem>>>()
        if (bean.isSuccess()) {
            return bean.data as List<HbcPoiItem>
        }
        // Report the failed response before throwing it to the caller
        val e = HApiException(bean.message, bean.status)
        e.data = Json.encodeToString(bean)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }
}
