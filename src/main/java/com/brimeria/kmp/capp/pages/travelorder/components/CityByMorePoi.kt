/*
 * Renders one trip-plan day's waypoint summary as a tappable row that invites the user to add
 * stopover places. The day's POIs are filtered down to waypoints with a non-blank id, and a styled
 * summary string is built from them. That string is then laid out beside a grey dot marker, inside
 * a rounded panel that also holds a fixed add button. Tapping the panel hands the whole day model
 * to onAddPlace. The composable keeps no state of its own, so each recomposition recomputes the
 * list and text from tripPlanRouteDay.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import org.jetbrains.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpOffset

import cn.dalneza.kmp.base.platform.pingFangMediumFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel

import coil3.compose.AsyncImage

@Composable
fun CityByMorePoi(
    tripPlanRouteDay: TripPlanDayReadModel,
    modifier: Modifier = Modifier,
    onAddPlace: (TripPlanDayReadModel) -> Unit = {},
) {
    // Only POIs marked as waypoints and having a non-blank id count, so blank-id waypoints never
    // affect the count or supply the first name.
    val waypoints = tripPlanRouteDay.poiList.filter {
        it.markType == PoiMarkType.WAYPOINT && it.poiId.isNotBlank()
    }
    val firstWaypoint = waypoints.firstOrNull()
    // Three cases apply: an empty list shows the placeholder, one waypoint shows its name, and
    // more show the first name, a suffix, the count in its own colour and a closing suffix. For
    // example, waypoints A, B and C give "A", the first suffix, a coloured "3", then the closing
    // text.
    val poiDescription = buildAnnotatedString {
        when {
            waypoints.isEmpty() -> append("请输入途经的地点")
            // firstWaypoint is non-null in this branch, so orEmpty only covers a null poiName.
            waypoints.size == 1 -> append(firstWaypoint?.poiName.orEmpty())
            else -> {
                append(firstWaypoint?.poiName.orEmpty())
                append("等")
                withStyle(SpanStyle(color = Color(0xFFFF4E5A))) {
                    append(waypoints.size.toString())
                }
                append("个地点")
            }
        }

    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(90.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(10.hdp)
                .background(Color(0xFFCCCCCC), CircleShape)
        )
        Spacer(modifier = Modifier.width(22.hdp))
        // weight(1f) gives the panel all width left after the dot and spacer. Because clickable
        // comes before padding, the padded area is clickable too.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(90.hdp)
                .background(Color(0xFFF5F7F8), RoundedCornerShape(12.hdp))
                .clickable { onAddPlace(tripPlanRouteDay) }
                .padding(start = 24.hdp, end = 12.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) pushes the add button to the trailing edge. Long names wrap to two lines
            // and then ellipsize. The grey colour marks the placeholder state.
            Text(
                poiDescription,
                modifier = Modifier
                    .weight(1f),
                color = if (waypoints.isEmpty()) Color(0xFFCCCCCC) else Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                fontWeight = FontWeight.W500,
                fontFamily = pingFangMediumFontFamily,
                lineHeight = 40.hsp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2

            )
            // The shadow is applied before the white background, so it is drawn behind it. A zero
            // offset spreads the shadow evenly on all sides. This box has no click handler, so
            // taps on it reach the panel's clickable.
            Box(
                modifier = Modifier
                    .height(70.hdp)
                    .dropShadow(
                        shape = RoundedCornerShape(12.hdp),
                        shadow = Shadow(
                            radius = 10.hdp,
                            color = Color(0x66BBBBBB),
                            offset = DpOffset(0.hdp, 0.hdp),
                        ),
                    )
                    .background(Color.White, RoundedCornerShape(12.hdp))
                    .padding(horizontal = 20.hdp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A null contentDescription makes accessibility services skip the icon,
                    // leaving the label beside it to describe the button.
                    AsyncImage(
                        model = "https://assets.example/images/add1.svg",
                        contentDescription = null,
                        modifier = Modifier.size(32.hdp),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.width(6.hdp))
                    Text(
                        "途经点",
                        color = Color(0xFF1A1A1A),
                        fontSize = 24.hsp,
                        fontWeight = FontWeight.W500,
                        fontFamily = pingFangMediumFontFamily,
                        lineHeight = 32.hsp
                    )
                }
            }
        }
    }
}


@Preview
@Composable
fun CityByMorePoiPreview() {
    // The preview reads index 1, so the sample plan must have at least two days or the preview
    // throws.
    CityByMorePoi(previewTripPlan().days[1])
}
