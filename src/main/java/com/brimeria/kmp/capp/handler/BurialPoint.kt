package com.brimeria.kmp.capp.handler

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private val burialPointJson = Json {
    encodeDefaults = true
}

/**
 * APP 埋点统一入口，序列化细节封装在此。
 */
fun burialPointByApp(eventName: String, params: Map<String, Any?> = emptyMap()){
    // Blank event names are dropped before the handler is called.
    if (eventName.isBlank()) return
    // Null values become empty strings, so every value encodes as a JSON string, in insertion
    // order.
    val normalizedParams = LinkedHashMap<String, String>(params.size).apply {
        params.forEach { (key, value) ->
            put(key, value?.toString().orEmpty())
        }
    }
    // Handler or encoding failures are swallowed, so tracking never throws into the caller.
    runCatching {
        HHandler.handleBurialPoint?.invoke(
            eventName,
            burialPointJson.encodeToString(normalizedParams)
        )
    }
}
