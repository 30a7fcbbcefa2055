/*
 * Drops repeat clicks per key within intervalMillis by remembering each key's last accepted click.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlin.time.Clock

// 页面级点击限频：同一 key 在间隔内的重复点击被忽略
@OptIn(kotlin.time.ExperimentalTime::class)
internal class TravelOrderClickGate(
    private val intervalMillis: Long = 600,
) {
    private val lastClickAtMillis: MutableMap<String, Long> = mutableMapOf()

    fun run(key: String, action: () -> Unit) {
        val now = Clock.System.now().toEpochMilliseconds()
        // An unseen key compares against 0, so its first click passes.
        if (now - (lastClickAtMillis[key] ?: 0L) < intervalMillis) return
        lastClickAtMillis[key] = now
        action()
    }
}
