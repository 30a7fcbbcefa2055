/*
 * Keeps one StateFlow of a nullable k2 string for each trimmed group id, so k2Flow readers and
 * notifyK2Changed writers share the same flow whichever side calls first. A null or blank id gets
 * a detached flow that holds null, and the writer calls ignore such ids.
 */
package com.brimeria.kmp.capp.pages.im

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object IMTopCardRefreshSignal {
    private val k2ByGroup = mutableMapOf<String, MutableStateFlow<String?>>()

    fun k2Flow(groupId: String?, initialK2: String? = null): StateFlow<String?> {
        val gid = groupId.orEmpty().trim()
        if (gid.isEmpty()) return MutableStateFlow<String?>(null).asStateFlow()
        val flow = k2ByGroup.getOrPut(gid) { MutableStateFlow<String?>(initialK2) }
        // initialK2 only fills a flow that still holds null, so a later k2Flow call never
        // overwrites a value already pushed by notifyK2Changed.
        if (initialK2 != null && flow.value == null) {
            flow.value = initialK2
        }
        return flow.asStateFlow()
    }

    fun notifyK2Changed(groupId: String?, k2: String?) {
        val gid = groupId.orEmpty().trim()
        if (gid.isEmpty()) return
        val flow = k2ByGroup.getOrPut(gid) { MutableStateFlow<String?>(null) }
        flow.value = k2
    }

    fun clear(groupId: String?) {
        val gid = groupId.orEmpty().trim()
        if (gid.isEmpty()) return
        // Collectors keep the removed flow, and a later call for this id creates a new one that
        // they do not see.
        k2ByGroup.remove(gid)
    }
}
