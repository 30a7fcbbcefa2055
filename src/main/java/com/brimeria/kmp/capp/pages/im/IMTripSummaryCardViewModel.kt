/*
 * Drives the trip summary card shown in an IM group chat. init trims the group id and resets state
 * when the group changes. It then shows a cached card through warmUp and calls load unless that
 * group is in flight or already settled. load fetches through the repository inside net and drops
 * the response if the requested group has changed meanwhile. Otherwise it maps the response with
 * mapOrder, publishes it and syncs the per-group cache. requestGroupId, inFlightGroupId and
 * settledGroupId are shared by these calls to decide whether to skip or discard.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.platform.hlog
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.OrderByGroupIdBean
import cn.dalneza.kmp.data.repository.OrderByGroupIdRepository

/**
 * 状态机：
 * - [init] 仅入口：同群且已 settled/inFlight 时不来回重拉。
 * - [warmUp] 进入 IM 时即可调：先读内存缓存，猜测群展示 UI；不决定 loading。
 * - [load] 仅发起接口；本会话内若已有成功 UI，loading 用温和刷新，不整块隐藏。
 * - 成功有数 → 展示并写缓存；空 → 隐藏并清缓存；失败 → 已展示时保留，否则隐藏并带错误信息。
 */
class IMTripSummaryCardViewModel(
    private val repository: OrderByGroupIdRepository = OrderByGroupIdRepository
) : HViewModel() {

    /**
     * Only this class writes the card state; callers observe it read-only through uiState.
     */
    private val _uiState: MutableState<IMTripSummaryCardUiState> = mutableStateOf(IMTripSummaryCardUiState())
    val uiState: State<IMTripSummaryCardUiState> = _uiState

    /**
     * Trimmed group id from the latest init; load checks it to discard responses for groups no
     * longer shown, and retry reuses it.
     */
    private var requestGroupId: String? = null
    private var orderTravelNo: String? = null
    /**
     * Group whose request is running; the finally block clears it only if it still matches, so an
     * older request cannot erase a newer request's marker.
     */
    private var inFlightGroupId: String? = null
    /**
     * Group whose last load finished with data, empty data or an error; init will not fetch it
     * again unless forced.
     */
    private var settledGroupId: String? = null

    fun init(groupId: String?, orderTravelNo: String?, force: Boolean = false) {
        // Null and whitespace-only ids both become empty; for example " g1 " becomes "g1".
        val normalizedGroupId = groupId.orEmpty().trim()
        val previous = requestGroupId
        requestGroupId = normalizedGroupId
        this.orderTravelNo = orderTravelNo
        hlog("[HBCIMTripSummary] ViewModel.init groupId=$normalizedGroupId force=$force")

        // A blank group wipes this instance's state and every cached card.
        if (normalizedGroupId.isEmpty()) {
            inFlightGroupId = null
            settledGroupId = null
            _uiState.value = IMTripSummaryCardUiState()
            IMTripSummaryCardUiStateCache.clearAll()
            return
        }
        // The old group's card is dropped first, because warmUp returns early while a card is
        // visible and would otherwise never apply the new group's cache.
        if (previous != normalizedGroupId) {
            settledGroupId = null
            _uiState.value = IMTripSummaryCardUiState()
        }

        // warmUp runs before the skip checks, so a cached card still appears when no request
        // follows.
        warmUp(normalizedGroupId)

        // force ignores the in-flight and settled checks, so a second request for the same group
        // can start.
        if (force) {
            load(normalizedGroupId)
            return
        }
        if (inFlightGroupId == normalizedGroupId) {
            hlog("[HBCIMTripSummary] skip load: inFlight groupId=$normalizedGroupId")
            return
        }
        if (settledGroupId == normalizedGroupId) {
            hlog("[HBCIMTripSummary] skip load: settled groupId=$normalizedGroupId")
            return
        }
        load(normalizedGroupId)
    }

    /** 与进入会话页同时调用：只猜测 UI，不控制加载轮换 */
    fun warmUp(groupId: String?) {
        val normalizedGroupId = groupId.orEmpty().trim()
        if (normalizedGroupId.isEmpty()) return
        // A card that is already visible, for example from fresh data, is never replaced by the
        // cached copy.
        if (_uiState.value.visible) return
        IMTripSummaryCardUiStateCache.peek(normalizedGroupId)?.let { cached ->
            _uiState.value = cached
        }
    }

    fun retry() {
        // A null requestGroupId becomes empty inside init, which clears the state instead of
        // loading.
        init(requestGroupId, orderTravelNo, force = true)
    }

    private fun load(groupId: String) {
        inFlightGroupId = groupId
        _error.value = null

        // A visible card keeps its content and only gains the loading flag, so a refresh does not
        // make it disappear.
        val hadVisible = _uiState.value.visible
        _uiState.value = if (hadVisible) {
            _uiState.value.copy(loading = true, errorMessage = null)
        } else {
            IMTripSummaryCardUiState(loading = true)
        }

        val ut = HNetAuth.currentUt()
        hlog("[HBCIMTripSummary] ViewModel.load start groupId=$groupId hasUt=${!ut.isNullOrBlank()}")
        // The card carries its own loading flag, so net is called with its loading display turned
        // off.
        net(showLoading = false) {
            try {
                val summary = repository.orderByGroupId(
                    groupId = groupId,
                    orderTravelNo = orderTravelNo
                )
                // A stale response leaves the state and settledGroupId untouched; finally still
                // runs.
                if (requestGroupId != groupId) {
                    return@net
                }
                val mapped = mapOrder(summary)
                hlog(
                    "[HBCIMTripSummary] ViewModel.load mapped visible=${mapped.visible} " +
                        "title=${mapped.title} status=${mapped.statusText} date=${mapped.dateRangeText} " +
                        "orderTravelNo=${mapped.orderTravelNo}"
                )
                _uiState.value = mapped
                // Only visible results are cached; an empty result removes any old entry, so
                // warmUp will not bring back a card the server no longer returns.
                if (mapped.visible) {
                    IMTripSummaryCardUiStateCache.put(groupId, mapped)
                } else {
                    IMTripSummaryCardUiStateCache.clear(groupId)
                }
                settledGroupId = groupId
            } catch (e: Exception) {
                if (requestGroupId == groupId) {
                    // A null or blank exception message falls back to the default text.
                    val message = e.message?.takeIf { it.isNotBlank() } ?: "加载失败，请稍后重试"
                    hlog("[HBCIMTripSummary] ViewModel.load error groupId=$groupId msg=$message")
                    val current = _uiState.value
                    // A visible card keeps its data with no inline error; only _error receives the
                    // message.
                    _uiState.value = if (current.visible) {
                        current.copy(loading = false, errorMessage = null)
                    } else {
                        IMTripSummaryCardUiState(loading = false, errorMessage = message)
                    }
                    settledGroupId = groupId
                    _error.value = message
                }
            } finally {
                if (inFlightGroupId == groupId) inFlightGroupId = null
            }
        }
    }

    /**
     * Shows the card if any of the four trimmed fields is non-empty; orderNo falls back to
     * travelNo, so orderTravelNo " " with travelNo "T1" gives "T1".
     */
    private fun mapOrder(response: OrderByGroupIdBean): IMTripSummaryCardUiState {
        val title = response.travelName?.trim().orEmpty()
        val status = response.orderStatusName?.trim().orEmpty()
        val dateText = formatTripDateRange(response.travelStartTimeLocal, response.travelEndTimeLocal)
        val orderNo = response.orderTravelNo?.trim().orEmpty()
            .ifEmpty { response.travelNo?.trim().orEmpty() }
        val hasMeaningfulData =
            title.isNotEmpty() || status.isNotEmpty() || dateText.isNotEmpty() || orderNo.isNotEmpty()
        if (!hasMeaningfulData) {
            hlog("[HBCIMTripSummary] mapOrder empty data -> hide card")
            return IMTripSummaryCardUiState(loading = false, errorMessage = null)
        }
        return IMTripSummaryCardUiState(
            visible = true,
            loading = false,
            errorMessage = null,
            title = title,
            statusText = status,
            dateRangeText = dateText,
            orderTravelNo = orderNo
        )
    }
}
