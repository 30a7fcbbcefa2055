/*
 * Holds one visible trip card snapshot for one groupId at a time; each accepted put replaces the
 * previous group's snapshot.
 */
package com.brimeria.kmp.capp.pages.im

// 封装订单行程单卡片可见快照缓存，按 groupId 区分。
object IMTripSummaryCardUiStateCache {
    private var cachedGroupId: String? = null
    private var cachedState: IMTripSummaryCardUiState? = null

    fun peek(groupId: String): IMTripSummaryCardUiState? {
        val state = cachedState
        return if (state != null && cachedGroupId == groupId && state.visible) state else null
    }

    fun put(groupId: String, state: IMTripSummaryCardUiState) {
        // Blank ids and hidden states are skipped, keeping any earlier snapshot.
        if (groupId.isBlank() || !state.visible) return
        cachedGroupId = groupId
        cachedState = state.copy(loading = false, errorMessage = null)
    }

    fun clear(groupId: String) {
        // Clearing another group leaves the current snapshot untouched.
        if (cachedGroupId != groupId) return
        cachedGroupId = null
        cachedState = null
    }

    fun clearAll() {
        cachedGroupId = null
        cachedState = null
    }
}
