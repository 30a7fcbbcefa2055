package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.theme.HTheme
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp

/**
 * Same 120 height and padding as the error placeholder, so switching states keeps the layout
 * steady.
 */
@Composable
private fun IMTopCardLoadingPlaceholder(
    modifier: Modifier = Modifier,
) = HTheme {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(getHdp(120))
            .padding(horizontal = getHdp(24)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "加载中…",
            color = Color(0xFF999999),
            fontSize = getHsp(24),
            fontWeight = FontWeight.Normal,
            fontFamily = pingFangFontFamily,
        )
    }
}

@Composable
private fun IMTopCardErrorPlaceholder(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) = HTheme {
    // The whole placeholder area is the retry target, not just the text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(getHdp(120))
            .padding(horizontal = getHdp(24))
            .clickable(onClick = onRetry),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "加载失败，点击重试",
            color = Color(0xFF999999),
            fontSize = getHsp(24),
            fontWeight = FontWeight.Normal,
            fontFamily = pingFangFontFamily,
        )
    }
}

@Composable
private fun IMTopCardContent(
    state: IMTopCardUiState,
    modifier: Modifier,
    onActionClick: () -> Unit,
    onViewDetailsClick: (roomType: Int, hotelName: String, images: List<String>) -> Unit,
    onItineraryClick: (from: String, to: String, time: String) -> Unit,
) = HTheme {
    // One shape clips every clickable card, so ripples follow its rounded corners.
    val shape = RoundedCornerShape(getHdp(24))

    BoxWithConstraints(
        modifier = modifier.padding(horizontal = getHdp(24)).fillMaxWidth(),
    ) {
        // Only the booking-done card gets this tinted backdrop; its top padding is 6 against the
        // card's 16, so it shows above the card.
        if (state is IMBookingDoneState) {
            val innerCardWidth = maxWidth - getHdp(48)
            // Drawn before the card, so it sits beneath it: maxWidth 320 gives 272 wide and (272 +
            // 96) × 9/16 = 207 high, in getHdp units.
            val innerCardHeight = (innerCardWidth + getHdp(96)) * (9.0f / 16.0f)
            Box(
                modifier =
                    Modifier
                        .padding(start = getHdp(6), top = getHdp(6), end = getHdp(6))
                        .size(width = innerCardWidth, height = innerCardHeight)
                        .clip(
                            RoundedCornerShape(topStart = getHdp(12), topEnd = getHdp(12)),
                        ).background(Color(0xFFFFF3EF)),
            )
        }

        when (state) {
            is IMBookingDoneState ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(start = getHdp(6), top = getHdp(16), end = getHdp(6), bottom = getHdp(5))
                            .clip(shape = shape)
                            .clickable(
                                onClick = {
                                    onViewDetailsClick(state.roomType, state.hotelName, state.roomImages)
                                    onActionClick()
                                },
                            ),
                ) {
                    // The outer Column owns the click, which is why the cards are told
                    // isModifierByClick = true.
                    IMBookingDoneCard(state = state, isModifierByClick = true, onItineraryClick = onItineraryClick)
                }

            is IMTransferHumanState ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(shape = shape)
                            .clickable(onClick = onActionClick),
                ) {
                    IMTransferHumanCard(state = state, isModifierByClick = true)
                }

            is IMBookingCancelState ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(shape = shape)
                            .clickable(onClick = onActionClick),
                ) {
                    IMBookingCancelCard(state = state, isModifierByClick = true)
                }

            is IMTransferHumanOKState ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(shape = shape)
                            .clickable(onClick = onActionClick),
                ) {
                    IMTransferHumanOKCard(state = state, isModifierByClick = true)
                }

            is IMHomeRecommendState ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(start = getHdp(6), top = getHdp(0), end = getHdp(6), bottom = getHdp(5))
                            .clip(shape = shape)
                            .clickable(
                                onClick = {
                                    if (state.actionType > 0) {
                                        onActionClick()
                                    }
                                },
                            ),
                ) {
                    IMHomeRecommendCard(state = state, isModifierByClick = true)
                }

            is IMHomeTransferHumanContactState ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(start = getHdp(6), top = getHdp(0), end = getHdp(6), bottom = getHdp(5))
                            .clickable(
                                onClick = {
                                    onActionClick()
                                },
                            ),
                ) {
                    IMHomeTransferHumanContactCard(state = state, isModifierByClick = true)
                }

            is IMLoadingState -> {
            }

            is IMErrorState -> {
            }
        }
    }
}
