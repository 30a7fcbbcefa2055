/*
 * Turns a trip adjustment button's label and sub-text into the text to display, folding amount
 * phrases that start with "补差", "可退" or "退款" into a label of "同意" plus an amount line.
 * resolveTripAdjustmentPrimaryButtonText checks its cases in order. mergeAmountLine and
 * normalizeBuChaOrKeTuiAmount normalize the amounts, turning full-width ￥ into ¥ and putting ¥
 * before a leading digit. A label that matches no case is returned trimmed, with its sub-text
 * trimmed too.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

fun resolveTripAdjustmentPrimaryButtonText(
    label: String,
    subText: String,
): TripAdjustmentButtonDisplayText {
    val normalizedLabel = label.trim()
    val normalizedSubText = subText.trim()

    // 纯"同意"按钮：金额放在 subText 里时直接归一化展示。
    if (normalizedLabel == "同意") {
        // If the sub-text is not a valid amount, control falls through to the later checks. For
        // example, sub-text "补差 20" is shown as "补差¥20".
        normalizeBuChaOrKeTuiAmount(normalizedSubText)?.let { amount ->
            return TripAdjustmentButtonDisplayText(
                label = "同意",
                subText = amount,
            )
        }
    }
    // A label of "同意补差20" with an empty sub-text takes its amount from the label remainder "补差20"
    // and gives "补差¥20".
    if (normalizedLabel == "同意补差" || normalizedLabel.startsWith("同意补差")) {
        return TripAdjustmentButtonDisplayText(
            label = "同意",
            subText = mergeAmountLine("补差", normalizedSubText, normalizedLabel.removePrefix("同意")),
        )
    }
    if (normalizedLabel == "同意可退" || normalizedLabel.startsWith("同意可退")) {
        return TripAdjustmentButtonDisplayText(
            label = "同意",
            subText = mergeAmountLine("可退", normalizedSubText, normalizedLabel.removePrefix("同意")),
        )
    }

    // A bare amount label such as "退款¥5" becomes label "同意" with sub-text "可退¥5".
    normalizeBuChaOrKeTuiAmount(normalizedLabel)?.let { amountLine ->
        return TripAdjustmentButtonDisplayText(
            label = "同意",
            subText = amountLine,
        )
    }
    return TripAdjustmentButtonDisplayText(
        label = normalizedLabel,
        subText = normalizedSubText,
    )
}

/**
 * Prefers an amount found in the sub-text, then one found in the label remainder. Failing both, it
 * builds the line from the prefix and the cleaned sub-text.
 */
private fun mergeAmountLine(
    prefix: String,
    subText: String,
    labelWithoutAgree: String,
): String {
    normalizeBuChaOrKeTuiAmount(subText)?.let { return it }
    normalizeBuChaOrKeTuiAmount(labelWithoutAgree)?.let { return it }

    val cleaned = subText.replace('￥', '¥').trim()
    if (cleaned.isEmpty()) {
        return prefix
    }
    if (cleaned.startsWith("¥")) {
        return "$prefix$cleaned"
    }
    if (cleaned.first().isDigit()) {
        return "$prefix¥$cleaned"
    }
    // Non-amount text falls back to the plain concatenation: prefix "补差" and cleaned text "元" give
    // "补差元".
    return normalizeBuChaOrKeTuiAmount("$prefix$cleaned") ?: "$prefix$cleaned"
}

/**
 * Returns null for empty text, for text with no known prefix, and for an amount that is empty or
 * starts with neither ¥ nor a digit. "  退款￥12 " gives "可退¥12".
 */
fun normalizeBuChaOrKeTuiAmount(text: String): String? {
    val normalized = text
        .replace('￥', '¥')
        .trim()
    if (normalized.isEmpty()) {
        return null
    }
    val prefixes = listOf("补差", "可退", "退款")
    for (prefix in prefixes) {
        if (!normalized.startsWith(prefix)) {
            continue
        }
        val raw = normalized.removePrefix(prefix).trim()
        if (raw.isEmpty()) {
            return null
        }
        val amount = when {
            raw.startsWith("¥") -> raw
            raw.first().isDigit() -> "¥$raw"
            else -> return null
        }
        val displayPrefix = when (prefix) {
            "退款" -> "可退"
            else -> prefix
        }
        return "$displayPrefix$amount"
    }
    return null
}
