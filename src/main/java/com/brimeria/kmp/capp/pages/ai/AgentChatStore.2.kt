package com.brimeria.kmp.capp.pages.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

@Composable
fun rememberAgentChatStore(): AgentChatStore {
    val storage = rememberAgentSessionStorage()
    val baseUrl = defaultAgentBaseUrl()
    val store = remember(storage, baseUrl) { AgentChatStore(baseUrl, storage) }
    // Keyed on the store, so a store replaced by new storage or base URL, or one leaving
    // composition, is closed.
    DisposableEffect(store) {
        onDispose { store.close() }
    }
    return store
}
