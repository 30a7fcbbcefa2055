/*
 * Immutable display model for one quote card in the IM page. Its text fields arrive already
 * formatted for display, and the defaults let callers omit the provider, avatar and purchase
 * identifiers.
 */
package com.brimeria.kmp.capp.pages.im

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.im_avatar_placeholder
import org.jetbrains.compose.resources.DrawableResource

/**
 * As a data class, two items with equal fields compare equal. purchaseNo and purchaseNos are set
 * independently, and nothing here keeps them in agreement.
 */
data class IMQuoteCardItem(
    val providerId: String = "",
    val driverName: String,
    val status: IMQuoteStatus,
    val servicesCount: Int,
    val priceText: String,
    val itineraryText: String,
    /** 行程分段文案，用于详情点击回调 */
    val itinerarySegments: List<String> = emptyList(),
    val avatarUrl: String = "",
    val purchaseNo: String = "",
    val purchaseNos: List<String> = emptyList(),
    val avatar: DrawableResource = Res.drawable.im_avatar_placeholder
)
