/*
 * Turns trip day data into the daily itinerary section of a line-road detail page in Compose.
 * toDailyPlanDayUi converts each TripDayBean into a DailyPlanDayUi, working out each POI's label,
 * display name and clickability ahead of time, so the composables only read ready-made fields.
 * dailyPlanSection adds a divider to a lazy list, followed by either an empty-state item or one
 * DailyPlanCard per day. Taps on clickable POI names are passed back through onPoiClick with the
 * original TripPoiBean.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.DpOffset

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.bean.TripDayBean
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.theme.hdp

/**
 * Draws one day as a white rounded card with a drop shadow. The caller's modifier comes first in
 * the chain, so outer padding supplied by dailyPlanSection sits outside the shadow and the card
 * background.
 */
@Composable
internal fun DailyPlanCard(
    day: DailyPlanDayUi,
    onPoiClick: (TripPoiBean) -> Unit = {},
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(LineRoadDetailUiSpec.dailyPlanRadius)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .dropShadow(
                shape = shape,
                shadow = Shadow(
                    radius = dailyPlanCardShadowBlur,
                    color = dailyPlanCardShadowColor,
                    offset = DpOffset(0.hdp, dailyPlanCardShadowOffsetY)
                )
            )
            .background(Color.White, shape)
            .padding(
                horizontal = LineRoadDetailUiSpec.dailyPlanPaddingH,
                vertical = LineRoadDetailUiSpec.dailyPlanPaddingV
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "DAY ${day.dayIndex}",
            color = LineRoadDetailUiSpec.colorTextMain,
            fontSize = LineRoadDetailUiSpec.dailyPlanTitleFontSize,
            fontWeight = LineRoadDetailUiSpec.dailyPlanTitleFontWeight
        )
        // When the city text is blank, a spacer keeps the gap below the title, so POI rows do not
        // butt against the day heading.
        if (day.cityInfo.isNotBlank()) {
            Text(
                text = day.cityInfo,
                modifier = Modifier.padding(top = 4.hdp, bottom = LineRoadDetailUiSpec.dailyPlanSubtitleBottom),
                color = LineRoadDetailUiSpec.colorTextHelp,
                fontSize = LineRoadDetailUiSpec.dailyPlanSubtitleFontSize
            )
        } else {
            Spacer(Modifier.height(LineRoadDetailUiSpec.dailyPlanSubtitleBottom))
        }
        day.pois.forEach { poi ->
            Row(
                modifier = Modifier.padding(bottom = LineRoadDetailUiSpec.dailyPlanRowGap),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = poi.typeLabel,
                    color = LineRoadDetailUiSpec.colorPoiLabel,
                    fontSize = LineRoadDetailUiSpec.dailyPlanLinkFontSize,
                    fontWeight = LineRoadDetailUiSpec.dailyPlanPoiLabelFontWeight
                )
                // weight(1f) gives the name the remaining row width beside the label, so long
                // names wrap instead of pushing the row wider.
                Text(
                    text = poi.name,
                    modifier = Modifier.weight(1f).then(
                        if (poi.clickable) {
                            // Only POIs flagged clickable get a handler, and the callback receives
                            // the wrapped TripPoiBean rather than the UI wrapper.
                            Modifier.noRippleClickable { onPoiClick(poi.poi) }
                        } else Modifier
                    ),
                    color = LineRoadDetailUiSpec.colorPoiLink,
                    fontSize = LineRoadDetailUiSpec.dailyPlanLinkFontSize,
                    fontWeight = LineRoadDetailUiSpec.dailyPlanPoiNameFontWeight
                )
            }
        }
    }
}

fun LazyListScope.dailyPlanSection(
    days: List<DailyPlanDayUi>,
    onPoiClick: (TripPoiBean) -> Unit
) {
    // The divider is emitted whether or not there are any days.
    item(key = "daily-plan-divider", contentType = "divider") { LineRoadDetailDailyPlanDivider() }
    if (days.isEmpty()) {
        item(key = "daily-plan-empty", contentType = "daily-empty") { LineRoadDetailDailyPlanEmpty() }
        // Returning here skips the card items, so the empty placeholder is the only content after
        // the divider.
        return
    }
    // Lazy list keys must be unique, so no two days in one list may share the same day number, POI
    // count and first POI id that make up DailyPlanDayUi.key.
    items(
        count = days.size,
        key = { days[it].key },
        contentType = { "daily-card" }
    ) { index ->
        val ui = days[index]
        DailyPlanCard(
            day = ui,
            onPoiClick = onPoiClick,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = LineRoadDetailUiSpec.pageHorizontal,
                    top = if (index == 0) sectionContentTop else 0.hdp,
                    end = LineRoadDetailUiSpec.pageHorizontal,
                    bottom = if (index == days.lastIndex) sectionContentBottom else dailyPlanCardSpacing
                )
        )
    }
}

/**
 * Codes 1, 3 and 6 each map to their own label, and any other value, including null, falls back to
 * a generic label.
 */
internal fun poiTypeName(type: Int?): String = when (type) {
    1 -> "餐厅"
    3 -> "景点"
    6 -> "酒店"
    else -> "地点"
}

// Only POIs with an id and one of the known types (1, 3, 6) are clickable.
internal fun dailyPlanPoiClickable(poi: TripPoiBean): Boolean {
    if (poi.poiId.isNullOrBlank()) return false
    val poiType = poi.poiType
    // A null poiType compares unequal to each code, so it yields false.
    return poiType == 1 || poiType == 3 || poiType == 6
}

fun TripDayBean.toDailyPlanDayUi(): DailyPlanDayUi {
    // A missing day index is shown as day 1.
    val dayNumber = dayIndex ?: 1
    val pois = poiList.orEmpty()
    // Non-blank city names are deduplicated in first-seen order and joined with "·". For example,
    // cities A, B, A give "A·B", and no names give "", which hides the subtitle.
    val cityInfo = pois
        .mapNotNull { it.poiRefCityName?.takeIf { name -> name.isNotBlank() } }
        .distinct()
        .joinToString("·")
    return DailyPlanDayUi(
        key = "day-$dayNumber-${pois.size}-${pois.firstOrNull()?.poiId.orEmpty()}",
        dayIndex = dayNumber,
        cityInfo = cityInfo,
        pois = pois.map { poi ->
            DailyPlanPoiUi(
                poi = poi,
                typeLabel = "${poiTypeName(poi.poiType)}：",
                name = poi.poiName ?: poi.poiRefCityName.orEmpty(),
                clickable = dailyPlanPoiClickable(poi)
            )
        }
    )
}
