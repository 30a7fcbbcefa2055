/*
 * Holds the home order draft in a state flow and writes each committed draft to key-value storage
 * as JSON. The flow is seeded once, at construction, from the stored string.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// 用 KeyValueStorage 保存首页预约草稿。
class HomeOrderDraftStore(
    private val storage: KeyValueStorage,
    private val json: Json = Json {
        /**
         * Unknown keys in stored JSON are skipped rather than failing decoding.
         */
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
) {
    private val _draft = MutableStateFlow(loadDraft())

    val draft: StateFlow<HomeOrderDraft> = _draft.asStateFlow()

    fun commit(nextDraft: HomeOrderDraft) {
        // Memory is updated before storage, so collectors see the new draft even if persisting
        // fails.
        _draft.value = nextDraft
        storage.setString(HOME_ORDER_DRAFT_STORAGE_KEY, json.encodeToString(nextDraft))
    }

    fun resetSelections() {
        // 只清空目的地和日期，保留出发时间。
        commit(
            _draft.value.copy(
                destination = null,
                dateSelection = HomeDateSelection.none()
            )
        )
    }

    private fun loadDraft(): HomeOrderDraft {
        val rawDraft = storage.getString(HOME_ORDER_DRAFT_STORAGE_KEY).orEmpty()
        if (rawDraft.isBlank()) return HomeOrderDraft()

        // Malformed stored JSON falls back to the default draft instead of throwing.
        return runCatching<HomeOrderDraft> {
            json.decodeFromString<HomeOrderDraft>(rawDraft)
        }.getOrDefault(HomeOrderDraft())
    }
}
