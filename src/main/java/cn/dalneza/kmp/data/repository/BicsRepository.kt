/*
 * Fetches banner lists by keyword group, the new-user gift, the travel dictionary, classic travel
 * lists and the classical-cities list from the capp API through HNet's shared client. The typed
 * calls go through postRoot or getRoot. Both build the URL with buildApiUrl, apply the common
 * headers and pass the response to readRoot, which checks the HTTP status and then either unwraps
 * RootBean data or throws HApiException. The classical-cities call instead fetches the raw body
 * with getRaw and parses it with ClassicalCitiesParser, retrying once after an auth failure.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.data.request.RequestBics
import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.RootBean
import cn.dalneza.kmp.base.net.isSuccess
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean
import cn.dalneza.kmp.data.bean.HbcConfigBannerBean
import cn.dalneza.kmp.data.bean.HbcConfigOperationGiftBean
import cn.dalneza.kmp.data.bean.QueryClassicTravelBean
import cn.dalneza.kmp.data.bean.TravelDictBean
import cn.dalneza.kmp.data.request.RequestClassicTravel
import cn.dalneza.kmp.data.request.RequestConfigOperationGift
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** Capp 运营位 banner 的 keyword 分组。 */
const val HOME_CATEGORY_BANNER_KEYWORD_GROUP: String = "capp运营位banner"

/** Capp 底部营销的 keyword 分组。 */
const val HOME_BOTTOM_MARKETING_KEYWORD_GROUP: String = "capp底部营销"

/**
 * Every banner query sends the same fixed numeric arguments; only the keyword group changes.
 */
fun createHbcConfigBannerRequest(keywordGroup: String): RequestBics {
    return RequestBics(keywordGroup, 10, 1, 1)
}

class BicsRepository {

    /** 按关键字分组查询广告位列表。 */
    private suspend fun hbcConfigBanner(keywordGroup: String): HbcConfigBannerBean {
        val request = createHbcConfigBannerRequest(keywordGroup)
        return postRoot<HbcConfigBannerBean>("/capp-api/bics/p/v1.0/hbcConfigBanner/list", request)
    }

    /** 首页顶部横幅。 */
    suspend fun getHomeTopImageBanner(): HbcConfigBannerBean =
        hbcConfigBanner("capp首页banner")

    /** 首页分类下方运营位。 */
    suspend fun getHomeCategoryBanners(): HbcConfigBannerBean =
        hbcConfigBanner("capp运营位banner")

    /** 底部营销小卡片。 */
    suspend fun getHomeBottomMarketingBanners(): HbcConfigBannerBean =
        hbcConfigBanner("capp底部营销")

    /** 首页「当季热门」。 */
    suspend fun getHomeRedHotBanner(): HbcConfigBannerBean =
        hbcConfigBanner("当季热门")

    suspend fun getHomeConfigOperationGift(): HbcConfigOperationGiftBean =
        postRoot<HbcConfigOperationGiftBean>(
            "/capp-api/bics/p/v1.0/hbcConfigOperationGift/info",
            RequestConfigOperationGift("运营位-新用户"),
        )

    suspend fun getHomeQueryTravelDict(): List<TravelDictBean?> =
        getRoot<List<TravelDictBean?>>(
            "/capp-api/newDuoLa/p/v1.0/queryTravelDict",
            emptyMap(),
        )

    /**
     * Asks for page 1 with 20 items and every filter empty; a null group or null travelLineId
     * sends "" as travelLineId.
     */
    suspend fun getClassicTravel(group: TravelDictBean?): QueryClassicTravelBean {
        val body = RequestClassicTravel(
            pageNum = 1,
            pageSize = 20,
            cityId = "",
            cityName = "",
            sortedBy = "",
            tagId1 = emptyArray(),
            tagId2 = emptyArray(),
            tagId3 = emptyArray(),
            travelLineId = group?.travelLineId?.toString() ?: "",
        )
        return postRoot<QueryClassicTravelBean>("/capp-api/newDuoLa/p/v1.0/queryClassicTravel", body)
    }

    /** 海外可签证城市列表；鉴权失败时切换到兜底 AK 后重试一次。 */
    suspend fun getClassicalCities(): List<ClassicalCitiesGroupBean> =
        runCatching { loadClassicalCitiesOnce() }.getOrElse { e ->
            if (e !is HApiException || !HNetAuth.isAuthFailure(e.code)) {
                // Non-API errors, and API errors that are not auth failures, propagate unchanged.
                throw e
            }
            // The AK is switched before the single retry; if the retry also fails, that exception
            // propagates and no further attempt is made.
            HNetAuth.resetAkToFallback()
            loadClassicalCitiesOnce()
        }

    private suspend fun loadClassicalCitiesOnce(): List<ClassicalCitiesGroupBean> {
        val raw = HNet.ins.getRaw("/capp-api/bics/p/v1.0/getHbcClassicalCities")
        return ClassicalCitiesParser.parse(raw)
    }

    /** 以 JSON 体 POST 到 [path]，返回 [RootBean] 中的数据。 */
    private suspend inline fun <reified T> postRoot(path: String, body: Any): T {
        // These helpers are inline with reified T, so readRoot can decode RootBean<T> with the
        // concrete type.
        val net = HNet.ins
        val apiUrl = net.buildApiUrl(path)
        val response = net.client.post(apiUrl) {
            net.applyCommonHeaders(this)
            setBody(body)
        }
        return readRoot(net, response)
    }

    /** 以 Query 参数 GET [path]，返回 [RootBean] 中的数据。 */
    private suspend inline fun <reified T> getRoot(path: String, query: Map<String, Any?>): T {
        val net = HNet.ins
        val apiUrl = net.buildApiUrl(path)
        val response = net.client.get(apiUrl) {
            net.applyCommonHeaders(this)
            for ((key, value) in query) {
                parameter(key, value)
            }
        }
        return readRoot(net, response)
    }

    /** 校验响应并解包；业务失败时通知回调、上报后抛出 [HApiException]。 */
    private suspend inline fun <reified T> readRoot(net: HNet, response: HttpResponse): T {
        // The HTTP status is checked before decoding, so the RootBean decode runs only on
        // responses that ensureHttpSuccess lets through.
        net.ensureHttpSuccess(response)
        val root = response.body<RootBean<T>>()
        if (root.isSuccess()) {
            return root.data as T
        }
        // The exception carries the server message and status, and its data holds the whole
        // envelope re-encoded as JSON; the callback and the notifier both run before the throw.
        val e = HApiException(root.message, root.status)
        e.data = Json.encodeToString(root)
        net.netErrorCallback?.invoke(e)
        HNetErrorNotifier.reportIfServerError(e)
        throw e
    }
}
