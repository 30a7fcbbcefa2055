package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.quotation_card_failed_tag
import capp.shared.generated.resources.quotation_card_invalid_tag
import capp.shared.generated.resources.quotation_card_quoted_tag
import capp.shared.generated.resources.quotation_card_success_tag
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import org.jetbrains.compose.resources.stringResource

/**
 * Both button states share this height, so swapping one for the other does not shift the layout.
 */
private val ImTopActionButtonHeight = 48

/**
 * This is the selected state. It has no click handler and uses a paler fill than the selectable
 * button.
 */
@Composable
private fun SelectedActionButton() {
    Box(
        modifier = Modifier
            .height(ImTopActionButtonHeight.hdp)
            .background(Color(0xFFFFCCD0), RoundedCornerShape(80.hdp))
            .padding(horizontal = 38.hdp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "已选择",
            color = Color.White,
            fontSize = 26.hsp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = imTopLeadingNone(26.hsp)
        )
    }
}

@Composable
private fun SelectActionButton(
    onClick: () -> Unit,
    diffAmountText: String? = null,
    isRefund: Boolean = false
) {
    Box(
        modifier = Modifier
            .height(ImTopActionButtonHeight.hdp)
            .clip(RoundedCornerShape(80.hdp))
            .background(Color(0xFFFF4E5A))
            .clickable(onClick = onClick)
            .padding(horizontal = 38.hdp),
        contentAlignment = Alignment.Center
    ) {
        // A null or blank amount shows only the single "选择" line. The second line appears only for
        // a non-blank amount.
        if (diffAmountText.isNullOrBlank()) {
            Text(
                text = "选择",
                color = Color.White,
                fontSize = 26.hsp,
                fontWeight = FontWeight.Medium,
                fontFamily = pingFangFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = imTopLeadingNone(26.hsp)
            )
        } else {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy((-4).hdp)
            ) {
                Text(
                    text = "选择",
                    color = Color.White,
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = imTopLeadingNone(26.hsp)
                )
                // The amount text is inserted unchanged, so "12.50" gives "补差¥12.50", or "退¥12.50"
                // when isRefund is true.
                Text(
                    text = "${if (isRefund) "退¥" else "补差¥"}$diffAmountText",
                    color = Color.White,
                    fontSize = 18.hsp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = pingFangFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = imTopLeadingNone(18.hsp)
                )
            }
        }
    }
}
@Composable
private fun IMQuoteStatus.label(): String {
    // This when has no else branch, so adding an IMQuoteStatus value will not compile until it
    // gets a label here.
    return when (this) {
        IMQuoteStatus.Quoted -> stringResource(Res.string.quotation_card_quoted_tag)
        IMQuoteStatus.Success -> stringResource(Res.string.quotation_card_success_tag)
        IMQuoteStatus.Invalid -> stringResource(Res.string.quotation_card_invalid_tag)
        IMQuoteStatus.Failed -> stringResource(Res.string.quotation_card_failed_tag)
    }
}

/**
 * Invalid and Failed use the same red for the tag and the count accent. Quoted and Success use
 * green for the tag and orange for the count.
 */
private val IMQuoteStatus.tagColor: Color
    get() = when (this) {
        IMQuoteStatus.Quoted, IMQuoteStatus.Success -> Color(0xFF07C160)
        IMQuoteStatus.Invalid, IMQuoteStatus.Failed -> Color(0xFFFF4E5A)
    }

private val IMQuoteStatus.countAccentColor: Color
    get() = when (this) {
        IMQuoteStatus.Quoted, IMQuoteStatus.Success -> Color(0xFFFF6435)
        IMQuoteStatus.Invalid, IMQuoteStatus.Failed -> Color(0xFFFF4E5A)
    }
