/*
 * Converts an order-change bean into the v3 UI model and returns null when the message is not v3
 * or lacks required data. It checks businessID and schemaVersion, trims title and content, and
 * requires status 1 to 3 and a customer show button with non-blank text and action. A blank
 * statusText falls back to defaultStatusText, and toV3Icon maps the icon name.
 */
@file:JvmName("CclxOrderChangeV3UiModelKt")

package com.tencent.qcloud.tuikit.tuichat.bean

import java.util.Locale

const val CCLX_ORDER_CHANGE_BUSINESS_ID = "cclx_order_change"

const val CCLX_ORDER_CHANGE_V3_SCHEMA_VERSION = 3

fun CclxMessageOrderChangeBean.toV3UiModel(): CclxOrderChangeV3UiModel? {
    if (businessID != CCLX_ORDER_CHANGE_BUSINESS_ID || schemaVersion != CCLX_ORDER_CHANGE_V3_SCHEMA_VERSION) {
        return null
    }
    val normalizedTitle = title.trim()
    // Trimming runs first, then trailing Chinese or ASCII commas are removed in any mix, so "Seat
    // 12A，," becomes "Seat 12A".
    val normalizedContent = content.trim().trimEnd('，', ',')
    if (normalizedTitle.isEmpty() || normalizedContent.isEmpty() || status !in 1..3) {
        return null
    }
    // Role and key matching ignore surrounding spaces and letter case, so " Customer " matches,
    // and only the first match is used.
    val customerButtons = roleButtons.firstOrNull { it.role.trim().equals("customer", ignoreCase = true) }
        ?: return null
    val button = customerButtons.buttons.firstOrNull { it.key.trim().equals("show", ignoreCase = true) }
        ?: return null
    val text = button.text.trim()
    val action = button.action.trim()
    if (text.isEmpty() || action.isEmpty()) {
        return null
    }

    return CclxOrderChangeV3UiModel(
        title = normalizedTitle,
        dateText = dateText.trim(),
        status = status,
        statusText = statusText.trim().ifEmpty { defaultStatusText(status) },
        icon = icon.toV3Icon(),
        content = normalizedContent,
        noticeText = noticeText.orEmpty().trim(),
        showText = text,
        showAction = action,
    )
}

private fun defaultStatusText(status: Int): String {
    return when (status) {
        1 -> "待确认"
        2 -> "已确认"
        3 -> "已失效"
        else -> ""
    }
}

/**
 * Matching ignores case and surrounding spaces, so " Plane " gives Flight, while empty or unknown
 * names give Notepad.
 */
private fun String.toV3Icon(): CclxOrderChangeV3Icon {
    return when (trim().lowercase(Locale.ROOT)) {
        "flight", "plane", "air_ticket" -> CclxOrderChangeV3Icon.Flight
        "train" -> CclxOrderChangeV3Icon.Train
        "vehicle", "car" -> CclxOrderChangeV3Icon.Vehicle
        "hotel" -> CclxOrderChangeV3Icon.Hotel
        "ticket" -> CclxOrderChangeV3Icon.Ticket
        "restaurant" -> CclxOrderChangeV3Icon.Restaurant
        "visa" -> CclxOrderChangeV3Icon.Visa
        "insurance" -> CclxOrderChangeV3Icon.Insurance
        else -> CclxOrderChangeV3Icon.Notepad
    }
}
