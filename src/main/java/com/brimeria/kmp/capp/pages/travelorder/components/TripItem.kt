/*
 * Renders one day of a trip plan as a row: a day-number badge on the left, and on the right two
 * tappable chips for date/time and car type, a body chosen by car type, then a single route note.
 * Taps on the chips go only to the matching callbacks on actions, passing the whole day model.
 * TripItemRouteTips picks the note in a fixed priority: loading, unreachable, over the package,
 * then the plain summary. Private helpers format the month-day label and truncate hours to one
 * decimal.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset

import capp.shared.generated.resources.Barlow_SemiBold
import capp.shared.generated.resources.Res

import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.base.platform.pingFangMediumFontFamily
import cn.dalneza.kmp.base.widget.HLoadingSpinner
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
internal fun TripItem(model: TripPlanDayReadModel, actions: TripHomeActions, modifier: Modifier = Modifier) {
    // Top alignment keeps the fixed-height badge and the taller content column flush at their top
    // edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 8.hdp),
        verticalAlignment = Alignment.Top
    ) {
        DayIndexBox(model.dayIndex)
        Spacer(Modifier.width(8.hdp))
        // weight(1f) gives this column all width left after the 8 start padding, the 88 badge and
        // the 8 spacer.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.hdp, end = 24.hdp),
                verticalAlignment = Alignment.Top
            ) {
                // The chip text joins the formatted month-day, the weekday and the time with
                // single spaces; a date that does not split into three parts is shown raw.
                TagChip(
                    text = "${monthDayCn(model.localDate)} ${model.dayWeek} ${model.dateTime}",
                    modifier = Modifier.clickable { actions.onOpenDateTime(model) }
                )
                Spacer(Modifier.width(8.hdp))
                TagChip(
                    text = model.carType.displayName(),
                    modifier = Modifier.clickable { actions.onOpenCarType(model) }
                )
            }
            Spacer(Modifier.height(24.hdp))
            Column(modifier = Modifier.fillMaxWidth().padding(end = 24.hdp)) {
                // PICKUP_POINTS and PERUSE share the point-to-point body; a new car type needs its
                // own branch here.
                when (model.carType) {
                    CarType.PICKUP -> TripPickup(model, actions)
                    CarType.TRANSFER -> TripTransfer(model, actions)
                    CarType.CAR -> TripDaily(model, actions)
                    CarType.PICKUP_POINTS, CarType.PERUSE -> TripPointToPoint(model, actions)
                }
                // The route note always follows the body, whichever body was chosen.
                TripItemRouteTips(model)
            }
        }
    }
}

@Composable
private fun DayIndexBox(dayIndex: Int) {
    // The font family is rebuilt from the bundled resource on each recomposition and is shared by
    // both texts.
    val family = FontFamily(Font(Res.font.Barlow_SemiBold, FontWeight.SemiBold))
    // The shadow is applied before the background and border, so it draws behind the filled,
    // white-bordered card.
    Column(
        modifier = Modifier
            .size(width = 88.hdp, height = 112.hdp)
            .dropShadow(
                shape = RoundedCornerShape(16.hdp),
                shadow = Shadow(
                    radius = 54.hdp,
                    color = Color(0x14000000),
                    offset = DpOffset(0.hdp, 0.hdp)
                )
            )
            .background(Color(0xFFF5F7F8), RoundedCornerShape(16.hdp))
            .border(2.hdp, Color.White, RoundedCornerShape(16.hdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = dayIndex.toString(),
            color = Color(0xFF444444),
            fontSize = 24.hsp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = family,
            lineHeight = 32.hsp
        )
        Text(
            text = "DAY",
            color = Color(0xFF444444),
            fontSize = 24.hsp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = family,
            lineHeight = 32.hsp
        )
    }
}

@Composable
private fun TagChip(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so a clickable passed in covers the padded, filled chip
    // and not just the text.
    Box(
        modifier = modifier
            .background(Color(0xFFF5F7F8), RoundedCornerShape(12.hdp))
            .padding(horizontal = 12.hdp, vertical = 10.hdp)
    ) {
        Text(
            text = text,
            color = Color(0xFF1A1A1A),
            fontSize = 24.hsp,
            fontWeight = FontWeight.W500,
            fontFamily = pingFangMediumFontFamily,
            lineHeight = 32.hsp
        )
    }
}

@Composable
private fun TripItemRouteTips(model: TripPlanDayReadModel) {
    val carServiceType = model.carServiceType
    // Duration is given in minutes and shown in hours.
    val routeText = carServiceType.routeSummary?.let { route ->
        val hours = route.duration.toDoubleOrNull()?.div(60)
        val durationText = hours?.toFixed1()?.let { "${it}小时" }.orEmpty()
        "预计行程$durationText${route.distance.ifBlank { "0" }}公里"
    }
    when {
        // Loading is checked first, so warnings are hidden while a route is computed; with no
        // summary yet, a placeholder is shown.
        model.loading -> TripRouteSummaryText(routeText ?: "预计行程计算中", loading = true)
        carServiceType.isInvalid -> TripWarningText("行程包车无法抵达，请合理规划包车行程")
        // The over-package warning applies only to CAR days; other types with isLargest fall
        // through to the summary.
        carServiceType.isLargest && model.carType == CarType.CAR -> TripWarningText("您当天行程已超出所选套餐,将收取超时超公里费")
        // When not loading, with no flags set and no routeSummary, no note is shown.
        routeText != null -> TripRouteSummaryText(routeText)
    }
}

@Composable
private fun TripRouteSummaryText(text: String, loading: Boolean = false) {
    Row(
        modifier = Modifier.padding(start = 40.hdp, top = 10.hdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner and its spacer appear only while loading, so the text moves right by 32
        // then.
        if (loading) {
            HLoadingSpinner(
                spinnerSize = 24.hdp,
                strokeWidth = 3.hdp,
                color = Color(0xFFBBBBBB)
            )
            Spacer(Modifier.width(8.hdp))
        }
        Text(
            text = text,
            color = Color(0xFFBBBBBB),
            fontSize = 22.hsp,
            fontFamily = pingFangFontFamily
        )
    }
}

@Composable
private fun TripWarningText(text: String) {
    // Padding matches the summary row so warnings and summaries line up.
    Text(
        text = text,
        modifier = Modifier.padding(start = 40.hdp, top = 10.hdp),
        color = Color(0xFFFF4E5A),
        fontSize = 22.hsp,
        fontFamily = pingFangFontFamily
    )
}

// Turns "yyyy-MM-dd" into "MM月dd日"; other input is returned unchanged.
private fun monthDayCn(date: String): String {
    val parts = date.split("-")
    // For "a-b-c" this yields "b月c日"; any parts past the third are ignored.
    return if (parts.size >= 3) "${parts[1]}月${parts[2]}日" else date
}

// Truncates (does not round) to one decimal place.
private fun Double.toFixed1(): String = ((this * 10).toInt() / 10.0).toString()

@Preview
@Composable
fun TripItemPreview() {
    // first() throws if the preview plan has no days.
    TripItem(previewTripPlan().days.first(), TripHomeActions())
}
