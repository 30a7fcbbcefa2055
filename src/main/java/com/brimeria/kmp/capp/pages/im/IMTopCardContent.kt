/*
 * Draws the IM page's top card by picking one card composable for each IMTopCardUiState subtype,
 * all inside HTheme and a box with 24 of horizontal padding. Every visible branch wraps its card
 * in a full-width Column. That Column is clipped to one 24-radius rounded shape and is clickable,
 * so every tap goes through onActionClick. The booking-done branch calls onViewDetailsClick with
 * the room type, hotel name and images before onActionClick. The home-recommend branch fires only
 * when actionType is positive. The loading and error states draw nothing.
 */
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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
private fun IMTopCardContent(
    state: IMTopCardUiState,
    modifier: Modifier,
    onActionClick: () -> Unit,
    onViewDetailsClick: (roomType: Int, hotelName: String, images: List<String>) -> Unit,
    onItineraryClick: (from: String, to: String, time: String) -> Unit,
) = HTheme {
    // Every clickable branch shares this shape. Clipping comes before clickable, so the pressed
    // ripple stays inside the rounded corners.
    val shape = RoundedCornerShape(24.hdp)

    // BoxWithConstraints exposes maxWidth, which only the booking-done backdrop uses. Children
    // stack in draw order, so that backdrop sits beneath the card drawn after it.
    BoxWithConstraints(
        modifier = modifier.padding(horizontal = 24.hdp).fillMaxWidth(),
    ) {
        if (state is IMBookingDoneState) {
            // maxWidth here is the width left after the outer 24 of horizontal padding. For
            // example, 327 leaves an inner width of 279.
            val innerCardWidth = maxWidth - 48.hdp
            // Adding 96 back before applying 16:9 makes the backdrop taller than the width alone
            // would give. With a width of 279, the height is (279 + 96) × 9 / 16 = 210.9375.
            val innerCardHeight = (innerCardWidth + 96.hdp) * (9.0f / 16.0f)
            // Only the top corners are rounded. The backdrop starts 6 from the top, while the card
            // below starts at 16, so about 10 of this tinted strip shows above the card.
            Box(
                modifier =
                    Modifier
                        .padding(start = 6.hdp, top = 6.hdp, end = 6.hdp)
                        .size(width = innerCardWidth, height = innerCardHeight)
                        .clip(
                            RoundedCornerShape(topStart = 12.hdp, topEnd = 12.hdp),
                        ).background(Color(0xFFFFF3EF)),
            )
        }

        // Each branch smart-casts state, which lets the booking-done click read roomType,
        // hotelName and roomImages directly.
        when (state) {
            is IMBookingDoneState ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 6.hdp, top = 16.hdp, end = 6.hdp, bottom = 5.hdp)
                            .clip(shape = shape)
                            .clickable(
                                onClick = {
                                    onViewDetailsClick(state.roomType, state.hotelName, state.roomImages)
                                    onActionClick()
                                },
                            ),
                ) {
                    // This is the only card that receives its own callback, onItineraryClick. The
                    // surrounding Column already handles the whole-card tap.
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
                    // This branch and the next two add no inner padding, so their cards span the
                    // full padded width with no gap at the top.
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
                            .padding(start = 6.hdp, top = 0.hdp, end = 6.hdp, bottom = 5.hdp)
                            .clip(shape = shape)
                            .clickable(
                                onClick = {
                                    if (state.actionType > 0) {
                                        // If actionType is zero or negative, the tap does nothing.
                                        // The Column is still clickable, so it still shows press
                                        // feedback.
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
                            .padding(start = 6.hdp, top = 0.hdp, end = 6.hdp, bottom = 5.hdp)
                            .clip(shape = shape)
                            .clickable(
                                onClick = {
                                    onActionClick()
                                },
                            ),
                ) {
                    // This branch uses the same 6/0/6/5 padding as the recommend card. Unlike that
                    // card, it calls onActionClick on every tap.
                    IMHomeTransferHumanContactCard(state = state, isModifierByClick = true)
                }

            is IMLoadingState -> {
            }

            is IMErrorState -> {
            }
        }
    }
}
