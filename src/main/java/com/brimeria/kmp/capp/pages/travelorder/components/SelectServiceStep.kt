package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import cn.dalneza.kmp.theme.hdp
import kotlin.collections.listOf
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import capp.shared.generated.resources.Barlow_SemiBold
import capp.shared.generated.resources.Res
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.priceUnitDisplayMap
import org.jetbrains.compose.resources.Font
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.ContentScale
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import cn.dalneza.kmp.base.animation.alwaysAnimateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.widget.HToast
import com.brimeria.kmp.capp.handler.HHandler
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

private const val STEP_ADD_ACTIVE_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-add-active.png"
private const val STEP_REDUCE_ACTIVE_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-active.png"
private const val STEP_REDUCE_DISABLED_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-disabled.png"

private const val ServicePanelExpansionDurationMillis = 420
/**
 * Both control points sit at y = 1, giving a fast start that settles slowly.
 */
private val ServicePanelExpansionEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
private val ServiceFooterReservedHeight = 256.hdp
private val ServiceListEdgePadding = 32.hdp
private val standardServiceFallbackBenefits = listOf("专车专享、全程人车一致", "车辆整洁、全程清新舒畅", "随走随停、全程省心自由", "华人向导、全程尽心协助")
val defaultMoreDemandExamples = listOf(
    "这次旅行我们希望整体节奏不要太赶，每天2-3个核心景点就够了。希望向导对沿途的历史文化比较了解，能边走边讲些有趣的故事。",
    "希望向导出发前能提前沟通集合点和当天路线，遇到临时天气变化时可以及时给出建议。",
    "这次有老人和孩子同行，希望上下车地点尽量方便，车内保持清爽安静。"
)

// Measures the content without a height limit but reports a size clamped to the incoming constraints.
private fun Modifier.allowVerticalOverflowFromTop(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(
        constraints.copy(
            maxHeight = Constraints.Infinity
        )
    )
    // Clamping keeps the reported size inside the incoming constraints, so tall content never
    // makes this slot larger for the parent.
    layout(
        width = constraints.constrainWidth(placeable.width),
        height = constraints.constrainHeight(placeable.height)
    ) {
        // Placed at the origin with no offset, so content taller than the clamped height spills
        // past the bottom edge while its top stays aligned.
        placeable.placeRelative(x = 0, y = 0)
    }
}

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Reports every focus change; when focus is lost after having been gained, the flag is reset
// and the loss is reported once.
private fun handleFocusChange(
    onFocusChanged: (Boolean) -> Unit,
    onFocusLost: (Boolean) -> Unit,
    hadFocusState: MutableState<Boolean>,
    state: FocusState
) {
    onFocusChanged(state.isFocused)
    if (state.isFocused) {
        writeFlag(hadFocusState, true)
    } else if (readFlag(hadFocusState)) {
        writeFlag(hadFocusState, false)
        onFocusLost(false)
    }
}

// Right-pointing chevron drawn as two round-capped strokes, positioned relative to the icon size.
@Composable
private fun ChevronRight(size: Dp, color: Color, stroke: Dp) {
    Canvas(modifier = Modifier.size(size)) {
        drawLine(
            color = color,
            start = Offset(size.toPx() * 0.36f, size.toPx() * 0.24f),
            end = Offset(size.toPx() * 0.64f, size.toPx() * 0.5f),
            strokeWidth = stroke.toPx(),
            cap = StrokeCap.Round
        )
        // The second stroke starts at the tip where the first ends, so the round caps join.
        drawLine(
            color = color,
            start = Offset(size.toPx() * 0.64f, size.toPx() * 0.5f),
            end = Offset(size.toPx() * 0.36f, size.toPx() * 0.76f),
            strokeWidth = stroke.toPx(),
            cap = StrokeCap.Round
        )
    }
}

/**
 * Only the first group whose trimmed classification matches is used. No match gives an empty list.
 */
private fun List<ProviderMoreServiceVo>.findServiceChildren(
    classification: String
): List<ProviderMoreServiceVo> =
    firstOrNull { it.classification?.trim() == classification }?.serviceAddItemVOList.orEmpty()

private fun ProviderMoreServiceVo.isMoreDemandGroup(): Boolean =
    classification?.contains("更多") == true || moreText != null

private fun ProviderMoreServiceVo.withSelectedState(
    selectedServices: List<ProviderMoreServiceVo>
): ProviderMoreServiceVo {
    // Items are matched by travelServiceKey. A selected copy with a null checked counts as
    // checked.
    val selected = selectedServices.firstOrNull { it.travelServiceKey() == this.travelServiceKey() } ?: return this
    return copy(nums = selected.nums, checked = selected.checked ?: true)
}

private fun List<CarPriceItem>.serviceCarSummaryText(
    selectedCarServices: List<ProviderMoreServiceVo>
): String {
    val carName = firstOrNull()?.carModelName?.takeIf { it.isNotBlank() } ?: "已选车型"
    val carText = if (size <= 1) carName else "${carName}等${size}个车型"
    // A requirement counts when it has a positive quantity or is checked.
    val extraCount = selectedCarServices.count { (it.nums ?: 0) > 0 || it.checked == true }
    return if (extraCount > 0) "${carText}及${extraCount}项要求" else carText
}

private fun List<ProviderMoreServiceVo>.serviceSelectedSummaryText(): String {
    val effectiveSelected = filter { (it.nums ?: 0) > 0 || it.checked == true }
    if (effectiveSelected.isEmpty()) return "未选择任何服务"
    val first = effectiveSelected.first().travelServiceName()
    return if (effectiveSelected.size > 1) "${first}等${effectiveSelected.size}项服务" else "${first}服务"
}

private fun ProviderMoreServiceVo.serviceIsFreeDisplay(): Boolean {
    // A non-null classification wins over serviceGroup, even when it is blank.
    val groupName = classification ?: serviceGroup.orEmpty()
    return priceModel == PriceModel.FREE || groupName.trim() == "标准服务" || groupName.trim() == "免费升级"
}

/**
 * Free-display items always cost 0. Every other model prefers the channel price over the base
 * price, defaulting to 0.
 */
private fun ProviderMoreServiceVo.serviceUnitPriceCents(): Long = when {
    serviceIsFreeDisplay() -> 0L
    priceModel == PriceModel.PROVIDER -> priceAdditionalChannel ?: priceAdditional ?: 0L
    priceModel == PriceModel.PLATFORM -> priceAdditionalChannel ?: priceAdditional ?: 0L
    else -> priceAdditionalChannel ?: priceAdditional ?: 0L
}

private fun ProviderMoreServiceVo.servicePriceAmountText(): String =
    serviceUnitPriceCents().formatCentsWithoutSymbol()

/**
 * This is only non-empty for items shown as free with a positive stored price, so the original
 * amount can appear beside the free one.
 */
private fun ProviderMoreServiceVo.serviceOriginPriceText(): String {
    if (!serviceIsFreeDisplay()) return ""
    val cents = priceAdditionalChannel ?: priceAdditional ?: 0L
    return if (cents > 0L) cents.formatCentsWithoutSymbol() else ""
}

/**
 * A priceUnit missing from the map falls back to priceUnitName, then to "次".
 */
private fun ProviderMoreServiceVo.servicePriceUnitText(): String {
    val unit = priceUnit
        ?.let { priceUnitDisplayMap[it] }
        ?: priceUnitName.orEmpty().ifBlank { "次" }
    return "元/$unit"
}

/**
 * Non-positive amounts, negatives included, print as "0". Trailing zeros of the fraction are
 * dropped: 1205 gives "12.05", 1250 gives "12.5", 1200 gives "12".
 */
private fun Long.formatCentsWithoutSymbol(): String {
    if (this <= 0) return "0"
    val yuan = this / 100
    val remainder = this % 100
    if (remainder == 0L) return yuan.toString()
    val decimal = remainder.toString().padStart(2, '0').trimEnd('0')
    return "$yuan.$decimal"
}

/**
 * The "¥" is removed only when it leads the formatted text.
 */
private fun Long.travelFormatCentsWithoutSymbol(): String =
    this.travelFormatCents().removePrefix("¥")

@Composable
private fun travelPriceFontFamily(): FontFamily =
    FontFamily(
        Font(
            resource = Res.font.Barlow_SemiBold,
            weight = FontWeight.SemiBold
        )
    )

@Composable
private fun ServiceIcon(
    url: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .size(88.hdp)
                .clip(RoundedCornerShape(25.hdp))
                .background(Color(0xFFF5F7F8)),
        contentAlignment = Alignment.Center,
    ) {
        // A blank or whitespace-only URL gets a 48-size placeholder square instead of an image
        // load, so the icon keeps the same footprint either way.
        if (!url.isNullOrBlank()) {
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.size(48.hdp),
                contentScale = ContentScale.Fit,
            )
        } else {
            Box(
                modifier =
                    Modifier
                        .size(48.hdp)
                        .clip(RoundedCornerShape(14.hdp))
                        .background(Color(0xFFE9EDF2)),
            )
        }
    }
}

@Composable
private fun ServicePriceRow(
    item: ProviderMoreServiceVo,
    isFreeDisplay: Boolean,
    modifier: Modifier = Modifier,
) {
    val priceText =
        if (isFreeDisplay) {
            // 免费展示时显示原价并加删除线；原价为空时显示“0”。
            item.serviceOriginPriceText().ifBlank { "0" }
        } else {
            item.servicePriceAmountText()
        }
    // Bottom alignment keeps the 28-size amount and the 22-size label and unit on a shared bottom
    // edge.
    Row(
        modifier =
            modifier
                .drawWithContent {
                    // Content is drawn first so the strike-through line lies on top of the text;
                    // drawing the line before drawContent would hide it under the glyphs. The line
                    // spans the whole row at half its height, so it crosses the label and unit
                    // too, not just the amount.
                    drawContent()
                    if (isFreeDisplay) {
                        drawLine(
                            color = Color(0xFF757575),
                            start = Offset(0f, size.height / 2f),
                            end = Offset(size.width, size.height / 2f),
                            strokeWidth = 2.hdp.toPx(),
                        )
                    }
                },
        horizontalArrangement = Arrangement.spacedBy(4.hdp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = "费用",
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.hsp,
            maxLines = 1,
        )
        Text(
            text = priceText,
            color = Color(0xFF444444),
            fontFamily = travelPriceFontFamily(),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 40.hsp,
            maxLines = 1,
        )
        Text(
            text = item.servicePriceUnitText(),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.hsp,
            maxLines = 1,
        )
    }
}

// Service tab row of the travel order step: a rounded, shadowed indicator
// slides under the active tab, behind a row of tab labels.

@Suppress("DEPRECATION")
@Composable
private fun ServiceTabs(
    activeTab: ServiceTab,
    modifier: Modifier = Modifier,
    onSelectTab: (ServiceTab) -> Unit = {},
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp)
            .height(82.hdp)
            .clip(RoundedCornerShape(48.hdp))
            .background(Color(0xFFF5F7F8))
            .padding(8.hdp),
    ) {
        // maxWidth is measured inside both paddings, so the tabs share only the inner width. For
        // example, 600 wide over three entries gives 200 per tab.
        val tabWidth = maxWidth / ServiceTab.entries.size
        // The target relies on ordinal, so the indicator lines up only while the enum's
        // declaration order matches the order in which the Row draws the tabs.
        val indicatorOffset by alwaysAnimateDpAsState(
            targetValue = tabWidth * activeTab.ordinal,
            animationSpec = tween(durationMillis = 280, easing = FastOutSlowInEasing),
            label = "service-tab-indicator-x",
        )

        // This is declared before the Row so it draws behind the labels. The offset is read inside
        // the graphicsLayer block, so each animation frame moves the layer without relayout. Its
        // height of 66 is 82 minus twice the 8 of padding.
        Box(
            modifier = Modifier
                .width(tabWidth)
                .height(66.hdp)
                .graphicsLayer { translationX = indicatorOffset.toPx() }
                .dropShadow(
                    RoundedCornerShape(48.hdp),
                    shadow = Shadow(
                        radius = 4.hdp,
                        color = Color(0x1F000000),
                        offset = DpOffset(0.hdp, 2.hdp),
                    ),
                )
                .clip(RoundedCornerShape(48.hdp))
                .background(Color.White),
        )
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(2.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each tab takes an equal weight, in entries order, which is the same order the
            // indicator offset uses.
            ServiceTab.entries.forEach { item ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(66.hdp)
                        .clip(RoundedCornerShape(48.hdp))
                        .noRippleClickable { onSelectTab(item) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Keeping the label to a single line with an ellipsis stops long text from
                    // growing past the fixed 66 tab height.
                    Text(
                        text = item.label,
                        modifier = Modifier.padding(horizontal = 28.hdp),
                        color = Color(0xFF0A0A0A),
                        fontSize = 26.hsp,
                        lineHeight = 34.hsp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

// Standard-service section of the travel order step: an intro block with a
// clickable "service standard" heading, then one row per benefit.
@Composable
private fun StandardServiceSection(
    benefits: List<String>,
    modifier: Modifier = Modifier,
    onServiceStandardClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(start = 40.hdp, end = 40.hdp, bottom = 0.hdp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.hdp)
                .border(BorderStroke(0.hdp, Color.Transparent)),
        ) {
            Text(
                text = "同样是包车，不一样的感受",
                color = Color(0xFF757575),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.08).hsp,
                lineHeight = 36.hsp,
            )
            // Top alignment lines up the prefix text with the link label, so the underline hangs
            // below both instead of shifting the label upward.
            Row(verticalAlignment = Alignment.Top) {
                // The trailing space in this string keeps the prefix from touching the link label.
                Text(
                    text = "我们向您提供高于行业水平的 ",
                    color = Color(0xFF757575),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.08).hsp,
                    lineHeight = 36.hsp,
                )
                // IntrinsicSize.Max sizes this column to its widest child, the label text, so the
                // fillMaxWidth underline below matches the label's width instead of filling the
                // row. The click target covers label, gap and underline.
                Column(
                    modifier = Modifier.width(IntrinsicSize.Max).noRippleClickable(onServiceStandardClick),
                ) {
                    Text(
                        text = "服务标准",
                        color = Color(0xFF444444),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-0.08).hsp,
                        lineHeight = 36.hsp,
                    )
                    Spacer(modifier = Modifier.height(4.hdp))
                    // A 1-unit box serves as the underline. Its width comes from the intrinsic
                    // column above.
                    Box(modifier = Modifier.fillMaxWidth().height(1.hdp).background(Color(0xFF757575)))
                }
            }
        }
        Spacer(modifier = Modifier.height(24.hdp))
        // With an empty list no rows are drawn, but the spacers before and after still leave 24 +
        // 24 = 48 units above the divider.
        benefits.forEach { benefit ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(48.hdp)
                        .clip(CircleShape)
                        .background(Color(0xFFF5F7F8)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 46-unit image inside the 48-unit circle leaves (48 - 46) / 2 = 1 unit of
                    // the circle background showing on each side.
                    AsyncImage(
                        model = "https://static.example/codexOutUpload/2026-08-19/oss-ready/standard-service-check.svg",
                        contentDescription = null,
                        modifier = Modifier.size(46.hdp),
                        contentScale = ContentScale.Fit,
                    )
                }
                Spacer(modifier = Modifier.width(24.hdp))
                Text(
                    text = benefit,
                    color = Color(0xFF1A1A1A),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 36.hsp,
                )
            }
        }
        Spacer(modifier = Modifier.height(24.hdp))
        // This 2-unit divider closes the section below the last benefit row.
        Box(modifier = Modifier.fillMaxWidth().height(2.hdp).background(Color(0xFFF2F5FA)))
    }
}

// Toggles voice input: while listening, merges the pending partial result into the final text
// and stops recognition; otherwise seeds the final text from the current input and starts it.
private fun handleVoicePress(
    isListening: Boolean,
    currentText: String,
    finalText: String,
    partialText: String,
    onFinalTextChanged: (String) -> Unit,
    onPartialTextChanged: (String) -> Unit,
    onListeningChanged: (Boolean) -> Unit,
    onSubmit: (String) -> Unit
) {
    val voicePressed = HHandler.voicePressed
    if (voicePressed == null) {
        HToast.show("当前环境暂不支持语音输入")
        return
    }

    if (isListening) {
        if (partialText.isNotEmpty()) {
            // Capped at 300 characters: 250 final plus 80 partial keeps only the first 300.
            val mergedText = (finalText + partialText).take(300)
            onFinalTextChanged(mergedText)
            onPartialTextChanged("")
            onSubmit(mergedText)
        }
        // Cleared before sending end, so a failed stop still leaves the UI idle.
        onListeningChanged(false)
        runCatching { voicePressed.invoke("end") }.onFailure {
            HToast.show("语音识别停止失败")
        }
        return
    }

    onFinalTextChanged(currentText.take(300))
    onPartialTextChanged("")
    onListeningChanged(true)
    runCatching { voicePressed.invoke("start") }.onFailure {
        // Rolls back the listening flag set above, so a failed start doesn't leave the UI
        // listening.
        onListeningChanged(false)
        HToast.show("语音识别启动失败")
    }
}

internal fun moreDemandCardStateValue(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Writing value notifies every composable that read this state, so they recompose.
 */
internal fun moreDemandCardStateSet(state: MutableState<Int>, i: Int) {
    state.value = i
}

@Composable
private fun MoreDemandTagChip(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Clip comes before background so the fill follows the 40-radius rounded corners, and the
    // border reuses that radius. Padding is applied after the click modifier, so taps on the
    // padding still count. Selection changes both fill and border colour.
    Box(
        modifier = modifier
            .height(72.hdp)
            .clip(RoundedCornerShape(40.hdp))
            .background(if (selected) Color(0xFFF5F7F8) else Color.White)
            .border(
                BorderStroke(2.hdp, if (selected) Color(0xFF1A1A1A) else Color(0xFFE1E6EF)),
                RoundedCornerShape(40.hdp),
            )
            .noRippleClickable(onClick)
            .padding(horizontal = 16.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color(0xFF1A1A1A),
            // Longer labels use a smaller font so they fit the chip
            fontSize = (if (text.length <= 6) 24 else 22).hsp,
            lineHeight = 36.hsp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

// Small state-reading and state-writing helpers used by the service list,
// service panel, tabs, and more-demand card.

private fun setSelectServiceStepTab(state: MutableState<ServiceTab>, tab: ServiceTab) {
    state.value = tab
}

private fun readFloat(state: State<Float>): Float {
    return state.value
}

/**
 * Unwraps the Dp to its raw number, so callers get dp units as a plain Float, not pixels.
 */
private fun readDp(state: State<Dp>): Float {
    return state.value.value
}

/**
 * Writes through floatValue, which keeps the value an unboxed primitive.
 */
private fun setFloat(state: MutableFloatState, f: Float) {
    state.floatValue = f
}

private fun readTab(state: State<ServiceTab>): ServiceTab {
    return state.value
}

internal fun setText(state: MutableState<String>, s: String) {
    state.value = s
}

private fun readBoolean(state: State<Boolean>): Boolean {
    return state.value
}
