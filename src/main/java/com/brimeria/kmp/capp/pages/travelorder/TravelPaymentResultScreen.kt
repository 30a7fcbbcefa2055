/*
 * Renders a payment result page: a fixed header with a back control and title, then a scrolling
 * area with a status card and a tappable banner image. TravelPaymentResultScreen passes its state
 * to PaymentResultCard. The card picks its title, icon, button label and colours from isChecking
 * and isSuccess, and turns amountCents into text through formatPaymentAmount before PaymentAmount
 * draws it. The screen keeps no state of its own, and every tap goes back to the caller through
 * one of three callbacks.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Barlow_SemiBold

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.HTheme
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

import kotlin.ranges.coerceAtLeast

import org.jetbrains.compose.resources.Font

/**
 * File-private palette. The brand colour is used for the spinner, the failure button text and its
 * border.
 */
private val PaymentResultPageBackground = Color(0xFFF8F8F8)
private val PaymentResultPrimaryText = Color(0xFF1F1F1F)
private val PaymentResultAmountText = Color(0xFF1A1A1A)
private val PaymentResultBrandColor = Color(0xFFFF4E5A)
private val PaymentResultButtonBorder = Color(0xFFD9D9D9)

/**
 * Stateless entry point. Every parameter has a default, so it can be called with no arguments, as
 * the preview does, and unhandled taps do nothing.
 */
@Composable
fun TravelPaymentResultScreen(
    modifier: Modifier = Modifier,
    state: TravelPaymentResultUiState = TravelPaymentResultUiState(),
    onBackClick: () -> Unit = {},
    onPrimaryActionClick: () -> Unit = {},
    onOfficialAccountClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(PaymentResultPageBackground),
    ) {
        PaymentResultHeader(onBackClick = onBackClick)
        // weight(1f) gives this column whatever height the header leaves, so only this part
        // scrolls and the header stays put. navigationBarsPadding keeps the last content above the
        // system navigation bar.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(bottom = 24.hdp),
        ) {
            Spacer(modifier = Modifier.height(24.hdp))
            PaymentResultCard(
                state = state,
                onPrimaryActionClick = onPrimaryActionClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.hdp),
            )
            Spacer(modifier = Modifier.height(24.hdp))
            // The banner has a fixed 712 width after a 16 start padding, so it is aligned to the
            // start rather than centred. FillBounds stretches the image to that box whatever its
            // own aspect ratio.
            AsyncImage(
                model = "https://cdn.example/capp/images/gzh.svg",
                contentDescription = "关注示例出行公众号",
                modifier = Modifier
                    .padding(start = 16.hdp)
                    .width(712.hdp)
                    .height(120.hdp)
                    .clip(RoundedCornerShape(24.hdp))
                    .noRippleClickable(onClick = onOfficialAccountClick),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}

@Composable
private fun PaymentResultHeader(
    onBackClick: () -> Unit,
) {
    // The background comes before statusBarsPadding, so the white also fills the inset. The height
    // comes after it, so the 88 applies below the inset and the header's total height is the inset
    // plus 88.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .statusBarsPadding()
            .height(88.hdp),
    ) {
        // The tap target is an 88 square at the start edge, larger than the 48 icon centred inside
        // it.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(88.hdp)
                .noRippleClickable(onClick = onBackClick),
            contentAlignment = Alignment.Center,
        ) {
            AsyncImage(
                model = "https://cdn.example/capp/cappStatic/icon/back.svg",
                contentDescription = "返回",
                modifier = Modifier.size(48.hdp),
                contentScale = ContentScale.Fit,
            )
        }
        // The title is aligned to the centre of the whole Box, not of the space beside the back
        // control, so it stays centred on the screen.
        Text(
            text = "支付结果",
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xE6000000),
            fontSize = 28.hsp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 40.hsp,
        )
    }
}

@Composable
private fun PaymentResultCard(
    state: TravelPaymentResultUiState,
    onPrimaryActionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Checking is tested first, so a state with both isChecking and isSuccess set shows the
    // checking title.
    val title = when {
        state.isChecking -> "支付结果确认中"
        state.isSuccess -> "支付成功"
        else -> "支付失败"
    }
    // The label and colour depend only on isSuccess, so a state that is still checking gets the
    // retry label in brand colour if showPrimaryAction is true.
    val actionText = if (state.isSuccess) "完成" else "重新支付"
    val actionTextColor = if (state.isSuccess) PaymentResultPrimaryText else PaymentResultBrandColor
    // The clip comes before the background, so the white fill takes the rounded 24 corners. The 72
    // padding then insets all content.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(24.hdp))
            .background(Color.White)
            .padding(horizontal = 72.hdp, vertical = 72.hdp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spinner and the result image are both 64 square, so the title below keeps its
        // position when checking ends.
        if (state.isChecking) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.hdp),
                color = PaymentResultBrandColor,
                strokeWidth = 4.hdp,
            )
        } else {
            // The title text doubles as the image's content description.
            AsyncImage(
                model = if (state.isSuccess) {
                    "https://cdn.example/capp/pay-success2.png"
                } else {
                    "https://cdn.example/capp/pay-error.png"
                },
                contentDescription = title,
                modifier = Modifier.size(64.hdp),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(modifier = Modifier.height(20.hdp))
        Text(
            text = title,
            color = PaymentResultPrimaryText,
            fontSize = 28.hsp,
            fontWeight = FontWeight.Medium,
            lineHeight = 40.hsp,
        )
        Spacer(modifier = Modifier.height(34.hdp))
        PaymentAmount(amountText = formatPaymentAmount(state.amountCents))
        // The button and its 64 spacer appear only when showPrimaryAction is true. Otherwise the
        // card ends at the amount.
        if (state.showPrimaryAction) {
            Spacer(modifier = Modifier.height(64.hdp))
            val actionShape = RoundedCornerShape(80.hdp)
            // The border is drawn with the same 80 shape that is clipped after it, so the outline
            // follows the pill shape. Its colour follows isSuccess, like the label.
            Box(
                modifier = Modifier
                    .width(296.hdp)
                    .height(80.hdp)
                    .border(
                        width = 1.hdp,
                        color = if (state.isSuccess) PaymentResultButtonBorder else PaymentResultBrandColor,
                        shape = actionShape,
                    )
                    .clip(actionShape)
                    .noRippleClickable(onClick = onPrimaryActionClick),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = actionText,
                    color = actionTextColor,
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 40.hsp,
                )
            }
        }
    }
}

@Composable
private fun PaymentAmount(amountText: String) {
    // Both texts sit on the bottom of a row fixed at 64 high. The smaller currency sign is offset
    // 4 down, which moves only its drawing, not its layout.
    Row(
        modifier = Modifier.height(64.hdp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = "¥",
            modifier = Modifier.offset(y = 4.hdp),
            color = PaymentResultAmountText,
            fontSize = 40.hsp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = paymentAmountFontFamily(),
            lineHeight = 40.hsp,
        )
        Text(
            text = amountText,
            color = PaymentResultAmountText,
            fontSize = 64.hsp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = paymentAmountFontFamily(),
            lineHeight = 64.hsp,
        )
    }
}

// Formats cents as yuan with thousands separators, dropping a zero fraction.
private fun formatPaymentAmount(amountCents: Long): String {
    // Negative input is clamped to zero, so -5 is formatted as "0".
    val safeCents = amountCents.coerceAtLeast(0)
    val yuan = safeCents / 100
    // The padding keeps two digits, so 5 cents becomes "05", not "5".
    val cents = (safeCents % 100).toString().padStart(2, '0')
    // Reversing, cutting into groups of three and reversing back puts the separators from the
    // right. For example 1234567 becomes "7654321", then "765,432,1", then "1,234,567".
    val wholeText = yuan.toString()
        .reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
    // Fractions are shown only when not zero. 123456789 cents gives "1,234,567.89", 50000 gives
    // "500", and 5 gives "0.05".
    return if (cents == "00") {
        wholeText
    } else {
        "$wholeText.$cents"
    }
}

/**
 * This builds a new single-weight FontFamily from a bundled font resource on each call.
 * PaymentAmount calls it once for each of its two texts.
 */
@Composable
private fun paymentAmountFontFamily(): FontFamily =
    FontFamily(Font(Res.font.Barlow_SemiBold, FontWeight.SemiBold))

/**
 * Preview with the theme and every default parameter, including a default UiState.
 */
@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
fun TravelPaymentResultScreenPreview() {
    HTheme {
        TravelPaymentResultScreen()
    }
}
