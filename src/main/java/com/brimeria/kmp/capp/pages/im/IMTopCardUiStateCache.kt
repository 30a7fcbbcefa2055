/*
 * Caches visible card snapshots by group id, keeping at most eight in least-recently-used order.
 * accessOrder lists ids oldest first, and both peek and put move an id to its end. put ignores
 * blank ids and hidden states.
 */
package com.brimeria.kmp.capp.pages.im

/**
 * 置顶卡片 UI 缓存：群间切换时优先用缓存秒出，再拉接口刷新。
 */
object IMTopCardUiStateCache {
    private const val MAX_GROUPS = 8
    private val cache = mutableMapOf<String, IMTopCardUiState>()
    private val accessOrder = mutableListOf<String>()

    private fun touch(groupId: String) {
        accessOrder.remove(groupId)
        accessOrder.add(groupId)
    }

    private fun evictIfNeeded() {
        while (accessOrder.size > MAX_GROUPS) {
            // Example: when a ninth distinct group is put, the id at index 0, the one touched
            // least recently, leaves both collections.
            val oldest = accessOrder.removeAt(0)
            cache.remove(oldest)
        }
    }

    private fun removeKey(groupId: String) {
        cache.remove(groupId)
        accessOrder.remove(groupId)
    }

    /** 读取缓存并刷新访问顺序；仅返回可见的快照。 */
    fun peek(groupId: String): IMTopCardUiState? {
        val state = cache[groupId] ?: return null
        touch(groupId)
        // Reading a hidden entry still refreshes its order; put never stores one, so this only
        // guards the result.
        return if (state.visible) state else null
    }

    fun put(groupId: String, state: IMTopCardUiState) {
        if (groupId.isBlank() || !state.visible) return
        cache[groupId] = state
        touch(groupId)
        evictIfNeeded()
    }

    fun clear(groupId: String) = removeKey(groupId)

    fun clearAll() {
        cache.clear()
        accessOrder.clear()
    }

    /** 清掉“已有服务商信息但头像为空”的陈旧缓存。 */
    fun clearStaleEmptyAvatars() {
        // Removes snapshots where a quote card names a provider or driver but has a blank
        // avatarUrl, so the next load rebuilds them.
        val staleKeys =
            cache.filter { (_, state) ->
                state.quoteCards.any { card ->
                    (card.providerId.isNotBlank() || card.driverName.isNotBlank()) && card.avatarUrl.isBlank()
                }
            }.keys.toList()
        staleKeys.forEach(::removeKey)
    }
}
