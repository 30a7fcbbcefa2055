package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.bean.AvailablePayMethodItemBean
import cn.dalneza.kmp.data.bean.PaymentAdditionalBean
import com.brimeria.kmp.capp.pages.travelorder.components.buildOrderFreeCancelText

/**
 * Items missing a method, a gateway or a known category are dropped.
 */
private fun AvailablePayMethodItemBean.toPayMethodUi(): TravelOrderPayMethodUi? {
    val method = payMethod ?: return null
    val gateway = payGateway ?: return null
    val category = when (payCategory?.uppercase()) {
        "WECHAT" -> TravelOrderPayCategory.WECHAT
        "ALIPAY" -> TravelOrderPayCategory.ALIPAY
        else -> return null
    }
    val name = if (category == TravelOrderPayCategory.WECHAT) "微信支付" else "支付宝支付"
    return TravelOrderPayMethodUi(
        category = category,
        name = name,
        payMethod = method,
        payGateway = gateway,
        provider = provider
    )
}

private fun PaymentAdditionalBean.toPriceLine(): TravelOrderPriceLineUi? {
    val name = displayName() ?: return null
    // First non-null amount field wins, even when it is zero
    val rawValue = (
        priceChannelAdditional
            ?: priceAdditionalChannel
            ?: priceAdditional
            ?: priceActual
            ?: amount
            ?: totalAmount
            ?: price
            ?: priceChannel
            ?: 0
        ).toLong()
    return TravelOrderPriceLineUi(
        name = name,
        display = formatAmount(rawValue),
        value = rawValue
    )
}

private fun PaymentAdditionalBean.displayName(): String? {
    return additionalTypeName?.takeIf { it.isNotBlank() }
        ?: guideServiceName?.takeIf { it.isNotBlank() }
        ?: serviceName?.takeIf { it.isNotBlank() }
}

private fun String.isValidEmail(): Boolean {
    val value = trim()
    if (value.isEmpty() || value.length > 120) return false
    return Regex(
        "^[A-Za-z0-9.!#\$%&'*+/=?^_`{|}~-]+@" +
            "[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?" +
            "(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?)+$"
    ).matches(value)
}

private fun formatPhone(areaCode: String, mobile: String): String {
    if (mobile.isBlank()) return ""
    // A leading "+" is stripped so it is not doubled; a blank code returns the bare number.
    val code = areaCode.trim().removePrefix("+")
    return if (code.isBlank()) mobile else "+$code $mobile"
}

/**
 * Reads only the first 10 characters as year-month-day; leading zeros are dropped, and malformed
 * input yields an empty string.
 */
private fun formatChineseDate(value: String): String {
    val parts = value.take(10).split("-")
    if (parts.size != 3) return ""
    val month = parts[1].toIntOrNull() ?: return ""
    val day = parts[2].toIntOrNull() ?: return ""
    return "${month}月${day}日"
}

private fun formatFreeCancelText(deadline: String?): String {
    val value = deadline.orEmpty()
    // Values shorter than a full date fall back to the shared default text.
    if (value.length < 10) return buildOrderFreeCancelText(null)
    return "当地时间${formatChineseDate(value)}前免费取消 选完向导后，立即拉群"
}

/**
 * Zero or negative amounts show as free, so the remainder below is never negative; 1050 gives
 * "¥10.50" and 1000 gives "¥10".
 */
private fun formatAmount(cents: Long): String {
    if (cents <= 0L) return "免费"
    val yuan = cents / 100L
    val fen = (cents % 100L).toString().padStart(2, '0')
    return if (fen == "00") "¥$yuan" else "¥$yuan.$fen"
}

/**
 * Nulls and non-positive values are skipped; (null, 0, 300) gives 300, and all absent gives 0.
 */
private fun firstPositive(vararg values: Int?): Long {
    return values.firstOrNull { (it ?: 0) > 0 }?.toLong() ?: 0L
}

private fun firstPositiveInt(vararg values: Int?): Int {
    return values.firstOrNull { (it ?: 0) > 0 } ?: 0
}

/**
 * Clamps instead of wrapping, so 3_000_000_000 becomes Int.MAX_VALUE.
 */
private fun Long.toSafeInt(): Int {
    return coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
}

/**
 * Two minutes.
 */
private const val NATIVE_PAYMENT_RESULT_TIMEOUT_MILLIS = 2 * 60 * 1000L
