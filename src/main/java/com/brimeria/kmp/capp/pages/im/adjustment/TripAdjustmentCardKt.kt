package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.trip_adjustment_bubble_tail
import org.jetbrains.compose.resources.painterResource

private val TripCardSurfaceTop = Color(0xFFFFF4F4)
private val TripCardSurfaceBottom = Color(0xFFFFF9F9)

// Framed, gradient-filled panel with a header, body, footer and a decorative bubble tail.
@Composable
private fun TripAdjustmentCardContent(
    model: TripAdjustmentCardUiModel,
    modifier: Modifier,
    onAction: (TripAdjustmentActionUiModel) -> Unit,
    cardWidth: Dp,
) {
    val shape = RoundedCornerShape(24.hdp)
    Box(
        modifier = modifier.width(cardWidth),
        contentAlignment = Alignment.TopStart,
    ) {
        // Start padding of 12 leaves room on the left for the bubble tail. The clip comes before
        // the background so the gradient takes the rounded corners.
        Box(
            modifier = Modifier
                .padding(start = 12.hdp)
                .fillMaxWidth()
                .border(2.hdp, Color.White, shape)
                .clip(shape)
                .background(
                    Brush.verticalGradient(
                        0f to TripCardSurfaceTop,
                        1f to TripCardSurfaceBottom,
                    ),
                )
                .padding(horizontal = 18.hdp, vertical = 2.hdp),
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Matches the 92-high tail image drawn over the top of the panel, so the body
                // starts below it.
                Spacer(modifier = Modifier.height(92.hdp))
                TripAdjustmentBody(model = model)
                TripAdjustmentFooter(model.actions, onAction)
            }
        }

        // The end padding of 1 and the x offset of 1 cancel out, so the image spans x 1 to
        // cardWidth.
        Image(
            painter = painterResource(Res.drawable.trip_adjustment_bubble_tail),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .offset(x = 1.hdp)
                .padding(end = 1.hdp)
                .fillMaxWidth()
                .height(92.hdp),
        )
        // Covers y 90 to 92 at the foot of the tail. x 14 is the 12 start padding plus the 2
        // border, and the width subtracts 2 more for the right border.
        Box(
            modifier = Modifier
                .offset(x = 14.hdp, y = 90.hdp)
                .width(cardWidth - 16.hdp)
                .height(2.hdp)
                .background(TripCardSurfaceTop),
        )
        // Box stacks children in declaration order, so the header is drawn last, over the tail
        // image.
        TripAdjustmentHeader(
            model = model,
            modifier = Modifier.padding(start = 22.hdp, top = 2.hdp, end = 10.hdp).fillMaxWidth(),
        )
    }
}
