/*
 * Keeps an in-memory, process-wide cache of route-list pages, keyed by country and city, with at
 * most 8 snapshots. Both get and put move a key to the end of the insertion-ordered LinkedHashMap.
 * The first key is therefore the least recently used, and trimming evicts from the front.
 */
package com.brimeria.kmp.capp.pages.lineround

import java.util.LinkedHashMap

object LineRoadListCache {
    data class Snapshot(
        val items: List<LineRoadListItem>,
        val pageNum: Int,
        val finished: Boolean
    )

    private val cache = LinkedHashMap<String, Snapshot>()
    private const val MAX_ENTRIES = 8

    fun cacheKey(cityId: String, countryId: String): String = "$countryId:$cityId"

    fun get(cityId: String, countryId: String): Snapshot? {
        val key = cacheKey(cityId, countryId)
        val value = cache[key] ?: return null
        // Re-insert so the entry becomes the most recently used one
        cache.remove(key)
        cache[key] = value
        return value
    }

    fun put(cityId: String, countryId: String, items: List<LineRoadListItem>, pageNum: Int, finished: Boolean) {
        // Empty lists are not stored, so any existing snapshot for this key is left untouched.
        if (items.isEmpty()) return
        val key = cacheKey(cityId, countryId)
        cache.remove(key)
        cache[key] = Snapshot(items = items, pageNum = pageNum, finished = finished)
        // A ninth distinct key pushes the size to 9, so one front entry is evicted.
        trimIfNeeded()
    }

    private fun trimIfNeeded() {
        while (cache.size > MAX_ENTRIES) {
            val first = cache.keys.firstOrNull() ?: break
            cache.remove(first)
        }
    }
}
