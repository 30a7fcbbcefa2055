/*
 * Holds the state of a trip-route detail screen as StateFlows: the detail, a readiness flag and
 * its comment list. At construction it picks a seed detail from the passed bean or the shared
 * LineRoadDetailCache. Then init either loads the detail for the resolved id, or looks up a city's
 * first classic trip and loads that. Only a successful detail load triggers the comment load.
 * requestCustomizePlan refreshes auth and the IM account, builds a plan request from the route's
 * service cities, and answers only through its callbacks.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.ImAccountBean
import cn.dalneza.kmp.data.bean.TripCommentListBean
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.data.request.RouteServiceCityInput
import cn.dalneza.kmp.data.request.buildCustomizePlanRequest
import cn.dalneza.kmp.data.request.toCustomizePlanCitiesWithDefault

import com.brimeria.kmp.capp.handler.HHandler

import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 线路详情 ViewModel：通过行程单号或城市加载经典线路详情。 */
class LineRoadDetailViewModel(
    private val repository: TravelRepository,
    initialBean: ClassicTripBean?,
    lineId: String?,
    travelNo: String?,
    cityId: String?,
) : HViewModel() {
    /**
     * lineId wins over travelNo, and blank counts as absent, so lineId "" with travelNo "T1"
     * resolves to "T1".
     */
    private val resolvedLineId = lineId?.takeIf { it.isNotBlank() } ?: travelNo?.takeIf { it.isNotBlank() }

    /**
     * Must stay declared after resolvedLineId, because Kotlin runs property initializers in order
     * and resolveSeedDetail reads that id.
     */
    private val seedDetail: ClassicTripBean? = resolveSeedDetail(initialBean)

    /** 初始数据仅为列表预览时需拉详情接口补全 */
    private val needsDetailRefresh =
        seedDetail != null && seedDetail.isListPreviewDetail()

    private val _detail = MutableStateFlow(seedDetail)
    val detail: StateFlow<ClassicTripBean?> = _detail.asStateFlow()

    /** 详情数据就绪；初始仅当已有完整详情数据时为 true */
    private val _isDetailReady = MutableStateFlow(seedDetail != null && !needsDetailRefresh)
    val isDetailReady: StateFlow<Boolean> = _isDetailReady.asStateFlow()

    private val _commentData = MutableStateFlow<TripCommentListBean?>(null)
    val commentData: StateFlow<TripCommentListBean?> = _commentData.asStateFlow()

    private fun resolveSeedDetail(initialBean: ClassicTripBean?): ClassicTripBean? {
        val cached = LineRoadDetailCache.detailData
        // Order of preference: the passed bean whose travelNo matches the id, then the cached
        // entry that matches, then any passed bean, and last the cache even if its travelNo
        // differs or no id exists.
        val preferred = when {
            !resolvedLineId.isNullOrBlank() && initialBean?.travelNo == resolvedLineId -> initialBean
            !resolvedLineId.isNullOrBlank() && cached?.travelNo == resolvedLineId -> cached
            initialBean != null -> initialBean
            else -> cached
        }
        // Identity check, so the cache is cleared only when its own entry became the seed,
        // consuming it once.
        if (preferred != null && preferred === cached) {
            LineRoadDetailCache.clear()
        }
        return preferred
    }

    /**
     * With an id, the detail is always refetched, with a spinner only when nothing was seeded. The
     * city path runs only with no id and no seed. With neither, the seed (possibly null) stays as
     * is.
     */
    init {
        when {
            !resolvedLineId.isNullOrBlank() -> {
                loadDetail(resolvedLineId, showLoading = seedDetail == null)
            }
            seedDetail == null && !cityId.isNullOrBlank() -> {
                loadByCity(cityId)
            }
        }
    }

    private fun loadDetail(tripNo: String, showLoading: Boolean) {
        net(showLoading) {
            val response = repository.getTripPlanByLineId(tripNo)
            // Drops a response for a different trip; a response with a null travelNo is still
            // accepted.
            if (response.travelNo != null && response.travelNo != tripNo) return@net
            _detail.value = response
            LineRoadDetailCache.setDetailData(response, tripNo)
            // Suspends briefly so other coroutines, such as collectors of detail, can run before
            // readiness turns true.
            yield()
            _isDetailReady.value = true
            // Comments are fetched only after a detail arrived, never on the dropped-response
            // path.
            loadComments(tripNo)
        }
    }

    private fun loadComments(tripNo: String) {
        net(showLoading = false) {
            _commentData.value = repository.getTripCommentList(tripNo)
        }
    }

    private fun loadByCity(cityId: String) {
        // Without the spinner here, so that loadDetail below can take it (net skips a loading
        // call while another one runs).
        net(showLoading = false) {
            val page = repository.getClassicTripList(cityId = cityId, page = 1, isAirport = 0)
            // A null or empty list, or a first entry without a travelNo, ends quietly and leaves
            // the detail unchanged.
            val first = page.list?.firstOrNull() ?: return@net
            val no = first.travelNo?.takeIf { it.isNotBlank() } ?: return@net
            loadDetail(no, showLoading = true)
        }
    }

    /** 当前用户是否已登录 */
    fun isUserLoggedIn(): Boolean = HNetAuth.isUserLoggedIn()

    /** 当前路线首个定制服务城市名，无则为空串。 */
    fun advisorCityName(routeDetail: ClassicTripBean, fallbackCityName: String?): String =
        resolveServiceCities(routeDetail, cityId = null, cityName = fallbackCityName)
            .firstOrNull()?.cityName ?: fallbackCityName.orEmpty()

    /**
     * Every outcome is reported only through the callbacks. A missing user, a blank userId, an
     * unbuildable request or an auth failure all lead to onNeedLogin.
     */
    fun requestCustomizePlan(
        routeDetail: ClassicTripBean,
        fallbackCityId: String?,
        fallbackCityName: String?,
        onSuccess: (String?) -> Unit,
        onNeedLogin: () -> Unit,
        onFailure: (String) -> Unit = {},
    ) {
        // Cheap check before launching any network work.
        if (!HNetAuth.isUserLoggedIn()) {
            onNeedLogin()
            return
        }
        // Cities are resolved before launching, from the route detail or else from the fallback
        // pair.
        val cities = resolveServiceCities(routeDetail, fallbackCityId, fallbackCityName)
            .map { RouteServiceCityInput(it.cityId, it.cityName) }
            .toCustomizePlanCitiesWithDefault()
        val fallbackMessage = "操作失败，请稍后重试"
        net(showLoading = false) {
            try {
                // 先刷新鉴权，再刷新 IM 账号后发起定制
                HHandler.handleRefreshAuth?.invoke()
                val user = HNetAuth.currentUser() ?: run {
                    onNeedLogin()
                    return@net
                }
                val userId = user.userId
                if (userId.isNullOrBlank()) {
                    onNeedLogin()
                    return@net
                }
                try {
                    val account = repository.refreshImAccount(userId)
                    HNetAuth.updateImFromAccount(
                        ImAccountBean(account.imId, account.imToken, account.imName, account.imAvatar, account.userId)
                    )
                } catch (e: HApiException) {
                    // Rethrown auth failures reach the outer catch, which clears the session.
                    if (HNetAuth.isAuthFailure(e.code)) throw e
                    // IM 刷新失败不阻塞定制，仅鉴权失败时上抛
                }
                // Reads the current user again, since the IM update may have changed it.
                val request = buildCustomizePlanRequest(HNetAuth.currentUser(), cities)
                    ?: run {
                        onNeedLogin()
                        return@net
                    }
                val response = repository.getCustomizePlan(request)
                onSuccess(response.resolveImGroupId())
            } catch (e: HApiException) {
                // On an auth failure the session is cleared before onNeedLogin. Other API errors
                // pass their message, or the fixed text when it is blank.
                if (HNetAuth.isAuthFailure(e.code)) {
                    HNetAuth.clearSession()
                    onNeedLogin()
                } else {
                    onFailure(e.message.orEmpty().ifBlank { fallbackMessage })
                }
            } catch (e: Exception) {
                onFailure(e.message.orEmpty().ifBlank { fallbackMessage })
            }
        }
    }

    /**
     * 解析定制服务城市列表：优先取路线详情中的城市，否则使用传入的兜底城市。
     */
    private fun resolveServiceCities(
        routeDetail: ClassicTripBean,
        cityId: String?,
        cityName: String?,
    ): List<RouteServiceCity> {
        val fromResponse = routeDetail.extractServiceCities()
        if (fromResponse.isNotEmpty()) return fromResponse
        // Needs both values non-blank: id "12" with name "" gives an empty list. advisorCityName
        // passes a null id, so there it always falls back to fallbackCityName itself.
        if (!cityId.isNullOrBlank() && !cityName.isNullOrBlank()) {
            return listOf(RouteServiceCity(cityId, cityName))
        }
        return emptyList()
    }
}
