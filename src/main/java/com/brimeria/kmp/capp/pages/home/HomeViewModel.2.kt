package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.data.bean.HbcConfigOperationGiftBean
import cn.dalneza.kmp.data.bean.HomeCouponBagDetailBean
import cn.dalneza.kmp.data.bean.HomeCouponTemplateBean
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.store.getCouponType
import cn.dalneza.kmp.tripplan.store.getDiscountValue
import cn.dalneza.kmp.tripplan.store.getFixedPrice
import cn.dalneza.kmp.tripplan.store.getReductionAmount
import kotlinx.datetime.LocalDate

private val HomeCouponDatePattern = Regex("""\d{4}[-/]\d{2}[-/]\d{2}""")
private val HomeCouponHtmlTagPattern = Regex("""<[^>]+>""")
private val HomeCouponAmountTextPattern = Regex("""^[¥]?\d+(?:\.\d+)?(?:元|折)?$""")
private const val HOME_COUPON_AMOUNT_LIMIT = 3

internal fun homeCouponKeywordGroup(isNewUser: Boolean): String =
    if (isNewUser) "运营位-新用户" else "运营位-老用户"

internal fun isHomeCouponNewUser(userId: String?, orderCount: Int): Boolean =
    userId.isNullOrBlank() || orderCount <= 0

internal fun activeHomeCoupons(
    coupons: List<CouponVo>,
    today: LocalDate,
): List<CouponVo> =
    coupons.filter { coupon ->
        coupon.couponStatus == 1 && validEndDate(coupon)?.let { validEnd -> validEnd >= today } != false
    }

internal fun homeCouponExpiryText(
    coupons: List<CouponVo>,
    today: LocalDate,
): String? {
    // Null when no coupon has a parseable end date.
    val earliestEndDate = coupons.mapNotNull(::validEndDate).minOrNull() ?: return null
    return if (earliestEndDate == today) {
        "今日到期"
    } else {
        "${earliestEndDate.monthNumber.toString().padStart(2, '0')}/${earliestEndDate.day.toString().padStart(2, '0')}到期"
    }
}

internal fun homeCouponAccountAmountTexts(coupons: List<CouponVo>): List<String> =
    coupons.mapNotNull(::homeCouponAmountText).take(HOME_COUPON_AMOUNT_LIMIT)

internal fun homeCouponBagAmountTexts(detail: HomeCouponBagDetailBean): List<String> {
    val ruleAmountTexts = detail.couponBagBeanList
        .flatMap { bubble -> bubble.ruleList }
        .mapNotNull(::homeCouponAmountText)
    // Template amounts take priority, then each bubble's copy, then the bag-level copy.
    if (ruleAmountTexts.isNotEmpty()) return ruleAmountTexts.take(HOME_COUPON_AMOUNT_LIMIT)
    val bubbleAmountTexts = detail.couponBagBeanList.mapNotNull { bubble ->
        normalizeHomeCouponAmountText(bubble.amountDisplayCopy)
    }
    return bubbleAmountTexts
        .ifEmpty { listOfNotNull(normalizeHomeCouponAmountText(detail.amountDisplayCopy)) }
        .take(HOME_COUPON_AMOUNT_LIMIT)
}

internal fun selectHomeCouponAmountTexts(
    isClaimed: Boolean,
    canClaim: Boolean,
    accountAmountTexts: List<String>,
    bagAmountTexts: List<String>,
): List<String> {
    // A claimed bag, or one that cannot be claimed, shows account coupons first; otherwise bag
    // amounts lead.
    val preferredAmountTexts = if (isClaimed || !canClaim) accountAmountTexts else bagAmountTexts
    val fallbackAmountTexts = if (isClaimed || !canClaim) bagAmountTexts else accountAmountTexts
    return preferredAmountTexts.ifEmpty { fallbackAmountTexts }.take(HOME_COUPON_AMOUNT_LIMIT)
}

internal fun shouldShowHomeCoupon(canClaim: Boolean, hasAccountCoupons: Boolean): Boolean =
    canClaim || hasAccountCoupons

internal fun HbcConfigOperationGiftBean?.hasHomeCouponCampaign(): Boolean =
    this != null && appShow == 1 && !giftPackageId.isNullOrBlank()

private fun homeCouponAmountText(coupon: CouponVo): String? {
    // Display copy wins only when it normalizes to an amount; otherwise the text is built from the
    // coupon type.
    coupon.displayText?.let(::normalizeHomeCouponAmountText)?.let { return it }
    return when (coupon.getCouponType()) {
        1 -> coupon.getDiscountValue().takeIf { it > 0.0 }?.let { "${formatHomeCouponDecimal(it)}折" }
        4 -> coupon.getFixedPrice().takeIf { it > 0L }?.let(::formatHomeCouponMoney)
        else -> coupon.getReductionAmount().takeIf { it > 0L }?.let(::formatHomeCouponMoney)
    }
}

private fun homeCouponAmountText(template: HomeCouponTemplateBean): String? {
    normalizeHomeCouponAmountText(template.amountDisplayCopy)?.let { return it }
    return when (template.couponType) {
        1 -> template.couponDiscount.takeIf { it > 0.0 }?.let { "${formatHomeCouponDecimal(it)}折" }
        else -> template.couponAmount.takeIf { it > 0L }?.let(::formatHomeCouponMoney)
    }
}

/**
 * Returns null unless the cleaned text is a bare amount. "20元" and "20" both become "¥20", "8.5折"
 * is kept, and full-width "￥" is unified to "¥".
 */
private fun normalizeHomeCouponAmountText(rawValue: String?): String? {
    val value = rawValue
        ?.replace(HomeCouponHtmlTagPattern, "")
        ?.replace("￥", "¥")
        ?.replace(" ", "")
        ?.trim()
        ?.takeIf(String::isNotBlank)
        ?: return null
    if (!value.matches(HomeCouponAmountTextPattern)) return null
    if (value.endsWith("元")) {
        val amountText = value.removeSuffix("元")
        return if (amountText.startsWith("¥")) amountText else "¥$amountText"
    }
    return when {
        value.startsWith("¥") -> value
        value.endsWith("折") -> value
        else -> "¥$value"
    }
}

/**
 * Cents split into yuan and a trimmed fraction: 1200 gives "¥12", 1250 gives "¥12.5", 1205 gives
 * "¥12.05".
 */
private fun formatHomeCouponMoney(amountInCents: Long): String {
    val yuan = amountInCents / 100
    val cent = (amountInCents % 100).toInt()
    val amountText = when {
        cent == 0 -> yuan.toString()
        cent % 10 == 0 -> "$yuan.${cent / 10}"
        else -> "$yuan.${cent.toString().padStart(2, '0')}"
    }
    return "¥$amountText"
}

private fun formatHomeCouponDecimal(value: Double): String =
    if (value == value.toLong().toDouble()) {
        value.toLong().toString()
    } else {
        value.toString().trimEnd('0').trimEnd('.')
    }

private fun validEndDate(coupon: CouponVo): LocalDate? {
    val validEnd = coupon.validEnd?.takeIf { it.isNotBlank() } ?: return null
    // Takes the first yyyy-MM-dd or yyyy/MM/dd run anywhere in the text, with slashes normalized
    // for ISO parsing. A bad calendar date yields null rather than throwing.
    val dateText = HomeCouponDatePattern.find(validEnd)?.value?.replace('/', '-') ?: return null
    return runCatching { LocalDate.parse(dateText) }.getOrNull()
}

internal fun selectHomeCategoryBanners(items: List<HbcConfigBannerItemBean>): List<HbcConfigBannerItemBean> =
    items.filter { !it.bannerUrl.isNullOrBlank() }
        .sortedWith(compareBy { it.bannerOrder ?: Int.MAX_VALUE })
        .take(6)

internal fun selectHomeBottomMarketingBanners(items: List<HbcConfigBannerItemBean>): List<HbcConfigBannerItemBean> =
    items.filter { !it.bannerUrl.isNullOrBlank() }
        .filter { it.additionalData.parseHomeBottomMarketingContent() != null }
        .sortedWith(compareBy { it.bannerOrder ?: Int.MAX_VALUE })

internal fun selectHomeTopBanners(items: List<HbcConfigBannerItemBean>): List<HbcConfigBannerItemBean> =
    items.filter { !it.bannerUrl.isNullOrBlank() }
        .sortedWith(compareBy { it.bannerOrder ?: Int.MAX_VALUE })
        // Banners without a usable id are deduplicated by their image url.
        .distinctBy { item -> item.id?.takeIf(String::isNotBlank) ?: item.bannerUrl }

internal fun Exception.isRetryableHomeTopBannerError(): Boolean =
    this !is HApiException || (httpStatus ?: code?.toIntOrNull()).let { status ->
        status == null || status >= 500
    }
