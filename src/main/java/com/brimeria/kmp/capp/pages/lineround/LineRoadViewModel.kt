/*
 * Keeps a paged list of classic trips for the selected city or country in Compose state, seeded
 * from LineRoadListCache at construction and after every city switch. queryClassicTripList
 * snapshots the request's generation and ids, then fetchClassicTripList pages through the
 * repository, maps and deduplicates items, advances pageNum and writes the cache. Results are
 * dropped when refreshGeneration has moved on since the request started. travelNoIndex maps
 * travelNo to list position, so collection toggles can flip status optimistically and roll back on
 * failure. requestCustomizePlan refreshes auth and the IM account before asking the repository for
 * a customized plan.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.ImAccountBean
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.data.request.RouteServiceCityInput
import cn.dalneza.kmp.data.request.buildCustomizePlanRequest
import cn.dalneza.kmp.data.request.toCustomizePlanCitiesWithDefault
import com.brimeria.kmp.capp.handler.HHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * cityId, cityName, location and countryId only seed the initial state; a non-debug debugRouteKey
 * leaves fetching unchanged, while a debug one replaces every fetch with local debug data.
 */
class LineRoadViewModel(
    private val repository: TravelRepository,
    cityId: String,
    cityName: String,
    location: String? = null,
    countryId: String = "",
    private val debugRouteKey: String? = null,
) : HViewModel() {

    /**
     * All writes go through updateState, which replaces the whole LineRoadUiState with a copy.
     */
    private val _uiState: MutableState<LineRoadUiState> = mutableStateOf(
        LineRoadUiState(
            cityId = cityId,
            cityName = cityName,
            location = location,
            countryId = countryId,
        )
    )
    val uiState: State<LineRoadUiState> = _uiState

    /** travelNo → 在 routes 列表中的下标，收藏更新等场景 O(1) 定位。 */
    private val travelNoIndex = mutableMapOf<String, Int>()
    /**
     * Page size used both as the request limit and to derive the offset, e.g. pageNum 3 gives
     * offset (3 - 1) * 10 = 20.
     */
    private val pageSize = 10
    private var pageNum = 1
    /**
     * Once true, load-more requests return early until a refresh or city change resets it.
     */
    private var finished = false

    /**
     * 切换城市或刷新时自增。异步列表请求返回时对比快照，不一致则丢弃，
     * 避免旧城市的结果串入新城市。注意：城市内分页 loadMore 不会自增本计数。
     */
    private var refreshGeneration = 0

    /**
     * Property initializers above run before this block, so travelNoIndex and the paging fields
     * already exist when the cache is restored.
     */
    init {
        restoreFromCacheIfAvailable()
    }

    fun isUserLoggedIn(): Boolean = HNetAuth.isUserLoggedIn()

    /**
     * 公开访问当前选中城市 id。
     */
    fun currentCityId(): String = _uiState.value.cityId

    fun currentCountryId(): String = _uiState.value.countryId

    fun currentLocation(): String? = _uiState.value.location

    /**
     * A cache miss changes nothing; a hit restores pageNum too, so the next loadMore continues
     * after the cached pages instead of refetching page 1.
     */
    private fun restoreFromCacheIfAvailable() {
        val state = _uiState.value
        val entry = LineRoadListCache.get(state.cityId, state.countryId) ?: return
        pageNum = entry.pageNum
        finished = entry.finished
        rebuildTravelNoIndex(entry.items)
        updateState {
            it.copy(
                routes = entry.items,
                hasMore = !entry.finished,
            )
        }
    }

    /**
     * If two items share a travelNo, the later position wins.
     */
    private fun rebuildTravelNoIndex(routes: List<LineRoadListItem>) {
        travelNoIndex.clear()
        routes.forEachIndexed { index, item -> travelNoIndex[item.travelNo] = index }
    }

    private fun persistListCache() {
        val state = _uiState.value
        LineRoadListCache.put(
            cityId = state.cityId,
            countryId = state.countryId,
            items = state.routes,
            pageNum = pageNum,
            finished = finished,
        )
    }

    /**
     * The index is rebuilt before the state write so that lookups by travelNo match the new list.
     */
    private fun replaceRoutes(items: List<LineRoadListItem>) {
        rebuildTravelNoIndex(items)
        updateState { it.copy(routes = items) }
    }

    /**
     * New positions continue from the current size, e.g. with 10 routes the appended items get
     * indexes 10, 11 and so on.
     */
    private fun appendRoutes(items: List<LineRoadListItem>) {
        if (items.isEmpty()) return
        val offset = _uiState.value.routes.size
        items.forEachIndexed { i, item -> travelNoIndex[item.travelNo] = offset + i }
        updateState { it.copy(routes = it.routes + items) }
    }

    /**
     * 更新当前城市并刷新路线列表。
     */
    fun applySelectedCity(cityId: String, cityName: String, location: String?, countryId: String = "") {
        // State is updated first because the refresh reads cityId and countryId from it.
        updateState { it.copy(cityId = cityId, cityName = cityName, location = location, countryId = countryId) }
        refreshForCityChange()
    }

    /**
     * Bumping the generation makes any in-flight response for the old city fail its check;
     * isLoading is cleared so the refresh below is not blocked by the old request's busy flag.
     */
    private fun refreshForCityChange() {
        refreshGeneration++
        travelNoIndex.clear()
        pageNum = 1
        finished = false
        updateState {
            it.copy(
                routes = emptyList(),
                hasMore = true,
                isLoading = false,
                isLoadingMore = false,
                errorMessage = null,
            )
        }
        // A cached list for the new city is shown at once, while the refresh below replaces it
        // with fresh data.
        restoreFromCacheIfAvailable()
        queryClassicTripList(isRefresh = true)
    }

    /**
     * 查询经典行程列表，分页拉取。
     */
    fun queryClassicTripList(isRefresh: Boolean = true) {
        val s = _uiState.value
        // A refresh is blocked only by another refresh and a load-more only by another load-more,
        // so both can be in flight together.
        val isBusy = if (isRefresh) s.isLoading else s.isLoadingMore
        if (isBusy) return
        if (!isRefresh && finished) return

        // A new refresh invalidates any earlier refresh still running.
        if (isRefresh) refreshGeneration++
        val requestGeneration = refreshGeneration
        // Ids are captured now so the request uses the city that was selected when it started.
        val requestCityId = s.cityId
        val requestCountryId = s.countryId
        if (isRefresh) updateState { it.copy(isLoading = true) }
        else updateState { it.copy(isLoadingMore = true) }

        viewModelScope.launch {
            try {
                fetchClassicTripList(isRefresh, requestGeneration, requestCityId, requestCountryId)
            } catch (e: Exception) {
                // A stale request neither sets nor overrides the current error message.
                if (requestGeneration == refreshGeneration) {
                    updateState { it.copy(errorMessage = e.message) }
                }
                println("LineRoadViewModel queryClassicTripList failed: ${e.message}")
            } finally {
                if (isRefresh) {
                    // Only the current refresh clears isLoading; a stale one leaves the flag to
                    // the newer request.
                    if (requestGeneration == refreshGeneration) {
                        updateState { it.copy(isLoading = false) }
                    }
                } else {
                    // 加载更多不比对 refreshGeneration，直接清除 isLoadingMore
                    updateState { it.copy(isLoadingMore = false) }
                }
            }
        }
    }

    fun loadMore() {
        val state = _uiState.value
        // Unlike the direct call, this also refuses while a refresh is loading or hasMore is
        // false.
        if (!finished && state.hasMore && !state.isLoadingMore && !state.isLoading) {
            queryClassicTripList(isRefresh = false)
        }
    }

    /**
     * 单页逻辑：成功后若实际条数 < total 且本页非空，页码前进一页；
     * 本页全被去重过滤（服务端无新数据）时视为结束，避免死循环。
     */
    private suspend fun fetchClassicTripList(
        isRefresh: Boolean,
        requestGeneration: Int = refreshGeneration,
        requestCityId: String = _uiState.value.cityId,
        requestCountryId: String = _uiState.value.countryId,
    ) {
        // Clears the previous error before any request is made.
        updateState { it.copy(errorMessage = null) }

        // In debug mode a refresh shows one local item and marks the list finished, and load-more
        // does nothing.
        if (LineRoadDebugData.isDebugRouteKey(debugRouteKey)) {
            if (isRefresh) {
                if (requestGeneration != refreshGeneration) return
                val items = listOf(LineRoadDebugData.listItem())
                replaceRoutes(items)
                finished = true
                updateState { it.copy(hasMore = false) }
            }
            return
        }

        // A country takes precedence: with a non-blank countryId the city id is sent as empty.
        val cityId = if (requestCountryId.isNotBlank()) "" else requestCityId
        // With neither id there is no request; the finally block in queryClassicTripList still
        // clears the loading flag.
        if (cityId.isBlank() && requestCountryId.isBlank()) {
            if (requestGeneration == refreshGeneration) {
                updateState { it.copy(errorMessage = "缺少城市参数，请从首页重新进入") }
            }
            return
        }

        // A refresh always restarts from page 1, even if a restored cache had advanced pageNum.
        if (isRefresh) {
            pageNum = 1
            finished = false
            updateState { it.copy(hasMore = true) }
        }
        val offset = (pageNum - 1) * pageSize
        val result =
            repository.getClassicTripList(cityId, pageSize, offset, requestCountryId)
        // A city change or a newer refresh during the suspend bumps refreshGeneration. The stale result is then
        // dropped before it touches routes, pageNum or the cache.
        if (requestGeneration != refreshGeneration) return

        // Mapping runs off the main dispatcher, so the generation is checked again after switching
        // back.
        val newItems =
            withContext(Dispatchers.Default) {
                result.list.orEmpty().map { LineRoadMapper.toListItem(it) }
            }
        if (requestGeneration != refreshGeneration) return

        // Only load-more deduplicates against existing routes by travelNo; a refresh keeps the
        // page as returned.
        val existingKeys = if (isRefresh) emptySet() else _uiState.value.routes.map { it.travelNo }.toSet()
        val appended = newItems.filter { it.travelNo !in existingKeys }
        if (isRefresh) replaceRoutes(appended) else appendRoutes(appended)

        // A null total counts as 0, which ends paging. With total 25: after pages 1 and 2 there
        // are 20 < 25 routes, so pageNum moves on; after page 3 there are 25 and the list is
        // finished. A page whose items were all duplicates also ends paging.
        val total = result.total ?: 0
        if (_uiState.value.routes.size < total && newItems.isNotEmpty() && appended.isNotEmpty()) {
            finished = false
            updateState { it.copy(hasMore = true) }
            pageNum++
        } else {
            finished = true
            updateState { it.copy(hasMore = false) }
        }
        // The cache is written only after a fetch that passed both generation checks.
        persistListCache()
    }

    /**
     * 收藏/取消收藏；未登录触发 [onNeedLogin]，请求失败走 [onFailure]。
     *
     * 乐观更新 + 失败回滚：
     * 1. 先按 travelNo 定位到列表项，立刻把 collectionStatus 翻转让 UI 即时变化；
     * 2. 后台调 [TravelRepository.updateCollectionStatus]，成功后调用 [onSuccess]；
     *    失败时把 collectionStatus 回写到原始值，鉴权失败走 [onNeedLogin]，其余走 [onFailure]。
     */
    fun toggleCollection(
        travelNo: String,
        onNeedLogin: () -> Unit,
        onSuccess: (Boolean) -> Unit,
        onFailure: () -> Unit = {},
    ) {
        // The login check comes before any optimistic change, so nothing needs rolling back here.
        if (!HNetAuth.isUserLoggedIn()) {
            onNeedLogin()
            return
        }

        // An unknown travelNo or an index past the list end returns quietly without calling any
        // callback.
        val index = travelNoIndex[travelNo] ?: return
        val originalItem = _uiState.value.routes.getOrNull(index) ?: return
        val originalStatus = originalItem.bean.collectionStatus
        // Status 1 becomes 0; 0, null or any other value becomes 1.
        val targetStatus = if (originalStatus == 1) 0 else 1
        val targetCollected = targetStatus != 0

        // The flip is also written to the cache through updateTripCollectionStatusAt.
        updateTripCollectionStatusAt(index, targetStatus)

        viewModelScope.launch {
            try {
                repository.updateCollectionStatus(travelNo = travelNo, collected = targetCollected)
                onSuccess(targetCollected)
            } catch (e: HApiException) {
                // 失败时把列表里的 collectionStatus 回滚到 originalStatus
                updateTripCollectionStatus(travelNo, originalStatus)
                println("LineRoadViewModel toggleCollection failed: ${e.message}")
                // An auth failure clears the session before asking for login; other API errors go
                // to onFailure.
                if (HNetAuth.isAuthFailure(e.code)) {
                    HNetAuth.clearSession()
                    onNeedLogin()
                } else {
                    onFailure()
                }
            } catch (e: Exception) {
                updateTripCollectionStatus(travelNo, originalStatus)
                println("LineRoadViewModel toggleCollection failed: ${e.message}")
                onFailure()
            }
        }
    }

    /** 按 travelNo 把列表里的 collectionStatus 写入（失败回滚时使用）。 */
    private fun updateTripCollectionStatus(travelNo: String, status: Int?) {
        // The position is looked up again because the list may have been replaced while the
        // request ran; an item that is gone is not rolled back.
        val index = travelNoIndex[travelNo] ?: return
        updateTripCollectionStatusAt(index, status)
    }

    private fun updateTripCollectionStatusAt(index: Int, status: Int?) {
        val list = _uiState.value.routes
        val item = list.getOrNull(index) ?: return
        // An unchanged status skips both the state write and the cache write.
        if (item.bean.collectionStatus == status) return
        val updated = list.toMutableList().apply { set(index, item.withCollectionStatus(status)) }
        updateState { it.copy(routes = updated) }
        persistListCache()
    }

    /**
     * 私人定制方案。
     *
     * 流程：
     * 1. 未登录 → onNeedLogin；
     * 2. 已登录 → 刷新 IM 账号后创建定制方案，回调方案群 IM id。
     */
    fun requestCustomizePlan(
        onSuccess: (String) -> Unit,
        onNeedLogin: () -> Unit,
        onFailure: (String) -> Unit = {},
    ) {
        if (!HNetAuth.isUserLoggedIn()) {
            onNeedLogin()
            return
        }

        val state = _uiState.value
        // Cities come from the state at call time, before the network block starts.
        val cities = listOf(RouteServiceCityInput(cityId = state.cityId, cityName = state.cityName))
            .toCustomizePlanCitiesWithDefault()

        net(showLoading = false) {
            try {
                // Runs only when a refresh handler has been set.
                HHandler.handleRefreshAuth?.invoke()

                val user = HNetAuth.currentUser()
                val userId = user?.userId
                // No user id after the refresh is treated as logged out.
                if (userId.isNullOrBlank()) {
                    onNeedLogin()
                    return@net
                }
                // IM 账号刷新失败时仅鉴权失败向外抛出，其余忽略
                try {
                    val im = repository.refreshImAccount(userId = userId)
                    HNetAuth.updateImFromAccount(
                        ImAccountBean(
                            imId = im.imId,
                            imToken = im.imToken,
                            imName = im.imName,
                            imAvatar = im.imAvatar,
                            userId = im.userId,
                        )
                    )
                } catch (e: HApiException) {
                    // Other API errors from the IM refresh are swallowed and plan creation
                    // continues.
                    if (HNetAuth.isAuthFailure(e.code)) throw e
                }
                // Re-reads the current user after the IM update; a null request is treated as
                // needing login.
                val request = buildCustomizePlanRequest(HNetAuth.currentUser(), cities) ?: run {
                    onNeedLogin()
                    return@net
                }
                val plan = repository.getCustomizePlan(request)
                // An empty string is passed when the plan has no group id.
                onSuccess(plan.resolveImGroupId().orEmpty())
            } catch (e: HApiException) {
                if (HNetAuth.isAuthFailure(e.code)) {
                    HNetAuth.clearSession()
                    onNeedLogin()
                } else {
                    // A null or blank message is replaced with the default failure text.
                    onFailure((e.message ?: "").ifBlank { "操作失败，请稍后重试" })
                }
            } catch (e: Exception) {
                onFailure((e.message ?: "").ifBlank { "操作失败，请稍后重试" })
            }
        }
    }

    /**
     * Each call reads the current state and writes one new value, so several calls in a row cause
     * separate state writes.
     */
    private fun updateState(transform: (LineRoadUiState) -> LineRoadUiState) {
        _uiState.value = transform(_uiState.value)
    }
}
