package com.brimeria.kmp.capp.pages.im

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.repository.QuotePlanRepository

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

    private var requestGroupId: String? = null

    fun init(groupId: String?, forceRefresh: Boolean = false) {
        val normalizedGroupId = groupId.orEmpty().trim()
        // Stored even when blank, so a later retry does nothing.
        requestGroupId = normalizedGroupId
        if (normalizedGroupId.isEmpty()) {
            _uiState.value = IMTopCardUiState()
            _isCardLoading.value = false
            // A blank group clears every cached snapshot, not just one, and still advances
            // loadEpoch so observers see a finished round.
            IMTopCardUiStateCache.clearAll()
            _loadEpoch.value += 1
            return
        }
        // A cached snapshot shows first; load may then return early if the repository cache is
        // fresh and the card is visible.
        warmUp(normalizedGroupId)
        load(normalizedGroupId, forceRefresh = forceRefresh)
    }

    /**
     * 有新鲜接口缓存时只热读 UI，否则拉取卡片数据。
     */
    fun refreshIfStale(groupId: String?) {
        val normalizedGroupId = groupId.orEmpty().trim()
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
        // An already visible card is never replaced by a cached snapshot, even one for a different
        // group.
        if (_uiState.value.visible) return
        IMTopCardUiStateCache.peek(normalizedGroupId)?.let { cached ->
            _uiState.value = cached
        }
    }

    fun retry() {
        val targetGroupId = requestGroupId?.takeIf { it.isNotBlank() } ?: return
        load(targetGroupId, forceRefresh = true)
    }

    private fun load(groupId: String, forceRefresh: Boolean) {
        // The network is skipped only when all three conditions hold; forceRefresh always fetches.
        // loadEpoch does not advance on this path.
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
                _uiState.value = nextState
                // A hidden result evicts the group's snapshot, so warmUp cannot bring back a stale
                // card.
                if (nextState.visible) {
                    IMTopCardUiStateCache.put(groupId, nextState)
                } else {
                    IMTopCardUiStateCache.clear(groupId)
                }
            } finally {
                // Runs in finally so loading clears and the epoch advances even if the query or
                // mapping throws.
                _isCardLoading.value = false
                _loadEpoch.value += 1
            }
        }
    }
}
