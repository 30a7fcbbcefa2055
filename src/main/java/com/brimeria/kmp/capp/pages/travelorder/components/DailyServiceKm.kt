/*
 * Renders one tappable card for a trip-plan day's car service package. It reads the included hours
 * and maximum distance from the day's car service type and shows them as a headline, followed by a
 * fixed subtitle line. A transparent leading dot and a spacer keep the card lined up with a
 * timeline drawn by surrounding rows. Taps hand the whole day model back to the caller.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.base.platform.pingFangMediumFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import coil3.compose.AsyncImage
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * The card is 90.hdp tall. A tap anywhere in the row, including the invisible dot and the gap,
 * calls onClick with the same item. The default onClick does nothing.
 */
@Composable
internal fun DailyServiceKm(
    item: TripPlanDayReadModel,
    modifier: Modifier = Modifier,
    onClick: (TripPlanDayReadModel) -> Unit = {},
) {
    // The hours value is shown exactly as toString formats it, without rounding or unit
    // conversion.
    val time = item.carServiceType.serviceContainTime.toString()
    // When the distance is fractional, toInt drops the fraction toward zero, so 99.9 shows as 99.
    val dis = item.carServiceType.serviceMaxDistance.toInt()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(90.hdp)
            .clickable { onClick(item) }
        ,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Invisible dot keeping the card aligned with the timeline
        Box(
            modifier = Modifier
                .size(10.hdp)
                .background(Color.Transparent, shape = CircleShape)
        )
        // Together the 10.hdp dot and this 22.hdp gap indent the card by 32.hdp from the row's
        // start.
        Spacer(Modifier.width(22.hdp))
        // weight(1f) gives the card all width left after the dot and spacer. The padding is
        // asymmetric: 24.hdp at the start and 12.hdp at the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(90.hdp)
                .background(Color(0xFFFBF3EE), RoundedCornerShape(12.hdp))
                .padding(start = 24.hdp, end = 12.hdp)
            ,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The headline is limited to one line with an ellipsis, so long values cut off the
                // end rather than raising the card height.
                Text(
                    text = "${time}小时 ${dis}KM",
                    color = Color(0XFF8F3C14),
                    fontWeight = FontWeight.W500,
                    fontSize = 24.hsp,
                    fontFamily = pingFangMediumFontFamily,
                    lineHeight = 36.hsp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(6.hdp))
                // The arrow icon is loaded asynchronously from a remote image at a fixed 16.hdp
                // size. It has no content description, so accessibility services skip it.
                AsyncImage(
                    model = "https://static.example/images/right.svg",
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.hdp),
                    contentScale = ContentScale.Fit,
                )
            }

            // This subtitle text is fixed and does not depend on the item.
            Text(
                text = "加套餐时间与行程内，行程可以灵活调整",
                color = Color(0XFFB4795F),
                fontWeight = FontWeight.Light,
                fontSize = 20.hsp,
                fontFamily = pingFangFontFamily,
                lineHeight = 28.hsp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

        }
    }
}

@Preview
@Composable
internal fun DailyServiceKmPreview() {
    // Indexing days[1] needs preview data with at least two days; with fewer, the preview throws
    // instead of rendering.
    DailyServiceKm(previewTripPlan().days[1])
}
