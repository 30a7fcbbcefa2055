package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Builds one Text whose pieces run prefix, highlightStart, middle, suffix, suffixEnd in that
 * order, alternating grey and dark.
 */
@Composable
private fun WarmTipParagraph(
    highlightStart: String,
    middle: String,
    prefix: String = "",
    suffix: String? = null,
    suffixEnd: String = "",
    modifier: Modifier = Modifier,
) {
    val light = Color(0xFF757575)
    val dark = Color(0xFF1A1A1A)
    val annotatedText = buildAnnotatedString {
        // An empty prefix adds no span, so the text then opens with the dark highlight.
        if (prefix.isNotEmpty()) {
            withStyle(SpanStyle(color = light)) {
                append(prefix)
            }
        }
        // Highlights differ by colour alone, because the weight is pinned to Normal rather than
        // bold.
        withStyle(SpanStyle(color = dark, fontWeight = FontWeight.Normal)) {
            append(highlightStart)
        }
        withStyle(SpanStyle(color = light)) {
            append(middle)
        }
        // A null suffix skips the dark span entirely, while an empty string would still add an
        // empty one.
        if (suffix != null) {
            withStyle(SpanStyle(color = dark, fontWeight = FontWeight.Normal)) {
                append(suffix)
            }
        }
        // suffixEnd is always appended, and the default empty string adds no text.
        withStyle(SpanStyle(color = light)) {
            append(suffixEnd)
        }
    }
    Text(
        text = annotatedText,
        modifier = modifier,
        fontSize = 22.hsp,
        lineHeight = 32.hsp,
    )
}

@Composable
private fun NoticeBlock(
    title: String,
    desc: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 20.hdp),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
        // With a null desc only the title shows, and its 20.hdp bottom padding still applies.
        desc?.let {
            Text(
                text = it,
                color = Color(0xFF757575),
                fontSize = 22.hsp,
                lineHeight = 32.hsp,
            )
        }
    }
}

@Composable
private fun SubNoticeBlock(title: String, desc: String) {
    // Unlike NoticeBlock, which takes its padding from the caller's modifier, this block indents
    // itself 60.hdp from the start.
    Column(
        modifier = Modifier.padding(start = 60.hdp, top = 28.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 20.hdp),
            fontSize = 24.hsp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = desc,
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}

@Composable
internal fun PackageDescriptionSection() {
    val costItems = listOf(
        "车辆使用费用",
        "向导全程驾驶服务",
        "向导餐食",
        "路桥费/停车费",
    )
    val safetyItems = listOf(
        "全程24小时监管",
        "燃油费用",
        "含税",
    )
    GuaranteeCard(
        sectionModifier = Modifier.padding(horizontal = 36.hdp, vertical = 32.hdp),
    ) {
        packageDescriptionSectionLambda0(costItems, safetyItems)
    }
}
