/*
 * Draws one stop row of a trip-plan day: a dot coloured by mark type, then a rounded card that
 * either edits a flight number or shows a city and POI name. For FLIGHTNO rows, local state (the
 * purpose text, isFlightInputFocus and forceEditFlightNo) switches between a
 * ConfirmedFlightSummary and a filtered BasicTextField. Clicking the card sets forceEditFlightNo,
 * an effect then requests focus, and the done button or a loss of focus returns to the summary
 * once the caller supplies flightInfo. Other types show the city, a divider and the POI name or a
 * per-type placeholder, and report edits only through callbacks.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.pingFangMediumFontFamily
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import cn.dalneza.kmp.tripplan.util.getDayInWeek
import coil3.compose.AsyncImage
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Stateless toward the trip data: every change (picking a POI or city, finishing or clearing a
 * flight number, focus and input position) goes out through the callbacks with tripPlanRouteDay,
 * and the caller is expected to pass new poiInfo back in.
 */
@Composable
fun CityByPoi(
    poiInfo: TripPlanPoiReadModel,
    tripPlanRouteDay: TripPlanDayReadModel,
    type: PoiMarkType,
    modifier: Modifier = Modifier,
    onSelectPoi: (TripPlanDayReadModel, TripPlanPoiReadModel) -> Unit = { _, _ -> },
    onClickCity: (TripPlanDayReadModel, TripPlanPoiReadModel, Boolean) -> Unit = { _, _, _ -> },
    onFlightDone: (TripPlanDayReadModel, String) -> Unit = { _, _ -> },
    onDeletePoi: (TripPlanDayReadModel, TripPlanPoiReadModel) -> Unit = { _, _ -> },
    onInputFocusChanged: (TripPlanDayReadModel, Boolean) -> Unit = { _, _ -> },
    onInputBottomChanged: (TripPlanDayReadModel, Float) -> Unit = { _, _ -> },
) {
    val rowHeight = 90.hdp
    val flightInfo = poiInfo.flightInfo
    // A missing flightInfo gives an empty string here, so the text field starts blank instead of
    // failing on null.
    val flightNo = flightInfo?.flightNo.orEmpty()
    // Keyed on poiItemId and flightNo, so the typed text is rebuilt with the cursor at the end
    // whenever the row shows a different POI or the stored flight number changes, and kept across
    // other recompositions.
    var purpose by remember(poiInfo.poiItemId, flightNo) {
        mutableStateOf(TextFieldValue(flightNo, TextRange(flightNo.length)))
    }
    var isFlightInputFocus by remember { mutableStateOf(false) }
    var forceEditFlightNo by remember { mutableStateOf(false) }
    // Keyed on the POI id and name, so the smaller-font choice made for one name is dropped when
    // the name changes and is measured again.
    var isCityNameOverflowed by remember(poiInfo.poiItemId, poiInfo.poiName) { mutableStateOf(false) }
    val flightFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // A flight whose number is blank counts as no flight, so it never shows the confirmed summary
    // or the summary's clear state.
    val displayFlightInfo = flightInfo?.takeIf { it.flightNo.isNotBlank() }
    // The summary replaces the text field only while the field is unfocused and the user has not
    // tapped to edit; either flag brings the field back.
    val showConfirmedFlight = type == PoiMarkType.FLIGHTNO && displayFlightInfo != null && !isFlightInputFocus && !forceEditFlightNo
    val flightRowWidth = 104.hdp
    // The flight clear button appears for unsaved typed text as well as for a stored flight
    // number.
    val showFlightClearButton = type == PoiMarkType.FLIGHTNO && (purpose.text.isNotBlank() || displayFlightInfo != null)
    val showPoiClearButton = type != PoiMarkType.FLIGHTNO && poiInfo.poiName.isNotBlank()

    // Runs after the recomposition that set forceEditFlightNo, when the BasicTextField has
    // replaced the summary and its focusRequester is attached; requesting focus inside the click
    // handler would find no attached node while the summary is shown.
    LaunchedEffect(forceEditFlightNo) {
        if (forceEditFlightNo) {
            flightFocusRequester.requestFocus()
        }
    }

    // When the caller stores a new non-blank flight number, the field text is synced to it and
    // edit mode and focus are dropped, so showConfirmedFlight becomes true and the summary is
    // displayed.
    LaunchedEffect(type, displayFlightInfo?.flightNo) {
        if (type == PoiMarkType.FLIGHTNO && displayFlightInfo != null) {
            purpose = TextFieldValue(displayFlightInfo.flightNo, TextRange(displayFlightInfo.flightNo.length))
            forceEditFlightNo = false
            isFlightInputFocus = false
            focusManager.clearFocus(force = true)
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(rowHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(10.hdp)
                .background(type.dotColor(), CircleShape)
        )
        Spacer(Modifier.width(22.hdp))
        Row(
            modifier = Modifier
                .weight(1f)
                .height(rowHeight)
                .background(Color(0xFFF5F7F8), RoundedCornerShape(12.hdp))
                .then(
                    when {
                        // Tapping the card, in summary mode or not, enters edit mode through the
                        // effect above rather than focusing directly.
                        showConfirmedFlight -> Modifier.clickable { forceEditFlightNo = true }
                        type == PoiMarkType.FLIGHTNO -> Modifier.clickable { forceEditFlightNo = true }
                        else -> Modifier
                    }
                )
                .padding(start = 24.hdp, end = 12.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (type == PoiMarkType.FLIGHTNO) {
                if (showConfirmedFlight) {
                    ConfirmedFlightSummary(
                        flightInfo = displayFlightInfo,
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    // The onValueChange filter below turns an input like "ab-12 3" into "AB123";
                    // the cursor end is clamped to the filtered length, so a cursor at 7 lands at
                    // 5.
                    BasicTextField(
                        value = purpose,
                        onValueChange = { value ->
                        // Keep only uppercase letters and digits, at most 14 characters
                        val filtered = value.text
                            .uppercase()
                            .filter { it.isLetterOrDigit() }
                            .take(14)
                            purpose = value.copy(
                                text = filtered,
                                selection = TextRange(value.selection.end.coerceIn(0, filtered.length)),
                            )
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(90.hdp)
                            .focusRequester(flightFocusRequester)
                            .onGloballyPositioned { coordinates ->
                                onInputBottomChanged(tripPlanRouteDay, coordinates.boundsInWindow().bottom)
                            }
                            .onFocusChanged {
                                // Mirrors focus locally and to the caller on every change, gained
                                // or lost.
                                isFlightInputFocus = it.isFocused
                                onInputFocusChanged(tripPlanRouteDay, it.isFocused)
                                // Losing focus ends forced editing, so with a stored flight the
                                // card falls back to the summary.
                                if (!it.isFocused) {
                                    forceEditFlightNo = false
                                }
                            },
                        textStyle = TextStyle(
                            color = Color(0xFF1A1A1A),
                            fontSize = 28.hsp,
                            fontWeight = FontWeight.W500,
                            fontFamily = pingFangMediumFontFamily,
                            lineHeight = 40.hsp,
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(Color(0xFF1A1A1A)),
                        decorationBox = { innerTextField ->
                            Box(modifier = Modifier.fillMaxWidth().height(90.hdp), contentAlignment = Alignment.CenterStart) {
                                // The placeholder hides as soon as the field gains focus, even
                                // while it is still empty.
                                if (purpose.text.isBlank() && !isFlightInputFocus) {
                                    Text(
                                        text = "输入接机航班号",
                                        color = Color(0xFFCECECF),
                                        fontSize = 28.hsp,
                                        fontWeight = FontWeight.W500,
                                        fontFamily = pingFangMediumFontFamily,
                                        lineHeight = 40.hsp,
                                    )
                                }
                                innerTextField()
                            }
                        },
                    )
                }
                if (showFlightClearButton) {
                    Spacer(Modifier.width(12.hdp))
                    // Resets the local text, edit flag and focus before telling the caller to
                    // delete, so the row does not stay in edit mode while it waits for new data.
                    PoiCloseButton(
                        onClick = {
                            purpose = TextFieldValue("", TextRange.Zero)
                            forceEditFlightNo = false
                            isFlightInputFocus = false
                            focusManager.clearFocus(force = true)
                            onDeletePoi(tripPlanRouteDay, poiInfo)
                        },
                    )
                }
                // The done button exists only while the field is focused, so it disappears once
                // any path clears focus.
                if (isFlightInputFocus) {
                    Spacer(Modifier.width(12.hdp))
                    Box(
                        modifier = Modifier
                            .width(flightRowWidth)
                            .height(56.hdp)
                            .background(Color(0xFFFF4E5A), RoundedCornerShape(28.hdp))
                            .clickable {
                                // Focus is cleared before the typed number goes to the caller; the
                                // row then waits for the effect above to show the summary when
                                // flightInfo comes back.
                                forceEditFlightNo = false
                                isFlightInputFocus = false
                                focusManager.clearFocus(force = true)
                                onFlightDone(tripPlanRouteDay, purpose.text.trim())
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "完成",
                            color = Color.White,
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.W500,
                            fontFamily = pingFangMediumFontFamily,
                            lineHeight = 32.hsp,
                        )
                    }
                }
            } else {
                // A blank city name shows a fixed placeholder label that stays tappable.
                val cityName = poiInfo.poiRefCityName.ifBlank { "城市" }
                // The third onClickCity argument is false for END, PICKUP and DROP_OFF_DESTINATION
                // and true for every other non-flight type.
                val isAirportType =
                    type == PoiMarkType.END ||
                        type == PoiMarkType.PICKUP ||
                        type == PoiMarkType.DROP_OFF_DESTINATION
                Text(
                    text = cityName,
                    modifier = Modifier
                        .widthIn(max = 160.hdp)
                        .clickable { onClickCity(tripPlanRouteDay, poiInfo, !isAirportType) },
                    color = Color(0xFF444444),
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.W500,
                    fontFamily = pingFangMediumFontFamily,
                    lineHeight = 40.hsp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.width(16.hdp))
                Box(
                    modifier = Modifier
                        .width(1.0.hdp)
                        .height(24.hdp)
                        .background(Color(0xFFCCCCCC))
                )
                Spacer(Modifier.width(16.hdp))
                val poiName = poiInfo.poiName
                // A POI name that equals its city name is treated like an empty one and shows the
                // type placeholder in grey.
                val showPoiPlaceholder = poiName.isBlank() || poiName == poiInfo.poiRefCityName
                val displayPoiName = if (showPoiPlaceholder) placeholderByType(type) else poiName
                val nameColor = if (showPoiPlaceholder) Color(0xFFCECECF) else Color(0xFF1A1A1A)
                // The smaller 24 size with its 34 line height applies only to a real name after a
                // wrap was seen; placeholders always use 28 and 40.
                val poiFontSize = if (isCityNameOverflowed && !showPoiPlaceholder) 24.hsp else 28.hsp
                val poiLineHeight = if (isCityNameOverflowed && !showPoiPlaceholder) 34.hsp else 40.hsp
                Text(
                    text = displayPoiName,
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onSelectPoi(tripPlanRouteDay, poiInfo) },
                    color = nameColor,
                    fontSize = poiFontSize,
                    fontWeight = FontWeight.W500,
                    fontFamily = pingFangMediumFontFamily,
                    lineHeight = poiLineHeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    // Switch to the smaller font once the name wraps onto a second line
                    onTextLayout = { textLayoutResult ->
                        if (!isCityNameOverflowed && !showPoiPlaceholder && textLayoutResult.lineCount > 1) {
                            // The flag is only ever set here, never cleared, so once the smaller
                            // text fits on one line it does not grow back and wrap again; only a
                            // new POI id or name resets it.
                            isCityNameOverflowed = true
                        }
                    },
                )
                // Both checks are needed: showPoiClearButton alone would still show the button
                // when the name only repeats the city name.
                if (showPoiClearButton && !showPoiPlaceholder) {
                    Spacer(Modifier.width(12.hdp))
                    PoiCloseButton(
                        onClick = {
                            onDeletePoi(tripPlanRouteDay, poiInfo)
                        },
                    )
                }
            }
        }
    }
}

/**
 * A 56-unit tap target around a 32-unit remote icon, with the click ripple suppressed.
 */
@Composable
private fun PoiCloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(56.hdp)
            .noRippleClickable(onClick),
        contentAlignment = Alignment.Center,
    ) {
        AsyncImage(
            model = "https://static.example/images/common-close.svg",
            contentDescription = "清除",
            modifier = Modifier.size(32.hdp),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Two single-line ellipsized texts: the flight number above the landing summary built by
 * flightLandingSummary.
 */
@Composable
private fun ConfirmedFlightSummary(
    flightInfo: FlightInfo,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = flightInfo.flightNo,
            color = Color.Black,
            fontSize = 28.hsp,
            fontWeight = FontWeight.W500,
            fontFamily = pingFangMediumFontFamily,
            lineHeight = 40.hsp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = flightLandingSummary(flightInfo),
            color = Color(0xFF757575),
            fontSize = 20.hsp,
            fontWeight = FontWeight.Light,
            fontFamily = pingFangFontFamily,
            lineHeight = 26.hsp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The when must cover every PoiMarkType; START and DROP_OFF share one label, END and PICKUP share
 * another, and FLIGHTNO reuses the text field's own placeholder.
 */
private fun placeholderByType(type: PoiMarkType): String = when (type) {
    PoiMarkType.START, PoiMarkType.DROP_OFF -> "请输入上车地点"
    PoiMarkType.FLIGHTNO -> "输入接机航班号"
    PoiMarkType.END, PoiMarkType.PICKUP -> "请输入下车地点"
    PoiMarkType.DROP_OFF_DESTINATION -> "请选择机场"
    PoiMarkType.WAYPOINT -> "请输入途经的地点"
}

/**
 * Groups types into the same three colours the row dot uses: green for START, DROP_OFF and
 * FLIGHTNO, red for END, PICKUP and DROP_OFF_DESTINATION, grey for WAYPOINT.
 */
private fun PoiMarkType.dotColor(): Color = when (this) {
    PoiMarkType.START, PoiMarkType.DROP_OFF, PoiMarkType.FLIGHTNO -> Color(0xFF00CA94)
    PoiMarkType.END, PoiMarkType.PICKUP, PoiMarkType.DROP_OFF_DESTINATION -> Color(0xFFFF4E5A)
    PoiMarkType.WAYPOINT -> Color(0xFFCCCCCC)
}

private fun flightLandingSummary(flightInfo: FlightInfo): String {
    // Joins arriveAport with airport plus terminal, adding a space only when both sides exist;
    // airport and terminal are concatenated with no space, so "Airport" and "T2" give "AirportT2".
    val landingAirport = buildString {
        if (flightInfo.arriveAport.isNotBlank()) append(flightInfo.arriveAport)
        val airportText = "${flightInfo.arriveAirport}${flightInfo.arrTerminal}".trim()
        if (airportText.isNotBlank()) {
            if (isNotBlank()) append(' ')
            append(airportText)
        }
    }
    // Blank parts are dropped before joining, so a flight with no airport or time still yields the
    // fixed landing word alone, without stray spaces.
    return listOf(
        landingAirport,
        flightLandingTimeText(flightInfo),
        "落地",
    )
        .filter { it.isNotBlank() }
        .joinToString(" ")
}

private fun flightLandingTimeText(flightInfo: FlightInfo): String {
    val arrivalTime = flightInfo.timeArrival.trim()
    // A space means timeArrival holds a date and a time, so the String overload is picked and
    // flightDate is ignored; otherwise the time is combined with flightDate.
    if (arrivalTime.contains(" ")) return flightLandingTimeText(arrivalTime)
    val arrivalTimeText = flightTimeOnlyText(arrivalTime)
    return listOf(
        flightDateText(flightInfo.flightDate),
        arrivalTimeText,
    )
        .filter { it.isNotBlank() }
        .joinToString(" ")
}

private fun flightLandingTimeText(arrivalTime: String): String {
    val arrivalDate = arrivalTime.substringBefore(" ")
    // Keeps the first five characters after the first space, so "HH:mm:ss" gives "HH:mm"; a time
    // part shorter than five characters gives an empty string.
    val arrivalTimeText = arrivalTime.substringAfter(" ", "").takeIf { it.length >= 5 }?.substring(0, 5).orEmpty()
    // A date part that is not ten characters long is dropped, and only the time text is returned.
    if (arrivalDate.length != 10) return arrivalTimeText
    return listOf(
        flightDateText(arrivalDate),
        arrivalTimeText,
    )
        .filter { it.isNotBlank() }
        .joinToString(" ")
}

private fun flightDateText(date: String): String {
    val value = date.trim()
    // Only ten-character values are parsed; month and day are read by position as characters 5 to
    // 7 and 8 to 10, so dashed year-month-day text is assumed.
    if (value.length != 10) return ""
    val month = value.substring(5, 7)
    val day = value.substring(8, 10)
    // Any exception from getDayInWeek becomes an empty string, which the filter then drops,
    // leaving only month and day.
    val weekDay = runCatching { getDayInWeek(value) }.getOrDefault("")
    return listOf("${month}月${day}日", weekDay).filter { it.isNotBlank() }.joinToString(" ")
}

private fun flightTimeOnlyText(time: String): String {
    val value = time.trim()
    // Requires a colon at index 2, so "14:30:00" gives "14:30" while "9:30" gives an empty string.
    return if (value.length >= 5 && value.getOrNull(2) == ':') value.substring(0, 5) else ""
}

@Preview
@Composable
fun CityByPoiPreview() {
    // Needs a preview plan with at least two days and a non-empty poiList for the second day, or
    // the preview throws.
    val model = previewTripPlan().days[1]
    CityByPoi(poiInfo = model.poiList.first(), tripPlanRouteDay = model, type = PoiMarkType.START)
}
