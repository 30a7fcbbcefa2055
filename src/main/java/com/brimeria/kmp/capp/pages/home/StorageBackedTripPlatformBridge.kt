/*
 * Implements TripPlatformBridge over a KeyValueStorage by forwarding each get, set and remove call
 * unchanged to the wrapped storage, so the bridge keeps no state of its own.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import cn.dalneza.kmp.tripplan.platform.TripPlatformBridge

class StorageBackedTripPlatformBridge(
    private val storage: KeyValueStorage,
) : TripPlatformBridge {
    override fun getString(key: String): String? = storage.getString(key)

    override fun setString(key: String, value: String) {
        storage.setString(key, value)
    }

    override fun remove(key: String) {
        storage.remove(key)
    }
}
