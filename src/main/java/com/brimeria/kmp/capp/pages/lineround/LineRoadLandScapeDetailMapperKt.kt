/*
 * Builds CDN icon URLs; the check icon is the default guide-item icon.
 */
package com.brimeria.kmp.capp.pages.lineround

private const val LANDSCAPE_OSS = "https://cdn.example/capp/travel/detail"

internal const val LANDSCAPE_OSS_CHECK = "$LANDSCAPE_OSS/check.svg"
