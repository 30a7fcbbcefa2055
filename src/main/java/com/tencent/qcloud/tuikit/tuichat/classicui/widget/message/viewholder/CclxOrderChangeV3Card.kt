/*
 * Draws a fixed-width chat card with a speech-bubble tail on its left edge. A header row shows an
 * icon, the title with an optional date in parentheses, and an optional status chip. Below it, a
 * white panel holds the body text, which ends in a tappable action phrase, and an optional notice.
 * All data comes from one CclxOrderChangeV3UiModel, and a tap on the action passes
 * model.showAction to onShow. DottedDetailText keeps its latest text layout in state; both tap
 * handling and the underline drawing read it, so neither acts before the first layout has arrived.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.CclxOrderChangeV3Icon
import com.tencent.qcloud.tuikit.tuichat.bean.CclxOrderChangeV3UiModel
import com.cyverix.devkit.ui.theme.hdp
import com.cyverix.devkit.ui.theme.hsp

import kotlin.math.max
import kotlin.math.min

private val CardGradientTop = Color(0xFFFFF4F4)
private val CardGradientBottom = Color(0xFFFFF9F9)
private val TitleColor = Color(0xFF1A1A1A)
private val BodyColor = Color(0xFF444444)
private val NoticeBackground = Color(0xFFF5F7F8)
private val NoticeColor = Color(0xFF757575)

// Rounded card with a small speech-bubble tail on the left edge, scaled from a 276-wide design.
private val CardWithBubbleTailShape = GenericShape { size, _ ->
    val scale = size.width / 276f
    val bubbleLeft = 5.586f * scale

    // Both helpers scale by width, so corners and the tail keep their design size whatever the
    // height; extra height only lengthens the straight vertical edges.
    fun x(value: Float) = value * scale
    fun y(value: Float) = value * scale

    // The path starts just right of the top-left corner, which is inset by bubbleLeft so there is
    // room for the tail.
    moveTo(x(5.586f + 12f), 0f)
    lineTo(size.width - x(12f), 0f)
    quadraticTo(size.width, 0f, size.width, x(12f))
    lineTo(size.width, size.height - x(12f))
    quadraticTo(size.width, size.height, size.width - x(12f), size.height)
    lineTo(x(5.586f + 12f), size.height)
    quadraticTo(bubbleLeft, size.height, bubbleLeft, size.height - x(12f))
    // The tail runs from y 26.5 down to its tip at (0.293, 20.5) and back up to y 14.5. It is
    // fixed near the top, so it stays beside the header on tall cards.
    lineTo(bubbleLeft, y(26.5f))
    lineTo(x(0.293f), y(20.5f))
    lineTo(bubbleLeft, y(14.5f))
    lineTo(bubbleLeft, x(12f))
    quadraticTo(bubbleLeft, 0f, x(5.586f + 12f), 0f)
    close()
}

@Composable
fun CclxOrderChangeV3Card(
    model: CclxOrderChangeV3UiModel,
    onShow: (String) -> Unit,
) {
    // Background and border share the bubble shape, so the tail is both filled and outlined. The
    // 15 start padding clears the tail, and the small top padding works because Header has a fixed
    // height.
    val cardModifier = Modifier
        .width(276.hdp)
        .background(
            brush = Brush.verticalGradient(listOf(CardGradientTop, CardGradientBottom)),
            shape = CardWithBubbleTailShape,
        )
        .border(1.hdp, Color.White, CardWithBubbleTailShape)
        .padding(
            start = 15.hdp,
            top = 1.hdp,
            end = 9.hdp,
            bottom = 9.hdp,
        )

    Column(modifier = cardModifier) {
        Header(model = model)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.hdp))
                .padding(12.hdp),
            verticalArrangement = Arrangement.spacedBy(8.hdp),
        ) {
            DottedDetailText(
                content = model.content,
                actionText = model.showText,
                onShow = remember(model, onShow) { { onShow(model.showAction) } },
            )
            if (model.noticeText.isNotEmpty()) {
                Text(
                    text = model.noticeText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(NoticeBackground, RoundedCornerShape(3.hdp))
                        .padding(
                            horizontal = 6.hdp,
                            vertical = 5.hdp,
                        ),
                    color = NoticeColor,
                    fontSize = 11.hsp,
                    lineHeight = 16.5.hsp,
                )
            }
        }
    }
}

@Composable
private fun Header(
    model: CclxOrderChangeV3UiModel,
) {
    // The title takes the remaining width and is cut to one line with an ellipsis, so the status
    // chip after it is never pushed out of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.hdp)
            .padding(start = 3.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = model.icon.drawableRes()),
            contentDescription = null,
            modifier = Modifier.size(16.hdp),
        )
        Spacer(Modifier.width(6.hdp))
        Text(
            text = titleText(model),
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = TitleColor,
                fontSize = 14.hsp,
                lineHeight = 22.hsp,
            ),
        )
        // The chip and its spacer appear only when statusText is non-empty. Its background color
        // comes from statusColor.
        if (model.statusText.isNotEmpty()) {
            Spacer(Modifier.width(4.hdp))
            Text(
                text = model.statusText,
                modifier = Modifier
                    .background(statusColor(model), RoundedCornerShape(4.hdp))
                    .padding(horizontal = 4.hdp),
                color = Color.White,
                fontSize = 10.hsp,
                lineHeight = 16.hsp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}

/**
 * Renders content followed by actionText. Only the characters of actionText respond to taps and
 * get a dotted underline drawn under them.
 */
@Composable
private fun DottedDetailText(
    content: String,
    actionText: String,
    onShow: () -> Unit,
) {
    // If content ends in one of the listed full-width marks, no separator is added; otherwise a
    // full-width comma is added. For example, "abc" becomes "abc，点击" (6 chars).
    val prefix = remember(content) {
        val end = content.lastOrNull()
        val separator = if (end in setOf('。', '！', '？', '；')) "" else "，"
        "$content${separator}点击"
    }
    val text = remember(prefix, actionText) { "$prefix$actionText" }
    // Characters from this index to the end are the action. In the "abc" example above, linkStart
    // is 6.
    val linkStart = prefix.length
    // Keyed on text, so a text change resets the layout to null; taps and drawing are skipped
    // until onTextLayout supplies the new layout.
    var layout by remember(text) { mutableStateOf<TextLayoutResult?>(null) }

    BasicText(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                role = Role.Button
                onClick(label = actionText) {
                    onShow()
                    true
                }
            }
            .pointerInput(text, onShow) {
                detectTapGestures { offset ->
                    val result = layout ?: return@detectTapGestures
                    // Only offsets inside [linkStart, text.length) fire onShow. An empty
                    // actionText makes this range empty, so taps do nothing.
                    val tapIndex = result.getOffsetForPosition(offset)
                    if (tapIndex >= linkStart && tapIndex < text.length) onShow()
                }
            }
            // Dotted underline below the action text, one segment per text line.
            .drawWithContent {
                drawContent()
                val result = layout ?: return@drawWithContent
                // Nothing is drawn when actionText is empty.
                if (linkStart >= text.length) return@drawWithContent

                val strokeWidth = 1.hdp.toPx()
                val dashWidth = 0.5.hdp.toPx()
                val dashGap = 2.5.hdp.toPx()

                fun drawSegment(left: Float, right: Float, lineIndex: Int) {
                    // The -1 starting line and zero-width spans are skipped here, so the first
                    // flush from the loop draws nothing.
                    if (lineIndex < 0 || right <= left) return
                    val bottom = result.getLineBottom(lineIndex)
                    // The line sits 1hdp above the line bottom, clamped so the full stroke stays
                    // inside the composable's bounds on the last line.
                    val y = min(bottom - 1.hdp.toPx(), size.height - strokeWidth / 2f)
                    drawLine(
                        color = BodyColor,
                        start = Offset(left, y),
                        end = Offset(right, y),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashWidth, dashGap), 0f),
                    )
                }

                var currentLine = -1
                var left = 0f
                var right = 0f
                for (offset in linkStart until text.length) {
                    val line = result.getLineForOffset(offset)
                    val box = result.getBoundingBox(offset)
                    if (line != currentLine) {
                        drawSegment(left, right, currentLine)
                        currentLine = line
                        left = box.left
                        right = box.right
                    } else {
                        left = min(left, box.left)
                        right = max(right, box.right)
                    }
                }
                // This flushes the segment for the last line, which the loop never reaches.
                drawSegment(left, right, currentLine)
            },
        text = text,
        style = TextStyle(
            color = BodyColor,
            fontSize = 14.hsp,
            lineHeight = 22.hsp,
            fontWeight = FontWeight.Normal,
        ),
        onTextLayout = { layout = it },
    )
}

/**
 * Only the title is medium weight; the date part uses the default weight, and the parentheses are
 * omitted when dateText is empty.
 */
private fun titleText(model: CclxOrderChangeV3UiModel): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Medium)) { append(model.title) }
        if (model.dateText.isNotEmpty()) {
            append(" (")
            append(model.dateText)
            append(")")
        }
    }
}

/**
 * Status values 2 and 3 have their own colors; every other value, including unexpected ones, falls
 * back to the else color.
 */
private fun statusColor(model: CclxOrderChangeV3UiModel): Color {
    return when (model.status) {
        2 -> Color(0xFF24D180)
        3 -> Color(0xFF9B9B9B)
        else -> Color(0xFFFF8F17)
    }
}

/**
 * The when has no else branch, so it must cover every CclxOrderChangeV3Icon case; adding a case
 * requires a drawable mapping here.
 */
private fun CclxOrderChangeV3Icon.drawableRes(): Int {
    return when (this) {
        CclxOrderChangeV3Icon.Vehicle -> R.drawable.cclx_order_change_v3_vehicle
        CclxOrderChangeV3Icon.Flight -> R.drawable.cclx_order_change_v3_flight
        CclxOrderChangeV3Icon.Train -> R.drawable.cclx_order_change_v3_train
        CclxOrderChangeV3Icon.Hotel -> R.drawable.cclx_order_change_v3_hotel
        CclxOrderChangeV3Icon.Ticket -> R.drawable.cclx_order_change_v3_ticket
        CclxOrderChangeV3Icon.Restaurant -> R.drawable.cclx_order_change_v3_restaurant
        CclxOrderChangeV3Icon.Visa -> R.drawable.cclx_order_change_v3_visa
        CclxOrderChangeV3Icon.Insurance -> R.drawable.cclx_order_change_v3_insurance
        CclxOrderChangeV3Icon.Notepad -> R.drawable.cclx_order_change_v3_notepad
    }
}
