/*
 * Renders one stop in a day's trip-plan list as a row with a cover image, text that varies by car
 * type and mark type, an optional drag handle, and, for waypoints outside preview mode, a
 * swipe-left gesture that reveals a delete button. DayPoiItem wraps DayPoiContent in
 * SwipeDeleteContainer, which owns the horizontal offset, the open flag and the settle animation,
 * and passes the open flag and a close callback back into the row. DayPoiText then picks one of
 * three text layouts by CarType, each built from the shared label, title, address,
 * distance-footer, score and type pieces. Private extensions at the end derive titles, airport
 * subtitles, cover URLs and hour-minute text from the model.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.base.animation.animateFloatAlways
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import cn.dalneza.kmp.tripplan.model.getPoiTypeName
import cn.dalneza.kmp.tripplan.model.getScoreName
import coil3.compose.AsyncImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Used only for the car-type distance footer icon, where it is passed through proxyAliOss before
 * loading.
 */
private const val DayPoiTimeToLeaveIconUrl =
    "https://static.example/images/time_to_leave.svg"

/**
 * Public entry point; the caller supplies the drag handle's gesture modifier and reorder state,
 * while swipe state stays inside SwipeDeleteContainer.
 */
@Composable
fun DayPoiItem(
    item: TripPlanPoiReadModel,
    carType: CarType,
    previewTravel: Boolean,
    modifier: Modifier = Modifier,
    showDragHandle: Boolean = false,
    dragging: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDelete: () -> Unit = {},
) {
    // Swipe-to-delete is offered only for waypoint stops and never in preview mode, so other mark
    // types render without the draggable modifier or the delete button.
    SwipeDeleteContainer(
        enabled = item.markType == PoiMarkType.WAYPOINT && !previewTravel,
        onDelete = onDelete,
        modifier = modifier,
    ) { swipeOpen, closeDelete ->
        DayPoiContent(
            model = item,
            type = carType,
            previewTravel = previewTravel,
            dragging = dragging,
            showDragHandle = showDragHandle && !swipeOpen,
            dragHandleModifier = dragHandleModifier,
            onClick = {
                when {
                    // A tap while the delete button is showing closes the swipe instead of opening
                    // the stop, so a tap never both closes and navigates.
                    swipeOpen -> closeDelete()
                    else -> onClick()
                }
            },
        )
    }
}

/**
 * Slides its content left over a fixed-width delete button and keeps the offset within the range
 * from minus the button width to zero.
 */
@Composable
private fun SwipeDeleteContainer(
    enabled: Boolean,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (Boolean, () -> Unit) -> Unit,
) {
    // The button width doubles as the full open distance, so an offset of -deleteWidthPx means
    // fully open.
    val deleteWidth = 144.hdp
    val density = LocalDensity.current
    // Converted to pixels once per composition so the drag, clamp and fling math all work in the
    // same unit as the gesture deltas.
    val deleteWidthPx = with(density) { deleteWidth.toPx() }
    val settleAnimationSpec = remember {
        spring<Float>(
            dampingRatio = 0.9f,
            stiffness = 700f,
        )
    }
    val scope = rememberCoroutineScope()
    // Zero means closed; negative values move the content left and uncover the button.
    var offsetPx by remember { mutableFloatStateOf(0f) }
    // Becomes true as soon as an opening settle starts but false only when a closing settle
    // finishes, so during a closing animation taps still go to closeDelete and the drag handle
    // stays hidden.
    var swipeOpen by remember { mutableStateOf(false) }
    // Holds the running settle animation so a new settle, a new drag or a delete tap can cancel it
    // before changing the offset.
    var settleJob by remember { mutableStateOf<Job?>(null) }
    // Animates the offset to a target clamped into range; for example, a target of -500 with a 300
    // px button settles at -300, and any negative target counts as opening.
    fun settleOffset(target: Float, velocity: Float = 0f) {
        settleJob?.cancel()
        val clampedTarget = target.coerceIn(-deleteWidthPx, 0f)
        val startOffset = offsetPx
        val shouldOpen = clampedTarget < 0f
        if (shouldOpen) swipeOpen = true
        // When the offset already equals the target, the final values are set directly and no
        // coroutine is launched.
        if (startOffset == clampedTarget) {
            offsetPx = clampedTarget
            swipeOpen = shouldOpen
            return
        }
        // Only carry the fling velocity over when it points toward the target.
        val initialVelocity =
            if ((clampedTarget < startOffset && velocity < 0f) ||
                (clampedTarget > startOffset && velocity > 0f)
            ) {
                velocity
            } else {
                0f
            }
        // Each value the animation reports is clamped again, so a spring overshoot never moves the
        // content right of zero or past the button.
        settleJob = scope.launch {
            animateFloatAlways(
                startOffset,
                clampedTarget,
                settleAnimationSpec,
                initialVelocity,
            ) { newOffset -> offsetPx = newOffset.coerceIn(-deleteWidthPx, 0f) }
            // Runs only after animateFloatAlways returns, snapping to the exact target and
            // committing the open flag for that target.
            offsetPx = clampedTarget
            swipeOpen = shouldOpen
        }
    }
    // Left drags give negative deltas; clamping on every delta stops the content at zero on the
    // right and at the button width on the left.
    val draggableState = rememberDraggableState { delta ->
        offsetPx = (offsetPx + delta).coerceIn(-deleteWidthPx, 0f)
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clipToBounds(),
    ) {
        // The button sits underneath the content and is only reached once the content slides away
        // from it.
        if (enabled) {
            Box(
                modifier = Modifier.matchParentSize(),
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(deleteWidth)
                        .fillMaxHeight()
                        .background(Color(0xFFFF4E5A))
                        .noRippleClickable {
                            // Resets the swipe at once, without animation, before calling
                            // onDelete, so a recycled row does not show up already open.
                            settleJob?.cancel()
                            offsetPx = 0f
                            swipeOpen = false
                            onDelete()
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text("删除", color = Color.White, fontSize = 28.hsp, lineHeight = 40.hsp, fontWeight = FontWeight.Medium)
                }
            }
        }
        Box(
            modifier = Modifier
                .graphicsLayer { translationX = offsetPx }
                .background(Color.White)
                .then(
                    if (enabled) {
                        Modifier.draggable(
                            state = draggableState,
                            orientation = Orientation.Horizontal,
                            onDragStarted = { settleJob?.cancel() },
                            onDragStopped = { velocity ->
                                val flingThreshold = deleteWidthPx * 4f
                                settleOffset(
                                    target = when {
                                        velocity <= -flingThreshold -> -deleteWidthPx
                                        velocity >= flingThreshold -> 0f
                                        // Without a fast fling, the position decides: with a 300
                                        // px button, stopping at -160 opens (past -150) and
                                        // stopping at -140 closes.
                                        offsetPx <= -deleteWidthPx / 2f -> -deleteWidthPx
                                        else -> 0f
                                    },
                                    velocity = velocity,
                                )
                            },
                        )
                    } else {
                        Modifier
                    },
                ),
        ) {
            // The close callback animates back to zero, unlike the delete tap, which jumps there.
            content(swipeOpen) { settleOffset(0f) }
        }
    }
}

@Composable
private fun DayPoiContent(
    model: TripPlanPoiReadModel,
    type: CarType,
    previewTravel: Boolean,
    dragging: Boolean,
    showDragHandle: Boolean,
    dragHandleModifier: Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (!previewTravel && !dragging) {
                    Modifier.noRippleClickable(onClick)
                } else {
                    Modifier
                },
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        DayPoiCover(model = model, type = type)
        Spacer(Modifier.width(24.hdp))
        // The weighted text column takes whatever width remains after the cover and the optional
        // handle.
        val textModifier = Modifier.weight(1f)
        DayPoiText(model = model, type = type, modifier = textModifier)
        if (showDragHandle) {
            // The caller's modifier comes first so its reorder gesture covers the whole handle
            // area, padding included.
            Box(
                modifier = dragHandleModifier
                    .padding(start = 16.hdp)
                    .width(96.hdp)
                    .height(144.hdp),
                contentAlignment = Alignment.Center,
            ) {
                DragHandle(Modifier.size(40.hdp))
            }
        }
    }
}

/**
 * Shows the model's first http image unless usesPickupCover applies, in which case a fixed icon is
 * used even when an image exists.
 */
@Composable
private fun DayPoiCover(
    model: TripPlanPoiReadModel,
    type: CarType,
) {
    val imageUrl = model.coverImageUrl()
    when {
        // The grey background shows behind the image area while the remote image loads or when it
        // fails.
        imageUrl != null && !model.usesPickupCover(type) -> {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(104.hdp)
                    .clip(RoundedCornerShape(12.hdp))
                    .background(Color(0xFFF2F5FA)),
                contentScale = ContentScale.Crop,
            )
        }

        else -> AsyncImage(
            model = if (model.usesPickupCover(type)) {
                "https://static.example/images/pickup.svg"
            } else {
                "https://static.example/images/pick-up-location.svg"
            },
            contentDescription = null,
            modifier = Modifier
                .size(104.hdp)
                .clip(RoundedCornerShape(12.hdp)),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun DayPoiText(
    model: TripPlanPoiReadModel,
    type: CarType,
    modifier: Modifier = Modifier,
) {
    // PICKUP and TRANSFER get their own layouts; every other car type falls through to the generic
    // car layout.
    when (type) {
        CarType.PICKUP -> PickupPoiText(model, modifier)
        CarType.TRANSFER -> TransferPoiText(model, modifier)
        else -> CarPoiText(model, modifier)
    }
}

@Composable
private fun PickupPoiText(
    model: TripPlanPoiReadModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A flight stop always shows a title, the no-flight message when no flight number is set,
        // but the label and airport subtitle only when a flight number is present.
        if (model.markType == PoiMarkType.FLIGHTNO) {
            if (model.flightInfo?.flightNo?.isNotBlank() == true) {
                DayPoiLabel("航班", Color(0xFF0EC846))
            }
            DayPoiTitle(model.titleForDisplay(CarType.PICKUP))
            val flightSubtitle = model.flightAirportSubtitle()
            if (!flightSubtitle.isNullOrBlank()) {
                DayPoiAddress(
                    address = flightSubtitle,
                    top = 8.hdp,
                )
            }
        }
        // The check is on the mark type, independent of the flight branch above, so a row shows
        // either block depending on markType.
        if (model.markType == PoiMarkType.PICKUP) {
            DayPoiLabel("下车位置", Color(0xFFFF4E5A))
            DayPoiTitle(model.primaryTitle())
        }
        // For a flight stop with a number and route text, the distance footer takes the place of
        // the address; otherwise the address is shown when not blank.
        val shouldShowDistance = model.markType == PoiMarkType.FLIGHTNO &&
            model.flightInfo?.flightNo?.isNotBlank() == true &&
            model.distanceToNext?.hasH5RouteDistanceDesc() == true
        if (shouldShowDistance) {
            DayPoiDistanceFooter(CarType.PICKUP, model.distanceToNext, topMargin = 24.hdp)
        } else if (model.address.isNotBlank()) {
            DayPoiAddress(
                address = model.address,
                top = 24.hdp,
            )
        }
    }
}

@Composable
private fun TransferPoiText(
    model: TripPlanPoiReadModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (model.markType == PoiMarkType.DROP_OFF) {
            DayPoiLabel("上车位置", Color(0xFFFF4E5A))
            DayPoiTitle(model.primaryTitle())
        }
        if (model.markType == PoiMarkType.DROP_OFF_DESTINATION) {
            DayPoiLabel("机场", Color(0xFF0EC846))
            DayPoiTitle(model.primaryTitle())
        }
        // Unlike the other layouts, the address line is drawn here even when the address is blank.
        DayPoiAddress(
            address = model.address,
            top = 8.hdp,
        )
        if (model.distanceToNext?.hasH5RouteDistanceDesc() == true) {
            DayPoiDistanceFooter(CarType.TRANSFER, model.distanceToNext, topMargin = 24.hdp)
        }
    }
}

@Composable
private fun CarPoiText(
    model: TripPlanPoiReadModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Start stops get a heavier title weight than every other stop.
        DayPoiTitle(
            title = model.primaryTitle(),
            fontWeight = if (model.markType == PoiMarkType.START) FontWeight.SemiBold else FontWeight.Medium,
        )
        if (model.address.isNotBlank()) {
            DayPoiAddress(model.address)
        }
        Column(
            modifier = Modifier
                .padding(top = 10.hdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DayPoiScore(model)
            DayPoiType(model)
        }
        // Distance footers appear only when the model reports route text, and DayPoiDistanceFooter
        // checks the text again before drawing.
        if (model.distanceToNext?.hasH5RouteDistanceDesc() == true) {
            DayPoiDistanceFooter(CarType.CAR, model.distanceToNext, topMargin = 36.hdp)
        }
    }
}

@Composable
private fun DayPoiLabel(text: String, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 8.hdp),
        color = color,
        fontSize = 20.hsp,
        lineHeight = 24.hsp,
        fontWeight = FontWeight.Normal,
    )
}

@Composable
private fun DayPoiTitle(
    title: String,
    fontWeight: FontWeight? = FontWeight.Medium,
) {
    // Titles are cut to one line with an ellipsis, so long names never push the address or footer
    // down.
    Text(
        text = title,
        color = Color(0xFF444444),
        fontSize = 32.hsp,
        lineHeight = 40.hsp,
        fontWeight = fontWeight,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun DayPoiAddress(
    address: String,
    top: Dp = 8.hdp,
) {
    // Addresses may use two lines before being cut with an ellipsis.
    Text(
        text = address,
        modifier = Modifier.padding(top = top),
        color = Color(0xFF757575),
        fontSize = 24.hsp,
        lineHeight = 32.hsp,
        fontWeight = FontWeight.Normal,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun DayPoiDistanceFooter(
    type: CarType,
    distanceInfo: DistanceInfo?,
    topMargin: Dp,
) {
    // A null distance or blank text makes the footer draw nothing, top margin included.
    val distanceDesc = distanceInfo?.h5RouteDistanceText()
        .orEmpty()
    if (distanceDesc.isBlank()) return
    Row(
        modifier = Modifier
            .padding(top = topMargin)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Only the car layout gets the leading icon and the lighter text color.
        if (type == CarType.CAR) {
            AsyncImage(
                model = DayPoiTimeToLeaveIconUrl.proxyAliOss(),
                contentDescription = null,
                modifier = Modifier.size(32.hdp),
            )
            Spacer(Modifier.width(4.hdp))
        }
        // Each car type has its own prefix joined straight onto the route text, with no separator
        // added here.
        val distancePrefix = when (type) {
            CarType.PICKUP -> "免费等待90分钟·约行驶"
            CarType.CAR -> "包车·约行驶"
            else -> "约行驶"
        }
        Text(
            text = distancePrefix + distanceDesc,
            color = if (type == CarType.CAR) Color(0xFFCCCCCC) else Color(0xFF757575),
            fontSize = 24.hsp,
            lineHeight = 32.hsp,
            fontWeight = FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun DayPoiScore(
    model: TripPlanPoiReadModel,
) {
    // A missing or non-positive score hides the whole score row, so zero never shows as a rating.
    val score = model.score ?: return
    if (score <= 0.0) return
    Row(
        modifier = Modifier
            .padding(top = 10.hdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = score.toTrimmedScore(),
            color = Color(0xFF07C160),
            fontSize = 20.hsp,
            lineHeight = 24.hsp,
            fontWeight = FontWeight.Medium,
        )
        // The score's rank name is taken from getScoreName and drawn next to the number.
        Text(
            text = getScoreName(score),
            modifier = Modifier.padding(start = 8.hdp),
            color = Color(0xFF1A1A1A),
            fontSize = 20.hsp,
            lineHeight = 24.hsp,
            fontWeight = FontWeight.Normal,
        )
    }
}

@Composable
private fun DayPoiType(
    model: TripPlanPoiReadModel,
) {
    // City stops never show a type name, and types whose name is blank are skipped as well.
    if (model.poiType == PoiType.CITY) return
    val typeName = getPoiTypeName(model.poiType).takeIf { it.isNotBlank() } ?: return
    Text(
        text = typeName,
        modifier = Modifier.padding(top = 10.hdp),
        color = Color(0xFF999999),
        fontSize = 20.hsp,
        lineHeight = 24.hsp,
        fontWeight = FontWeight.Normal,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun DragHandle(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Three bars with spacers between them only, so no gap follows the last bar.
        repeat(3) { index ->
            Box(
                modifier = Modifier
                    .width(32.hdp)
                    .height(4.hdp)
                    .clip(RoundedCornerShape(2.hdp))
                    .background(Color(0xFFCCCCCC)),
            )
            if (index != 2) {
                Spacer(Modifier.height(6.hdp))
            }
        }
    }
}

/**
 * For a pickup flight stop with a number the title joins the flight number and the hour-minute
 * text; if no time parses, the text part is empty but the title still shows.
 */
private fun TripPlanPoiReadModel.titleForDisplay(type: CarType): String {
    return when {
        type == CarType.PICKUP && markType == PoiMarkType.FLIGHTNO && flightInfo?.flightNo?.isNotBlank() == true -> {
            "${flightInfo.flightNo} 预计${flightInfo.departureTimeText()}落地"
        }

        type == CarType.PICKUP && markType == PoiMarkType.FLIGHTNO -> "您暂未添加航班信息"
        else -> primaryTitle()
    }
}

/**
 * Returns null when there is no flight or no flight number; for example the airport parts "A" and
 * "B" with terminal "T2" yield "A BT2", with no space before the terminal.
 */
private fun TripPlanPoiReadModel.flightAirportSubtitle(): String? {
    val flight = flightInfo ?: return null
    if (flight.flightNo.isBlank()) return null
    val airport = listOf(flight.arriveAport, flight.arriveAirport)
        .filter { it.isNotBlank() }
        .joinToString(" ")
    val terminal = flight.arrTerminal
    return when {
        // Blank parts are dropped, so a lone terminal or lone airport text is returned as it is.
        airport.isBlank() && terminal.isBlank() -> null
        airport.isBlank() -> terminal
        terminal.isBlank() -> airport
        else -> "$airport$terminal"
    }
}

/**
 * The drop-off destination mark uses the pickup icon whatever the car type; flight stops use it
 * only under PICKUP.
 */
private fun TripPlanPoiReadModel.usesPickupCover(type: CarType): Boolean {
    return (type == CarType.PICKUP && markType == PoiMarkType.FLIGHTNO) ||
            markType == PoiMarkType.DROP_OFF_DESTINATION
}

/**
 * Splits the comma-separated images field and trims each entry; the first entry starting with
 * "http" wins, and a field with no such entry yields null.
 */
private fun TripPlanPoiReadModel.coverImageUrl(): String? =
    images.split(",")
        .map { it.trim() }
        .firstOrNull { it.startsWith("http") }

/**
 * Falls back to departureTime when timeArrival has no usable time, and gives an empty string when
 * neither has one.
 */
private fun FlightInfo.departureTimeText(): String {
    val arrival = timeArrival.toH5HourMinuteText()
    if (arrival != null) return arrival
    return departureTime.toH5HourMinuteText().orEmpty()
}

/**
 * Returns null for blank input or anything that does not end as a five-character "HH:mm" with a
 * colon at index 2.
 */
private fun String.toH5HourMinuteText(): String? {
    if (isBlank()) return null
    val datetimeTime = when {
        // A full date-time with a space at index 10 gives the five characters after it, such as
        // "12:45" from a "date 12:45:30" layout.
        length >= 16 && this[10] == ' ' -> substring(11, 16)
        // Otherwise the text after the last space is used; "x 9:05" yields "9:05", which fails the
        // length check and returns null.
        contains(' ') -> substringAfterLast(' ').take(5)
        // With no space the last five characters are used, so "12:45" stays "12:45".
        length >= 5 -> takeLast(5)
        else -> null
    }
    return datetimeTime?.takeIf { it.length == 5 && it[2] == ':' }
}

/**
 * Whole scores drop the decimal part: 4.0 gives "4", while 4.5 stays "4.5".
 */
private fun Double.toTrimmedScore(): String =
    if (this % 1.0 == 0.0) this.toInt().toString() else this.toString()

@Preview
@Composable
fun DayPoiItemPreview() {
    // Shows the second stop of the second day with the day's own car type, outside preview mode.
    val carPlan = previewTripPlan().days[1]
    DayPoiItem(
        item = carPlan.poiList[1],
        carType = carPlan.carType,
        previewTravel = false,
    )
}
