/*
 * Drives the pinned quote card for the current group. init, refreshIfStale and retry choose the
 * group, warmUp shows a cached snapshot at once, and load queries the plan summary and maps it
 * with QuotePlanCardMapper. load publishes the result only if its group is still the requested
 * one, and always updates the snapshot cache. The top-level functions turn a plan summary into
 * action, status and service-tag values, and pick the quote card whose itinerary segments a sheet
 * lists.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.repository.QuotePlanRepository
import cn.dalneza.kmp.data.bean.QuotatePlanSummary
import java.util.Locale
import kotlin.math.abs

class IMTopCardViewModel(
    private val repository: QuotePlanRepository = QuotePlanRepository
) : HViewModel() {
    private val _uiState = mutableStateOf(IMTopCardUiState())
    val uiState: State<IMTopCardUiState> = _uiState

    /** 卡片独立加载；接口缓存新鲜且卡片已可见时保持 false。 */
    private val _isCardLoading = mutableStateOf(false)
    val isCardLoading: State<Boolean> get() = _isCardLoading

    /** 每轮卡片接口结束后递增。 */
    private val _loadEpoch = mutableStateOf(0)
    val loadEpoch: State<Int> get() = _loadEpoch

    /**
     * Last normalized id given to init or refreshIfStale; load compares against it so a response
     * for a group the user has left does not reach the UI.
     */
    private var requestGroupId: String? = null

    fun init(groupId: String?, forceRefresh: Boolean = false) {
        val normalizedGroupId = groupId.orEmpty().trim()
        val previousGroupId = requestGroupId
        requestGroupId = normalizedGroupId
        if (normalizedGroupId.isEmpty()) {
            // An empty id resets the card and drops cached snapshots for every group. loadEpoch is
            // still bumped so observers see the round end.
            _uiState.value = IMTopCardUiState()
            _isCardLoading.value = false
            IMTopCardUiStateCache.clearAll()
            _loadEpoch.value += 1
            return
        }
        // Clearing on a group change keeps the old group's card from showing, and lets warmUp read
        // the cache, since warmUp skips when a card is visible.
        if (previousGroupId != normalizedGroupId) {
            _uiState.value = IMTopCardUiState()
        }
        // warmUp runs first so a cached card appears at once; load may then stop early if the card
        // is visible and the repository cache is fresh.
        warmUp(normalizedGroupId)
        load(normalizedGroupId, forceRefresh = forceRefresh)
    }

    /**
     * 有新鲜接口缓存时只热读 UI，否则拉取卡片数据。
     */
    fun refreshIfStale(groupId: String?) {
        val normalizedGroupId = groupId.orEmpty().trim()
        // Unlike init, this keeps the current card even when the group changes.
        requestGroupId = normalizedGroupId
        if (normalizedGroupId.isEmpty()) return
        if (repository.hasFreshCache(normalizedGroupId)) {
            warmUp(normalizedGroupId)
            return
        }
        load(normalizedGroupId, forceRefresh = false)
    }

    /**
     * 缓存命中时立即展示置顶卡，不等待接口。
     */
    fun warmUp(groupId: String?) {
        val normalizedGroupId = groupId.orEmpty().trim()
        if (normalizedGroupId.isEmpty()) return
        // Never replaces a card already shown, so a warm read cannot roll back newer data from
        // load.
        if (_uiState.value.visible) return
        IMTopCardUiStateCache.peek(normalizedGroupId)?.let { cached ->
            _uiState.value = cached
        }
    }

    fun retry() {
        // Always forces a query for the last requested group, and does nothing if no non-blank
        // group has been requested.
        val targetGroupId = requestGroupId?.takeIf { it.isNotBlank() } ?: return
        load(targetGroupId, forceRefresh = true)
    }

    private fun load(groupId: String, forceRefresh: Boolean) {
        // All three conditions must hold to skip; a hidden card still queries even when the
        // repository cache is fresh.
        if (!forceRefresh && repository.hasFreshCache(groupId) && _uiState.value.visible) {
            _isCardLoading.value = false
            return
        }
        _error.value = null
        _isCardLoading.value = true
        net(showLoading = false) {
            try {
                val summary = repository.queryQuotePlanByGroupId(groupId, forceRefresh = forceRefresh)
                val nextState = QuotePlanCardMapper.mapSummary(summary)
                if (requestGroupId == groupId) {
                    _uiState.value = nextState
                }
                // Runs whatever group is current, so a late response still warms a later return to
                // its group; hidden results remove the old snapshot.
                if (nextState.visible) {
                    IMTopCardUiStateCache.put(groupId, nextState)
                } else {
                    IMTopCardUiStateCache.clear(groupId)
                }
            } finally {
                // Runs on success or failure, so loading never stays true after a request, and
                // loadEpoch counts every finished round.
                _isCardLoading.value = false
                _loadEpoch.value += 1
            }
        }
    }
}

/**
 * Only the two select variants take clicks; the when lists each variant without else, so a new
 * variant must be handled here.
 */
val IMTopCardAction.isClickable: Boolean
    get() = when (this) {
        is IMTopCardAction.SelectOnly, is IMTopCardAction.SelectWithDiff -> true
        IMTopCardAction.Selected, IMTopCardAction.Expired, IMTopCardAction.Hidden -> false
    }

/** 查看行程单仅展示 [IMQuoteCardItem.itinerarySegments] */
internal fun resolveQuoteItinerarySheetTitles(response: QuotatePlanSummary, purchaseNo: String? = null, providerId: String? = null): List<String> =
    resolveQuoteItinerarySheetTitles(QuotePlanCardMapper.buildQuoteCards(response), purchaseNo, providerId)

/**
 * Keeps only non-blank segments of the picked card; if no card is picked, the result is an empty
 * list.
 */
internal fun resolveQuoteItinerarySheetTitles(cards: List<IMQuoteCardItem>, purchaseNo: String? = null, providerId: String? = null): List<String> =
    pickQuoteCardForItinerarySheet(cards, purchaseNo, providerId)?.itinerarySegments
        ?.filter(String::isNotBlank)
        ?: emptyList()

/**
 * Checks purchaseNo against each card's purchaseNo and purchaseNos, then providerId, then falls
 * back to the only card. Example: two cards with no match give null, while a single card is always
 * returned.
 */
internal fun pickQuoteCardForItinerarySheet(cards: List<IMQuoteCardItem>, purchaseNo: String? = null, providerId: String? = null): IMQuoteCardItem? {
    if (cards.isEmpty()) return null

    val selectedPurchaseNo = purchaseNo?.trim().orEmpty()
    if (selectedPurchaseNo.isNotEmpty()) {
        cards.firstOrNull { card ->
            card.purchaseNo == selectedPurchaseNo || card.purchaseNos.contains(selectedPurchaseNo)
        }?.let { return it }
    }

    val selectedProviderId = providerId?.trim().orEmpty()
    if (selectedProviderId.isNotEmpty()) {
        cards.firstOrNull { card ->
            card.providerId == selectedProviderId
        }?.let { return it }
    }

    return cards.singleOrNull()
}

/**
 * Reads only the cached snapshot and sends no request; peek gives null for missing or hidden
 * snapshots and also refreshes the cache order.
 */
internal fun peekQuoteItinerarySheetTitles(groupId: String?, purchaseNo: String? = null, providerId: String? = null): List<String> {
    val normalizedGroupId = groupId?.trim().orEmpty()
    if (normalizedGroupId.isEmpty()) return emptyList()
    val snapshot = IMTopCardUiStateCache.peek(normalizedGroupId) ?: return emptyList()
    return resolveQuoteItinerarySheetTitles(snapshot.quoteCards, purchaseNo, providerId)
}

internal fun mapGuideQuoteStatus(
    orderTravelStatus: Int?,
    quotesStatus: Int?,
): IMQuoteStatus = when {
    // quotesStatus 0 wins over the travel status, and a null travel status counts as 0. Example:
    // (12, null) gives Success, (12, 0) gives Invalid and (null, 5) gives Quoted.
    quotesStatus == 0 -> IMQuoteStatus.Invalid
    (orderTravelStatus ?: 0) > 10 -> IMQuoteStatus.Success
    else -> IMQuoteStatus.Quoted
}

internal fun resolveServiceTag(apiText: String?, providerCount: Int): String {
    // Non-blank API text is used after trimming; otherwise the count builds the text, so 3 gives
    // 全程3人分段服务 and 0 or less gives empty.
    apiText?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
    return when {
        providerCount <= 0 -> ""
        providerCount == 1 -> "全程同一人服务"
        else -> "全程${providerCount}人分段服务"
    }
}

internal fun isFilledServiceTag(tag: String, providerCount: Int): Boolean {
    if (tag.isBlank()) return false
    // The text wins over the count: 同一人 or 同1人 fills the tag, 分段 does not, and any other text
    // falls back to providerCount == 1.
    if (tag.contains("同1人") || tag.contains("同一人")) return true
    if (tag.contains("分段")) return false
    return providerCount == 1
}

/** 由 [QuotatePlanSummary.selectAction] 字段驱动选择按钮（未知字段一律按 [IMTopCardAction.Hidden] 处理） */
internal fun mapSelectAction(response: QuotatePlanSummary): IMTopCardAction {
    // A non-blank selectAction decides first; only without it does planStatus apply, with 10
    // giving SelectOnly, -10 Expired and anything else Hidden.
    val raw = response.selectAction?.trim()?.takeIf(String::isNotBlank)
    if (raw != null) return buildSelectActionFromField(raw, response.finalAmount, response.priceDiffTotal)
    return when (response.planStatus) {
        10 -> IMTopCardAction.SelectOnly
        -10 -> IMTopCardAction.Expired
        else -> IMTopCardAction.Hidden
    }
}

/**
 * Uppercasing with Locale.ROOT makes matching case-insensitive whatever the device locale, so
 * select_pay matches SELECT_PAY.
 */
private fun buildSelectActionFromField(
    selectAction: String,
    finalAmount: Int?,
    priceDiffTotal: Int?,
): IMTopCardAction = when (selectAction.uppercase(Locale.ROOT)) {
    "SELECT" -> IMTopCardAction.SelectOnly
    "SELECT_PAY" -> buildSelectWithDiff(isRefund = false, finalAmount, priceDiffTotal)
    "SELECT_REFUND" -> buildSelectWithDiff(isRefund = true, finalAmount, priceDiffTotal)
    "SELECTED" -> IMTopCardAction.Selected
    "INVALID" -> IMTopCardAction.Expired
    else -> IMTopCardAction.Hidden
}

private fun buildSelectWithDiff(isRefund: Boolean, finalAmount: Int?, priceDiffTotal: Int?): IMTopCardAction {
    // finalAmount is preferred over priceDiffTotal; with neither, or with blank formatted text, a
    // plain select button is shown. The sign is dropped because isRefund carries the direction.
    // Example: -1500 with SELECT_REFUND gives SelectWithDiff(text for 1500, true).
    val cents = finalAmount ?: priceDiffTotal ?: return IMTopCardAction.SelectOnly
    val absCents = abs(cents)
    val text = formatHeaderPrice(absCents)
    if (text.isBlank()) return IMTopCardAction.SelectOnly
    return IMTopCardAction.SelectWithDiff(text, isRefund)
}
