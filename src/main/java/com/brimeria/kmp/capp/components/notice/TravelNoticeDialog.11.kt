package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import com.brimeria.kmp.capp.pages.service.openRefundPolicyOfflinePage
import kotlin.time.Clock

@Composable
private fun SeasonPeakClauseText(
    modifier: Modifier = Modifier,
) {
    // The t parameter carries the current epoch milliseconds and is not remembered, so the URL is
    // rebuilt with a new value on every recomposition.
    val refundPolicyUrl =
        "https://static.example/codexOutUpload/2026-06-09/season-calendar-pages/customer-season-calendar.html?from=home&t=${Clock.System.now().toEpochMilliseconds()}"
    // The link keeps the body's 22 size so it flows inline after the clause text.
    val linkStyle = TextLinkStyles(
        style = SpanStyle(
            color = RefundLinkBlue,
            fontSize = 22.hsp,
        ),
    )
    // Remembered so the same listener instance survives recomposition. Because a listener is set,
    // a tap calls openRefundPolicyOfflinePage with the link's URL instead of the default URI
    // handling.
    val linkInteractionListener = remember {
        // The cast holds only while this listener is attached to Url annotations, as below;
        // attaching it to another annotation type would throw ClassCastException.
        LinkInteractionListener { link ->
            openRefundPolicyOfflinePage((link as LinkAnnotation.Url).url)
        }
    }

    Text(
        modifier = modifier,
        text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color(0xFF595959),
                    fontSize = 22.hsp,
                ),
            ) {
                append(
                    "峰季条款：向导取消在峰季日的，平台优先保出行，若平台未能安排同等或更高级别车型和向导服务，额外补偿订单金额的30%，最高补偿订单金额的130%。",
                )
            }
            withLink(
                LinkAnnotation.Url(
                    url = refundPolicyUrl,
                    styles = linkStyle,
                    linkInteractionListener = linkInteractionListener,
                ),
            ) {
                append("查看峰季时间")
            }
        },
        lineHeight = 32.hsp,
    )
}

/**
 * Stacks a semibold title over grey body text, separated by titleBottom.
 */
@Composable
private fun RefundTextBlock(
    title: String,
    desc: String,
    modifier: Modifier = Modifier,
    titleBottom: Dp = 8.hdp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(bottom = titleBottom),
            text = title,
            color = Color(0xFF262626),
            fontSize = 26.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 32.hsp,
        )
        Text(
            text = desc,
            color = Color(0xFF595959),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}

private val RefundLinkBlue = Color(0xFF1890FF)
