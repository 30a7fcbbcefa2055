/*
 * Chooses which line ID a line-detail route should use.
 */
@file:JvmName("HRouterLineRoadDetailKt")

package com.brimeria.kmp.capp.router

/**
 * A null or blank lineId falls back to travelNo; null if both are blank.
 */
fun HRouterLineRoadDetail.resolvedLineId(): String? =
    lineId?.takeIf { it.isNotBlank() } ?: travelNo?.takeIf { it.isNotBlank() }
