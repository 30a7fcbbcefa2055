/*
 * Persists one top-banner snapshot as JSON under a fixed storage key. read fetches, decodes and
 * checks the stored value, and deletes it when it cannot be used. write encodes and saves the
 * snapshot and reports success as a Boolean. Exceptions from storage or JSON calls are caught, so
 * neither method throws from them.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import kotlinx.serialization.json.Json

class HomeTopBannerSnapshotStore(
    private val storage: KeyValueStorage,
    private val json: Json = Json {
        /**
         * Lets stored JSON that has extra fields still decode.
         */
        ignoreUnknownKeys = true
        encodeDefaults = true
    },
) {
    fun read(): HomeTopBannerSnapshot? {
        val rawSnapshot = runCatching {
            storage.getString(HOME_TOP_BANNER_SNAPSHOT_STORAGE_KEY)
        }.getOrNull().orEmpty()
        // A missing, failing or blank read returns null without deleting anything.
        if (rawSnapshot.isBlank()) return null

        val snapshot = runCatching {
            json.decodeFromString(HomeTopBannerSnapshot.serializer(), rawSnapshot)
        }.getOrNull()
        // An unreadable or incomplete snapshot is dropped from storage.
        if (snapshot == null || snapshot.banner.bannerUrl.isNullOrBlank() || snapshot.imageCacheKey.isBlank()) {
            runCatching { storage.remove(HOME_TOP_BANNER_SNAPSHOT_STORAGE_KEY) }
            return null
        }
        return snapshot
    }

    fun write(snapshot: HomeTopBannerSnapshot): Boolean =
        runCatching {
            storage.setString(
                key = HOME_TOP_BANNER_SNAPSHOT_STORAGE_KEY,
                value = json.encodeToString(HomeTopBannerSnapshot.serializer(), snapshot),
            )
        }.isSuccess
}
