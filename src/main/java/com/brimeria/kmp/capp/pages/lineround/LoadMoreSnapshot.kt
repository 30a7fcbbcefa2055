/*
 * Groups the bottom-reached flag, more-available flag, route count and loading flag into one value
 * with structural equality.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class LoadMoreSnapshot(
    val atBottom: Boolean,
    val hasMore: Boolean,
    val routeCount: Int,
    val isLoadingMore: Boolean,
)
