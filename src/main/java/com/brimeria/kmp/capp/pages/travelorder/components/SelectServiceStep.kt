/*
 * Builds the service-selection step of a travel order in Compose. It shows a car summary card, an
 * animated service panel with tabs over a lazy list of standard, free-upgrade and paid services,
 * and a "more demand" card with tag chips, free text and voice input. ServiceList splits the
 * incoming groups, derives the benefit lines and the free and paid children, and drives
 * ServicePanelCard and MoreDemandCard from the confirming, expansion and entry-progress values it
 * receives. It keeps only measured positions and a local focus flag, and it reports every
 * selection change through callbacks. Price helpers turn cent amounts into display text, and
 * free-display services show their original price struck through. MoreDemandCard collects HHandler
 * voice events into local text state, and MoreDemandStoryCard manages focus, the keyboard and an
 * auto-rotating example pager.
 */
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
import androidx.compose.ui.focus.FocusManager
import cn.dalneza.kmp.tripplan.store.AdditionalServiceState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState
import cn.dalneza.kmp.tripplan.model.DemandTag
import kotlin.math.abs
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.rememberCoroutineScope
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.heightIn
import cn.dalneza.kmp.tripplan.model.isCounterService
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.tripplan.model.PriceUnit
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextDecoration
import cn.dalneza.kmp.base.platform.keepKeyboardOnTap
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import cn.dalneza.kmp.base.platform.rememberKeyboardVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.tooling.preview.Preview
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.store.QuoteState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState

private const val STEP_ADD_ACTIVE_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-add-active.png"
private const val STEP_REDUCE_ACTIVE_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-active.png"
private const val STEP_REDUCE_DISABLED_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-disabled.png"

private const val ServicePanelExpansionDurationMillis = 420
/**
 * Decelerating curve for the panel-height animation when it expands or collapses. The motion
 * starts quickly and settles slowly near the target height.
 */
private val ServicePanelExpansionEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
private val ServiceFooterReservedHeight = 256.hdp
private val ServiceListEdgePadding = 32.hdp
/**
 * Benefit lines shown when the 标准服务 group has no child with a non-blank guideServiceName.
 */
internal val standardServiceFallbackBenefits = listOf("专车专享、全程人车一致", "车辆整洁、全程清新舒畅", "随走随停、全程省心自由", "华人向导、全程尽心协助")
/**
 * The examples feed the story-card pager and the switchable reference text. The list must stay
 * non-empty, because its size is used as a modulo divisor and as the pager's page count.
 */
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
    // The reported size is clamped, but the child keeps its full measured height and is placed at
    // the top. With a 1,000 px maximum, a 1,500 px child reports 1,000 px and draws its remaining
    // 500 px below the reported bottom edge.
    layout(
        width = constraints.constrainWidth(placeable.width),
        height = constraints.constrainHeight(placeable.height)
    ) {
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
    // The raw focus value is forwarded before the flag logic runs, so the caller sees both gains
    // and losses.
    onFocusChanged(state.isFocused)
    if (state.isFocused) {
        // Records that focus arrived, so a later loss counts as leaving the field.
        writeFlag(hadFocusState, true)
    } else if (readFlag(hadFocusState)) {
        // The flag is reset before reporting, so a repeated unfocused event does not report a
        // second loss.
        writeFlag(hadFocusState, false)
        onFocusLost(false)
    }
}

// Right-pointing chevron drawn as two round-capped strokes, positioned relative to the icon size.
@Composable
internal fun ChevronRight(size: Dp, color: Color, stroke: Dp) {
    // Inside the Canvas, size refers to the Dp parameter, which shadows the DrawScope size, so
    // every point is a fraction of the requested icon size.
    Canvas(modifier = Modifier.size(size)) {
        // The upper stroke runs from (36%, 24%) to the tip at (64%, 50%). For a 32 dp icon this is
        // about (11.5, 7.7) dp to (20.5, 16) dp.
        drawLine(
            color = color,
            start = Offset(size.toPx() * 0.36f, size.toPx() * 0.24f),
            end = Offset(size.toPx() * 0.64f, size.toPx() * 0.5f),
            strokeWidth = stroke.toPx(),
            cap = StrokeCap.Round
        )
        // The lower stroke returns from the same tip to (36%, 76%), mirroring the upper stroke
        // about the horizontal midline.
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
 * Only the first group whose trimmed classification equals the given name is used, and later
 * duplicates are ignored. The argument itself is not trimmed. A missing group or a null child list
 * yields an empty list.
 */
internal fun List<ProviderMoreServiceVo>.findServiceChildren(
    classification: String
): List<ProviderMoreServiceVo> =
    firstOrNull { it.classification?.trim() == classification }?.serviceAddItemVOList.orEmpty()

/**
 * A group counts as more-demand when its classification contains 更多 or when moreText is non-null.
 * ServiceList drops these groups from the panel.
 */
internal fun ProviderMoreServiceVo.isMoreDemandGroup(): Boolean =
    classification?.contains("更多") == true || moreText != null

internal fun ProviderMoreServiceVo.withSelectedState(
    selectedServices: List<ProviderMoreServiceVo>
): ProviderMoreServiceVo {
    // The item is matched to a selection by travelServiceKey, and the first match wins. If nothing
    // matches, the item is returned unchanged.
    val selected = selectedServices.firstOrNull { it.travelServiceKey() == this.travelServiceKey() } ?: return this
    // A selection whose checked value is null still counts as checked, so being present in the
    // selection implies being selected.
    return copy(nums = selected.nums, checked = selected.checked ?: true)
}

private fun List<CarPriceItem>.serviceCarSummaryText(
    selectedCarServices: List<ProviderMoreServiceVo>
): String {
    // A generic label is used when the list is empty or the first car model name is blank.
    val carName = firstOrNull()?.carModelName?.takeIf { it.isNotBlank() } ?: "已选车型"
    // For example, three cars whose first model is A give "A等3个车型", and a single car gives just
    // its name.
    val carText = if (size <= 1) carName else "${carName}等${size}个车型"
    // An extra counts when its quantity is positive or it is checked. A null nums value counts as
    // zero.
    val extraCount = selectedCarServices.count { (it.nums ?: 0) > 0 || it.checked == true }
    return if (extraCount > 0) "${carText}及${extraCount}项要求" else carText
}

private fun List<ProviderMoreServiceVo>.serviceSelectedSummaryText(): String {
    // The same rule as the car extras applies: a positive quantity or checked == true.
    val effectiveSelected = filter { (it.nums ?: 0) > 0 || it.checked == true }
    if (effectiveSelected.isEmpty()) return "未选择任何服务"
    val first = effectiveSelected.first().travelServiceName()
    // Two effective items, the first named X, give "X等2项服务". One item gives "X服务".
    return if (effectiveSelected.size > 1) "${first}等${effectiveSelected.size}项服务" else "${first}服务"
}

private fun ProviderMoreServiceVo.serviceIsFreeDisplay(): Boolean {
    // The classification is preferred and serviceGroup is the fallback. The group name is trimmed
    // before it is compared.
    val groupName = classification ?: serviceGroup.orEmpty()
    return priceModel == PriceModel.FREE || groupName.trim() == "标准服务" || groupName.trim() == "免费升级"
}

/**
 * Free-display services are priced at zero. All other services use the channel price first, then
 * the additional price, and finally zero.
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
 * Only free-display services have an original price, which is shown struck through. Non-free
 * services and zero amounts give an empty string.
 */
private fun ProviderMoreServiceVo.serviceOriginPriceText(): String {
    if (!serviceIsFreeDisplay()) return ""
    val cents = priceAdditionalChannel ?: priceAdditional ?: 0L
    return if (cents > 0L) cents.formatCentsWithoutSymbol() else ""
}

/**
 * The price unit is mapped through priceUnitDisplayMap. A null unit, or one missing from the map,
 * falls back to priceUnitName, and a blank name falls back to 次.
 */
private fun ProviderMoreServiceVo.servicePriceUnitText(): String {
    val unit = priceUnit
        ?.let { priceUnitDisplayMap[it] }
        ?: priceUnitName.orEmpty().ifBlank { "次" }
    return "元/$unit"
}

private fun Long.formatCentsWithoutSymbol(): String {
    // Zero and negative amounts both print as "0".
    if (this <= 0) return "0"
    // Integer division and remainder split yuan from cents. For example, 12345 gives 123 and 45.
    val yuan = this / 100
    val remainder = this % 100
    // Whole amounts print without a decimal part, so 12300 gives "123".
    if (remainder == 0L) return yuan.toString()
    // The remainder is padded to two digits and trailing zeros are dropped. So 12340 becomes
    // "123.4" and 1205 becomes "12.05".
    val decimal = remainder.toString().padStart(2, '0').trimEnd('0')
    return "$yuan.$decimal"
}

/**
 * Formats the amount with travelFormatCents and removes a leading ¥ if one is present.
 */
private fun Long.travelFormatCentsWithoutSymbol(): String =
    this.travelFormatCents().removePrefix("¥")

/**
 * This function is composable because the resource Font loader it calls is composable. It builds a
 * single-weight family that is used for price amounts.
 */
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
    // Draws an 88 dp rounded tile on a light background, with a 48 dp image centred inside it.
    Box(
        modifier =
            modifier
                .size(88.hdp)
                .clip(RoundedCornerShape(25.hdp))
                .background(Color(0xFFF5F7F8)),
        contentAlignment = Alignment.Center,
    ) {
        // A blank URL draws a plain grey square instead of starting an image load.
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
            // The paid amount comes from serviceUnitPriceCents, which already returns zero for
            // free-display items.
            item.servicePriceAmountText()
        }
    Row(
        modifier =
            modifier
                .drawWithContent {
                    drawContent()
                    // The strike line spans the whole row, including the label and the unit, and
                    // is drawn after the content at half the row's height.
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
    // The outer track is a rounded light pill. The inner 8 dp padding leaves room for the
    // indicator to show the track colour around it.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp)
            .height(82.hdp)
            .clip(RoundedCornerShape(48.hdp))
            .background(Color(0xFFF5F7F8))
            .padding(8.hdp),
    ) {
        // Each tab gets an equal share of the inner width. For example, 600 dp split across three
        // tabs gives 200 dp per tab.
        val tabWidth = maxWidth / ServiceTab.entries.size
        // The indicator x position is tabWidth times the active tab's ordinal, so the order of the
        // entries must match the visual order. With 200 dp tabs, the second tab slides the
        // indicator to 200 dp.
        val indicatorOffset by alwaysAnimateDpAsState(
            targetValue = tabWidth * activeTab.ordinal,
            animationSpec = tween(durationMillis = 280, easing = FastOutSlowInEasing),
            label = "service-tab-indicator-x",
        )

        // The indicator is drawn before the Row so it sits behind the labels. graphicsLayer moves
        // it at draw time without a new layout.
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
        // Each label box has weight 1 to mirror tabWidth. A click only reports the tab, and the
        // indicator moves only when the caller changes activeTab.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(2.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ServiceTab.entries.forEach { item ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(66.hdp)
                        .clip(RoundedCornerShape(48.hdp))
                        .noRippleClickable { onSelectTab(item) },
                    contentAlignment = Alignment.Center,
                ) {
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
internal fun StandardServiceSection(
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
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "我们向您提供高于行业水平的 ",
                    color = Color(0xFF757575),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.08).hsp,
                    lineHeight = 36.hsp,
                )
                // IntrinsicSize.Max makes this column as wide as its text, so the underline below
                // matches the text width.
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
                    Box(modifier = Modifier.fillMaxWidth().height(1.hdp).background(Color(0xFF757575)))
                }
            }
        }
        Spacer(modifier = Modifier.height(24.hdp))
        // One row is drawn per benefit, in list order. An empty list leaves only the intro text
        // and the bottom divider.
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
                    // Every benefit row uses the same check icon.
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
        // A thin divider closes the section.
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
    // HHandler.voicePressed is the platform hook. When it is null, only a toast is shown and no
    // state changes.
    val voicePressed = HHandler.voicePressed
    if (voicePressed == null) {
        HToast.show("当前环境暂不支持语音输入")
        return
    }

    if (isListening) {
        if (partialText.isNotEmpty()) {
            // Appends the pending partial text to the committed text and caps the result at 300
            // characters, the same limit as the text field. For example, 290 committed plus 20
            // partial characters keeps the first 300.
            val mergedText = (finalText + partialText).take(300)
            onFinalTextChanged(mergedText)
            onPartialTextChanged("")
            // The merged text is submitted through onSubmit, which becomes the new field value.
            onSubmit(mergedText)
        }
        // The listening flag is cleared before the end call, so the UI stops recording even if
        // that call throws.
        onListeningChanged(false)
        runCatching { voicePressed.invoke("end") }.onFailure {
            HToast.show("语音识别停止失败")
        }
        return
    }

    // The committed text starts from the current field text, so later merges build on what is
    // already in the field.
    onFinalTextChanged(currentText.take(300))
    onPartialTextChanged("")
    // The flag is set before the start call so the button shows the recording state at once. It is
    // reverted if the call throws.
    onListeningChanged(true)
    runCatching { voicePressed.invoke("start") }.onFailure {
        onListeningChanged(false)
        HToast.show("语音识别启动失败")
    }
}

internal fun moreDemandCardStateValue(state: MutableState<Int>): Int {
    return state.value
}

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
    // A selected chip gets a light fill and a dark 2 dp border, and an unselected chip is white
    // with a pale border. The whole chip is clickable without a ripple.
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
 * Returns the raw dp number, not pixels.
 */
private fun readDp(state: State<Dp>): Float {
    return state.value.value
}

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

private fun flagA(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagA(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setConfirming(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isConfirming(state: MutableState<Boolean>): Boolean = state.value

private fun activeTab(state: MutableState<ServiceTab>): ServiceTab = state.value

private fun flagB(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagB(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagC(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagC(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagD(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagD(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagE(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagE(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagF(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagF(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isMoreDemandEditing(state: MutableState<Boolean>): Boolean = state.value

private fun setMoreDemandEditing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Local state is written before the callback runs, so the callback and the UI agree on the value.
 */
private fun onFlagBChange(onChange: (Boolean) -> Unit, state: MutableState<Boolean>, value: Boolean) {
    setFlagB(state, value)
    onChange(value)
}

/**
 * Updates the local tab before notifying the actions, keeping the same order as the other change
 * helpers.
 */
private fun onActiveTabChange(actions: SelectServiceActions, state: MutableState<ServiceTab>, tab: ServiceTab) {
    setSelectServiceStepTab(state, tab)
    actions.onActiveTabChange(tab)
}

/**
 * Updates the local confirming flag first, then reports it through the actions.
 */
private fun onConfirmingChange(actions: SelectServiceActions, state: MutableState<Boolean>, value: Boolean) {
    setConfirming(state, value)
    actions.onConfirmingChange(value)
}

/**
 * Updates the local editing flag first, then reports it through the actions.
 */
private fun onMoreDemandEditingChange(actions: SelectServiceActions, state: MutableState<Boolean>, value: Boolean) {
    setMoreDemandEditing(state, value)
    actions.onMoreDemandEditingChange(value)
}

private fun flagG(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagG(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isPendingConfirm(state: MutableState<Boolean>): Boolean = state.value

private fun setPendingConfirm(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Once the list has scrolled back to the top, finish the pending confirm.
private fun onScrollOffsetChange(onConfirm: (Boolean) -> Unit, state: MutableState<Boolean>, offset: Float) {
    // Offsets up to 0.001 count as being at the top, which absorbs float noise. The pending flag
    // is cleared before onConfirm, so a second offset update cannot confirm twice.
    if (offset <= 0.001f && isPendingConfirm(state)) {
        setPendingConfirm(state, false)
        onConfirm(true)
    }
}

// Ignored while loading or while a confirm is pending; otherwise ends editing, goes to the next step,
// starts a pending confirm or confirms directly.
private fun handleConfirmButtonAction(
    state: AdditionalServiceState,
    editing: Boolean,
    focusManager: FocusManager,
    onEditingChange: (Boolean) -> Unit,
    canGoNext: Boolean,
    actions: SelectServiceActions,
    needsScrollBack: Boolean,
    onScrollBackChange: (Boolean) -> Unit,
    onConfirm: (Boolean) -> Unit,
    pendingConfirmState: MutableState<Boolean>,
) {
    // Taps are ignored while loading or while a scroll-back confirm is still pending.
    if (!state.loading && !isPendingConfirm(pendingConfirmState)) {
        if (editing) {
            // While editing, a tap only clears focus and ends editing. A second tap is needed to
            // move on.
            focusManager.clearFocus()
            onEditingChange(false)
            return
        }
        if (canGoNext) {
            // When the next step is available, the tap moves there and nothing is confirmed.
            actions.onNext()
            return
        }
        if (needsScrollBack) {
            // Marks the confirm as pending and asks for the scroll back. onScrollOffsetChange then
            // confirms once the list reaches the top.
            setPendingConfirm(pendingConfirmState, true)
            onScrollBackChange(false)
            return
        }
        // With no editing, no next step and no scroll needed, the tap confirms at once.
        onConfirm(true)
    }
}

@Composable
fun ServiceHeaderCard(
    selectedCarCount: Int,
    carServiceCount: Int,
    modifier: Modifier = Modifier,
    onOpenCarService: () -> Unit = {},
) {
    // 摘要按「车型数 + 附加服务项数」拼装，未选车型时提示返回选择。
    val summary = if (selectedCarCount > 0) {
        // For example, 2 car models with 3 extras give "已选2种车型及3项要求". With zero extras, the second
        // part is left out.
        buildString {
            append("已选").append(selectedCarCount).append("种车型")
            if (carServiceCount > 0) {
                append("及").append(carServiceCount).append("项要求")
            }
        }
    } else {
        "请返回选择车型"
    }
    // The summary is passed positionally, and tapping the card opens the car services.
    ServiceSummaryCard(
        summary,
        modifier,
        onClick = onOpenCarService,
    )
}

// Service list screen: the car summary, the animated service panel and the more-demand card.
@Composable
fun ServiceList(
    groups: List<ProviderMoreServiceVo>,
    selectedCars: List<CarPriceItem>,
    selectedCarServices: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    demandTags: List<DemandTag>,
    selectedDemandTags: List<DemandTag>,
    moreText: String,
    loading: Boolean,
    confirming: Boolean,
    activeTab: ServiceTab,
    panelExpanded: Boolean,
    panelExpansionProgress: Float = if (panelExpanded) 1f else 0f,
    travelDays: Int,
    isDemandFocused: Boolean = false,
    onDemandFocusChange: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
    onSelectTab: (ServiceTab) -> Unit = {},
    onPanelExpandedChange: (Boolean) -> Unit = {},
    onBackToCar: () -> Unit = {},
    onEditServices: () -> Unit = {},
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
    onCounter: (ProviderMoreServiceVo, Int) -> Unit = { _, _ -> },
    onToggleDemandTag: (DemandTag) -> Unit = {},
    onUpdateMoreDemandText: (String) -> Unit = {},
    onShowFaq: () -> Unit = {},
    onShowServiceStandard: () -> Unit = {},
    entryProgress: () -> Float = { 1f },
    handoff: Boolean = false,
) {
    // Loading takes priority over everything else, so no panel or demand card is composed while it
    // is true.
    if (loading) {
        ServiceSkeleton(modifier)
        return
    }
    // More-demand groups are excluded from the panel. If nothing else remains, the empty view is
    // shown even when a more-demand group exists.
    val displayStandardGroups = groups.filterNot { it.isMoreDemandGroup() }
    if (displayStandardGroups.isEmpty()) {
        EmptyService(modifier)
        return
    }

    // Each section takes the first group whose trimmed classification matches exactly. Groups with
    // any other name are never shown.
    val standardService = displayStandardGroups.findServiceChildren("标准服务")
    val upgradeService = displayStandardGroups.findServiceChildren("免费升级")
    val paidService = displayStandardGroups.findServiceChildren("付费加购")
    // The benefit lines are the non-blank guideServiceName values of the standard children, in
    // order. If there are none, the fallback list is used.
    val fallbackBenefits = standardService
        .mapNotNull { item -> item.guideServiceName?.takeIf { name -> name.isNotBlank() } }
        .ifEmpty { standardServiceFallbackBenefits }
    // Goes from 0 to 1 over 600 ms when confirming turns on. It drives the demand card's height,
    // fade and composition.
    val confirmProgress by alwaysAnimateFloatAsState(
        targetValue = if (confirming) 1f else 0f,
        animationSpec = tween(durationMillis = 600, easing = FastOutSlowInEasing),
        label = "service-confirm-progress",
    )
    val panelProgress = panelExpansionProgress.coerceIn(0f, 1f)
    // The horizontal inset shrinks from 32 dp when collapsed to 0 when fully expanded. At progress
    // 0.5 it is 16 dp.
    val panelLift = 32.hdp * (1f - panelProgress)
    // Sets the entry slide distance: 1,200 dp during handoff and 20 dp otherwise.
    val bottomAreaHeight = if (handoff) 1_200.hdp else 20.hdp
    val density = LocalDensity.current
    var isDemandFocusedLocal by remember { mutableStateOf(false) }
    // Focus counts when either the caller or the text field reports it.
    val demandFocused = isDemandFocused || isDemandFocusedLocal
    // Both values store window-top positions as dp numbers. Zero means the position has not been
    // measured yet.
    var demandHeaderHeightPx by remember { mutableFloatStateOf(0f) }
    var demandCardHeightPx by remember { mutableFloatStateOf(0f) }
    val moreDemandHeader = 126.hdp
    // The column's measured top plus 152 dp.
    val demandCardExpandedHeight = demandHeaderHeightPx.dp + 152.hdp
    // For example, a measured top of 300 gives 300 + 152 − 126 = 326 dp. The result never drops
    // below 152 dp, and it is exactly 152 dp before the first measurement.
    val demandPanelHeaderHeight = if (demandHeaderHeightPx > 0f) {
        (demandCardExpandedHeight - moreDemandHeader).coerceAtLeast(152.hdp)
    } else {
        152.hdp
    }
    // Scales to zero when collapsed, so the panel is lifted by this amount only as it expands.
    val demandPanelHeight = demandPanelHeaderHeight * panelProgress
    // Moves the focused demand card up towards the top of the list.
    val maxNavigationFitOffset = if (
        demandFocused &&
        demandHeaderHeightPx > 0f &&
        demandCardHeightPx > 0f
    ) {
        (demandHeaderHeightPx - demandCardHeightPx).coerceAtMost(0f).dp
    } else {
        0.hdp
    }
    // Springs toward the target offset. With a column top of 300 and a card top of 900 the target
    // is −600 dp, so the card rises to the column's top. coerceAtMost(0) prevents any downward
    // move.
    val navigationFitOffset by alwaysAnimateDpAsState(
        targetValue = maxNavigationFitOffset,
        animationSpec = spring(
            dampingRatio = 0.92f,
            stiffness = 180f,
            visibilityThreshold = 1.0.hdp,
        ),
        label = "service-demand-navigation-offset",
    )

    // Records the column's window top whenever it moves by more than half a unit. Smaller changes
    // are ignored, so layout jitter does not keep triggering recomposition.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                val top = with(density) { coordinates.boundsInWindow().top.toDp() }
                if (abs(demandHeaderHeightPx - top.value) > 0.5f) {
                    demandHeaderHeightPx = top.value
                }
            }
            .padding(bottom = 36.hdp),
        verticalArrangement = Arrangement.spacedBy(20.hdp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(132.hdp)
                .padding(horizontal = 32.hdp)
                .graphicsLayer {
                    // entryProgress is read inside the graphicsLayer block, so entry animation
                    // frames only redraw this layer and do not recompose it.
                    val progress = entryProgress().coerceIn(0f, 1f)
                    // During handoff the card stays invisible until 70% progress and then fades
                    // in. At progress 0.85 its alpha is 0.5.
                    alpha = if (handoff) ((progress - 0.7f) / 0.3f).coerceIn(0f, 1f) else 1f
                    // Outside handoff the card slides up from 20 dp below its slot. At progress
                    // 0.5 it is 10 dp down.
                    translationY = if (!handoff) bottomAreaHeight.toPx() * (1f - progress) else 0f
                },
        ) {
            ServiceSummaryCard(
                selectedCars.serviceCarSummaryText(selectedCarServices),
                shadowAlpha = if (handoff) 0f else entryProgress().coerceIn(0f, 1f),
                onClick = onBackToCar,
            )
        }

        // The arguments are positional and must follow ServicePanelCard's parameter order. zIndex
        // draws the panel over the demand card, and allowVerticalOverflowFromTop lets its content
        // extend past the column's available height.
        ServicePanelCard(
            confirming,
            panelExpanded,
            panelProgress,
            activeTab,
            selectedServices.serviceSelectedSummaryText(),
            fallbackBenefits,
            upgradeService,
            paidService,
            selectedServices,
            travelDays,
            isDemandFocused,
            if (handoff) 0f else entryProgress().coerceIn(0f, 1f),
            Modifier
                .padding(horizontal = panelLift)
                .zIndex(1f)
                .allowVerticalOverflowFromTop()
                .graphicsLayer {
                    // The same entry progress drives the panel's fade and slide.
                    val progress = entryProgress().coerceIn(0f, 1f)
                    alpha = if (handoff) 1f else progress
                    // The panel starts bottomAreaHeight lower and rises as it enters. It also
                    // moves up by demandPanelHeight, so at progress 1 it sits that far above its
                    // layout slot.
                    translationY = bottomAreaHeight.toPx() * (1f - progress) - demandPanelHeight.toPx()
                },
            onSelectTab,
            onPanelExpandedChange,
            onEditServices,
            onToggle,
            onCounter,
            onShowServiceStandard,
        )

        // The card content fades in only over the last 78% of confirmProgress. It is 0 at 0.22,
        // 0.5 at 0.61 and 1 at 1.
        val demandOpacity = ((confirmProgress - 0.22f) / 0.78f).coerceIn(0f, 1f)
        // Sets the height the card should reach: 640 dp while focused, nothing when not
        // confirming, and 912 dp when confirming.
        val demandCardTargetHeight = when {
            isDemandFocused -> 640.hdp
            !confirming -> 0.hdp
            else -> 912.hdp
        }
        // While confirming, the spring chases 912 × confirmProgress, so its target moves during
        // the 600 ms confirm animation. Focus switches the target straight to 640 dp.
        val demandCardAnimatedHeight by alwaysAnimateDpAsState(
            targetValue = if (isDemandFocused) 640.hdp else 912.hdp * confirmProgress,
            animationSpec = spring(
                dampingRatio = 0.88f,
                stiffness = 300f,
                visibilityThreshold = 1.0.hdp,
            ),
            label = "service-demand-card-height",
        )
        // Gives the fraction of the target height already reached. A target near zero yields zero
        // instead of dividing by it.
        val demandRevealProgress = when {
            demandCardTargetHeight.value <= 0.5f -> 0f
            else -> (demandCardAnimatedHeight / demandCardTargetHeight).coerceIn(0f, 1f)
        }
        // The alpha is the smallest of the three values, so the shadow appears only once
        // confirming has begun, the content has faded in and the height has grown.
        val demandCardAlpha = minOf(
            confirmProgress.coerceIn(0f, 1f),
            minOf(demandOpacity, demandRevealProgress),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.hdp)
                .height(demandCardAnimatedHeight)
                .onGloballyPositioned { coordinates ->
                    if (demandFocused) {
                        // While focused, this records the card's top adjusted by the current fit
                        // offset. It uses the same half-unit threshold as the column measurement.
                        val cardTop = with(density) { coordinates.boundsInWindow().top.toDp() } - navigationFitOffset
                        if (abs(demandCardHeightPx - cardTop.value) > 0.5f) {
                            demandCardHeightPx = cardTop.value
                        }
                    }
                }
                .zIndex(if (demandFocused) 2f else 0f)
                .graphicsLayer { translationY = navigationFitOffset.toPx() }
                .travelOrderCssShadow(alpha = demandCardAlpha)
                .clip(TravelOrderCardShape),
        ) {
            // The card is composed only after confirmProgress passes 0.01, so it is absent until
            // confirming starts.
            if (confirmProgress > 0.01f) {
                // The arguments are positional. moreText becomes the title and isDemandFocused
                // drives showStory. onDemandFocusChange becomes onStoryDismiss, and the local
                // lambda becomes onTextFieldFocusChange. onUpdateMoreDemandText becomes
                // onStoryAction, and onShowFaq becomes onAsk.
                MoreDemandCard(
                    demandTags,
                    selectedDemandTags,
                    moreText,
                    Modifier.graphicsLayer {
                        alpha = demandOpacity
                        // The content rises from 386 dp below as it fades in. At opacity 0.5 it is
                        // 193 dp down.
                        translationY = 386.hdp.toPx() * (1f - demandOpacity)
                    },
                    0.hdp,
                    isDemandFocused,
                    onDemandFocusChange,
                    { focused -> isDemandFocusedLocal = focused },
                    onToggleDemandTag,
                    onUpdateMoreDemandText,
                    onShowFaq,
                )
            }
        }
    }
}

/**
 * Panel shell whose height, corners and shadow animate with confirming and expansion. When
 * confirming it shrinks to a one-line summary. Otherwise it shows tabs over a lazy list whose
 * scroll position decides the active tab.
 */
@Composable
private fun ServicePanelCard(
    confirming: Boolean,
    panelExpanded: Boolean,
    panelExpansionProgress: Float,
    activeTab: ServiceTab,
    selectedSummary: String,
    standardBenefits: List<String>,
    freeServices: List<ProviderMoreServiceVo>,
    paidServices: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    travelDays: Int,
    isDemandFocused: Boolean = false,
    shadowAlpha: Float = 1f,
    modifier: Modifier = Modifier,
    onSelectTab: (ServiceTab) -> Unit = {},
    onPanelExpandedChange: (Boolean) -> Unit = {},
    onEditServices: () -> Unit = {},
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
    onCounter: (ProviderMoreServiceVo, Int) -> Unit = { _, _ -> },
    onShowServiceStandard: () -> Unit = {}
) {
    // The panel is 132 dp when confirming, 1498 dp when expanded and 982 dp when collapsed.
    // Confirming takes priority over expanded.
    val targetHeight = when {
        confirming -> 132.hdp
        panelExpanded -> 1498.hdp
        else -> 982.hdp
    }
    // Confirming uses a plain 600 ms tween, the same length as confirmProgress in ServiceList.
    // Expanding and collapsing use 420 ms with the custom easing.
    val panelHeight by alwaysAnimateDpAsState(
        targetValue = targetHeight,
        animationSpec = if (confirming) tween(durationMillis = 600) else tween(durationMillis = 420, easing = ServicePanelExpansionEasing),
        label = "service-panel-height"
    )
    // The corner radius springs between the card radius when confirming and 48 dp otherwise.
    val panelRadius by alwaysAnimateDpAsState(
        targetValue = if (confirming) TravelOrderCardRadius else 48.hdp,
        animationSpec = spring(dampingRatio = 0.88f, stiffness = 300f, visibilityThreshold = 1.0.hdp),
        label = "service-panel-radius"
    )
    // The bottom corners shrink as the panel expands while the top corners stay. With radius 48 at
    // progress 0.5, the bottom radius is 24.
    val panelShape = RoundedCornerShape(panelRadius, panelRadius, panelRadius * (1f - panelExpansionProgress), panelRadius * (1f - panelExpansionProgress))
    // The shadow grows with the height ratio; for example, 491 of 982 dp gives 0.5. It is then
    // scaled by shadowAlpha and fades out as the panel expands.
    val animatedShadowAlpha = (
        if (targetHeight.value <= 0.5f) 0f else (panelHeight / targetHeight).coerceIn(0f, 1f)
    ) * shadowAlpha * (1f - panelExpansionProgress.coerceIn(0f, 1f))

    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Index of the first paid item: 3 plus the number of free items, with the count at least 1.
    // Two free items give 5, and zero free items give 4.
    val freeStart = 3 + freeServices.size.coerceAtLeast(1)
    // Maps the first visible list item to the tab its section belongs to.
    val computedTab by remember(freeStart) {
        // derivedStateOf reads the index on every scroll but only notifies when the mapped tab
        // changes. Keying the remember on freeStart rebuilds it when the free count changes.
        androidx.compose.runtime.derivedStateOf {
            val first = listState.firstVisibleItemIndex
            // With freeStart 5, index 0 maps to Standard, indices 1 to 4 map to Free, and 5 and
            // above map to Paid.
            when {
                first < 1 -> ServiceTab.Standard
                first < freeStart -> ServiceTab.Free
                else -> ServiceTab.Paid
            }
        }
    }
    androidx.compose.runtime.LaunchedEffect(computedTab) {
        // Reports the tab that has scrolled into view, but skips the call when it already equals
        // activeTab.
        if (computedTab != activeTab) onSelectTab(computedTab)
    }

    // The shadow sits on the outer box, so the Surface's shape clip does not cut it off.
    Box(modifier = modifier.fillMaxWidth().height(panelHeight).travelOrderCssShadow(alpha = animatedShadowAlpha), contentAlignment = Alignment.TopStart) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(panelHeight),
            shape = panelShape,
            color = TravelOrderCardBackground,
            border = TravelOrderCardBorder,
            shadowElevation = 0.hdp
        ) {
            if (confirming) {
                // While confirming, the list is replaced by the summary row, and tapping it starts
                // editing the services.
                ServiceSelectionSummary(selectedSummary, onClick = onEditServices)
            } else {
                // The swipe observer watches drags over the whole column and expands or collapses
                // the panel through onPanelExpandedChange.
                Column(modifier = Modifier.fillMaxSize().background(Color.White).servicePanelSwipeObserver(!confirming, panelExpanded, listState, { onPanelExpandedChange(true) }, { onPanelExpandedChange(false) })) {
                    // The back header appears only when the panel is expanded, and tapping back
                    // collapses it.
                    if (panelExpanded) ServiceExpandedPanelHeader(onBack = { onPanelExpandedChange(false) })
                    // A tab click passes the scope, the list state, the tab and a target index (1
                    // for Free, freeStart otherwise) to servicePanelTabClick.
                    ServiceTabs(activeTab, Modifier.padding(vertical = 32.hdp), onSelectTab = { tab ->
                        servicePanelTabClick(onSelectTab, scope, 0, if (tab == ServiceTab.Free) 1 else freeStart, listState, tab)
                    })
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.weight(1f),
                        userScrollEnabled = !confirming
                    ) {
                        // Fills the list with the panel sections. The item indices this produces
                        // are what computedTab and freeStart rely on.
                        servicePanelContent(freeServices, paidServices, standardBenefits, onShowServiceStandard, selectedServices, travelDays, onToggle, onCounter)
                        item(key = "submit-space") { Spacer(modifier = Modifier.height(24.hdp)) }
                    }
                }
            }
            // When confirming starts, the remembered list state is moved back to the first item.
            androidx.compose.runtime.LaunchedEffect(confirming) {
                if (confirming) {
                    listState.scrollToItem(0)
                }
            }
        }
    }
}

// The header of the expanded service panel, the swipe gesture observer that opens
// and closes it, and the summary row of the selected service.
// Used here, declared elsewhere in this file:
// @Composable private fun ChevronRight(size: Dp, color: Color, thickness: Dp)
@Composable
private fun ServiceExpandedPanelHeader(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {}
) {
    // A fixed 160 dp header. Its 48 dp top and bottom padding leave 64 dp, exactly the back
    // button's size.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(160.hdp)
            .padding(horizontal = 40.hdp, vertical = 48.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(64.hdp)
                .clip(CircleShape)
                .background(Color.White)
                .noRippleClickable(onBack),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                modifier = Modifier.size(48.hdp),
                model = "https://static.example/codexOutUpload/2026-06-05/codex-select-service-header/service-panel-arrow-left.png",
                contentDescription = "返回",
                contentScale = ContentScale.Fit
            )
        }
        Spacer(Modifier.width(24.hdp))
        Text(
            text = "想要的服务",
            color = Color(0xFF0A0A0A),
            fontSize = 32.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 44.hsp
        )
    }
}

/**
 * Installs the swipe detector only when enabled. pointerInput is keyed on panelExpanded and
 * listState, so the gesture loop restarts with the current expansion value, which it reads as a
 * plain captured Boolean.
 */
private fun Modifier.servicePanelSwipeObserver(
    enabled: Boolean,
    panelExpanded: Boolean,
    listState: LazyListState,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
): Modifier {
    if (!enabled) return this
    return pointerInput(panelExpanded, listState) {
        // Expanding needs 56 dp of upward travel and collapsing needs 84 dp downward. Both are
        // converted to pixels once per restart.
        val expandDistancePx = 56.hdp.toPx()
        val collapseDistancePx = 84.hdp.toPx()
        // Each touch is handled on its own, so at most one expand or collapse fires per gesture.
        awaitEachGesture {
            servicePanelSwipeGesture(
                panelExpanded = panelExpanded,
                expandDistancePx = expandDistancePx,
                onExpand = onExpand,
                listState = listState,
                collapseDistancePx = collapseDistancePx,
                onCollapse = onCollapse,
            )
        }
    }
}
/**
 * A full-size clickable row shown while confirming. It holds the selection summary, cut to one
 * line, followed by a chevron.
 */
@Composable
private fun ServiceSelectionSummary(text: String, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .noRippleClickable(onClick)
            .padding(horizontal = 40.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = Color(0xFF1A1A1A), fontSize = 28.hsp, fontWeight = FontWeight.Medium,
            lineHeight = 36.hsp,
        )
        Spacer(modifier = Modifier.width(24.hdp))
        ChevronRight(size = 32.hdp, color = Color(0xFF757575), stroke = 4.hdp)
    }
}

// Titled list of service options; shows the empty text when there are no items.
@Composable
private fun ServiceSection(
    title: String,
    items: List<ProviderMoreServiceVo>,
    emptyText: String,
    selectedServices: List<ProviderMoreServiceVo>,
    controlMode: ServiceControlMode,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
    onCounter: (ProviderMoreServiceVo, Int) -> Unit = { _, _ -> },
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 32.hdp, bottom = 32.hdp),
    ) {
        Text(
            text = title,
            color = Color(0xFF757575),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 36.hsp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 40.hdp, vertical = 16.hdp),
        )
        // An empty section still shows its title, followed by the empty text.
        if (items.isEmpty()) {
            EmptyServiceText(emptyText)
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(24.hdp)) {
                // Each item is merged with its selection (count and checked) before it is drawn,
                // but the callbacks receive the original, unmerged item.
                items.forEach { item ->
                    val serviceVo = item.withSelectedState(selectedServices)
                    ServiceOptionRow(
                        item = serviceVo,
                        selected = serviceVo.travelSelected(),
                        controlMode = controlMode,
                        travelDays = travelDays,
                        onToggle = { onToggle(item) },
                        onCounter = { count -> onCounter(item, count) },
                    )
                }
            }
        }
    }
}

/**
 * Renders one group as a checkbox section, titled by its classification or, if that is null, by
 * its service name. The empty text comes from moreText or a default. travelDays is fixed at 1 and
 * onCounter keeps its default.
 */
@Composable
fun ServiceGroupCard(
    group: ProviderMoreServiceVo,
    selectedServices: List<ProviderMoreServiceVo>,
    modifier: Modifier = Modifier,
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
) {
    ServiceSection(
        title = group.classification ?: group.travelServiceName(),
        items = group.serviceAddItemVOList.orEmpty(),
        emptyText = group.moreText.orEmpty().ifBlank { "暂无可选服务" },
        selectedServices = selectedServices,
        controlMode = ServiceControlMode.Check,
        travelDays = 1,
        modifier = modifier,
        onToggle = onToggle,
    )
}

/**
 * 服务行：左侧图标，中间服务名称（可带「限时免费」标签）与价格，右侧控件。
 * [ServiceControlMode.Auto] 时按计价单位决定：计数类 → 步进器，其它 → 复选框。
 */
@Composable
internal fun ServiceOptionRow(
    item: ProviderMoreServiceVo,
    selected: Boolean,
    modifier: Modifier = Modifier,
    controlMode: ServiceControlMode = ServiceControlMode.Check,
    travelDays: Int = 1,
    onToggle: () -> Unit = {},
    onCounter: (Int) -> Unit = {},
) {
    // For example, Auto with a counter-type price unit gives Stepper, and Auto with a null unit
    // gives Check. Explicit modes pass through unchanged.
    val resolvedMode = if (controlMode == ServiceControlMode.Auto) {
        if (item.priceUnit?.isCounterService == true) ServiceControlMode.Stepper else ServiceControlMode.Check
    } else controlMode

    val isFreeDisplay = item.serviceIsFreeDisplay()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp)
            .clip(RoundedCornerShape(20.hdp))
            .background(Color.White)
            .noRippleClickable {
                // 整行点击只切换勾选，步进器行由控件自身处理
                if (resolvedMode == ServiceControlMode.Check) onToggle()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 128.hdp)
                .padding(vertical = 20.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null icon becomes an empty URL, which ServiceIcon draws as a placeholder square.
            ServiceIcon(item.icon.orEmpty())

            Spacer(Modifier.width(32.hdp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = item.travelServiceName(),
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF1A1A1A),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 40.hsp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The red 限时免费 badge follows the name and appears only for free-display
                    // services.
                    if (isFreeDisplay) {
                        Spacer(Modifier.width(6.hdp))
                        Text(
                            text = "限时免费",
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.hdp))
                                .background(Color(0xFFFFE8E7))
                                .padding(horizontal = 8.hdp, vertical = 2.hdp),
                            color = Color(0xFFFF4E5A),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 26.hsp,
                            maxLines = 1,
                        )
                    }
                }
                Spacer(Modifier.height(4.hdp))
                ServicePriceRow(item, isFreeDisplay)
            }

            Spacer(Modifier.width(32.hdp))
            // The control receives the already resolved mode, so Auto never reaches it.
            ServiceOptionControl(
                item,
                selected,
                resolvedMode,
                travelDays,
                onToggle = onToggle,
                onCounter = onCounter,
            )
        }

    }
}

// Shows a stepper or a checkbox for a service, depending on the control mode.
@Composable
private fun ServiceOptionControl(
    vo: ProviderMoreServiceVo,
    selected: Boolean,
    controlMode: ServiceControlMode,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onToggle: () -> Unit = {},
    onCounter: (Int) -> Unit = {},
) {
    // IntrinsicSize.Min keeps the box only as wide as its control, which sits at the end of the
    // row.
    Box(
        modifier = modifier.width(IntrinsicSize.Min),
        contentAlignment = Alignment.CenterEnd,
    ) {
        if (controlMode == ServiceControlMode.Stepper) {
            ServiceStepper(
                count = vo.nums ?: 0,
                priceUnit = vo.priceUnit,
                travelDays = travelDays,
                onCounter = onCounter,
            )
        } else {
            ServiceCheckbox(
                selected = selected,
                onToggle = onToggle,
            )
        }
    }
}

/**
 * A 40 dp rounded checkbox. When selected it is filled red and draws a white tick; when unselected
 * it is white with a grey 4 dp border. Tapping it calls onToggle.
 */
@Composable
private fun ServiceCheckbox(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onToggle: () -> Unit = {},
) {
    val shape = RoundedCornerShape(12.hdp)
    val strokeColor = if (selected) Color(0xFFFF4E5A) else Color(0xFF757575)
    val background = if (selected) Color(0xFFFF4E5A) else Color.White
    Box(
        modifier = modifier
            .size(40.hdp)
            .clip(shape)
            .background(background)
            .border(4.hdp, strokeColor, shape)
            .noRippleClickable(onClick = onToggle),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            // Check mark drawn as two white lines.
            Canvas(modifier = Modifier.size(18.hdp, 10.hdp)) {
                // The stroke width is fixed at 4 dp regardless of the 18 × 10 dp canvas.
                val strokeWidth = 4.hdp.toPx()
                // The tick's vertex is at 34% of the width on the bottom edge. The first stroke
                // starts at 42% of the height on the left, and the second ends at the top-right
                // corner.
                val middle = Offset(size.width * 0.34f, size.height)
                drawLine(
                    color = Color.White,
                    start = Offset(0f, size.height * 0.42f),
                    end = middle,
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Square,
                )
                drawLine(
                    color = Color.White,
                    start = middle,
                    end = Offset(size.width, 0f),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Square,
                )
            }
        }
    }
}

// A row with a minus icon, a count label and a plus icon that reports changes through a callback.
@Composable
private fun ServiceStepper(
    count: Int,
    priceUnit: PriceUnit?,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onCounter: (Int) -> Unit = {},
) {
    Row(
        modifier = modifier.height(48.hdp),
        horizontalArrangement = Arrangement.spacedBy(22.hdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // At a count of zero, the minus button shows the disabled icon.
        AsyncImage(
            model = if (count <= 0) SERVICE_STEPPER_REDUCE_OFF_ICON else SERVICE_STEPPER_REDUCE_ENABLED_ICON,
            contentDescription = null,
            modifier = Modifier
                .size(48.hdp)
                .noRippleClickable {
                    // Decrements only when a price unit exists and the count is positive, so the
                    // stepper never reports a value below zero.
                    if (priceUnit != null && count > 0) onCounter(count - 1)
                },
            contentScale = ContentScale.Fit,
        )
        Text(
            text = count.toString(),
            modifier = Modifier.widthIn(min = 28.hdp),
            color = Color(0xFF1A1A1A),
            fontWeight = FontWeight.Medium,
            fontSize = 28.hsp,
            lineHeight = 38.hsp,
            textAlign = TextAlign.Center,
        )
        AsyncImage(
            model = SERVICE_STEPPER_INCREASE_ENABLED_ICON,
            contentDescription = null,
            modifier = Modifier
                .size(48.hdp)
                .noRippleClickable {
                    // The increment goes through clamp. A DAY unit jumps straight to the trip
                    // length (3 days gives 3, 0 days gives 1), and other units add one up to 100.
                    // Unlike minus, this also reports when the unit is null.
                    onCounter(priceUnit.clamp(count + 1, travelDays))
                },
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * All three stepper icons share this base path.
 */
private const val SELECT_SERVICE_ICON_BASE_URL = "https://static.example/codexOutUpload/2026-05-22/codex-select-service-icons/"
private const val SERVICE_STEPPER_INCREASE_ENABLED_ICON = "${SELECT_SERVICE_ICON_BASE_URL}stepper-add-active.png"
private const val SERVICE_STEPPER_REDUCE_ENABLED_ICON = "${SELECT_SERVICE_ICON_BASE_URL}stepper-reduce-active.png"
private const val SERVICE_STEPPER_REDUCE_OFF_ICON = "${SELECT_SERVICE_ICON_BASE_URL}stepper-reduce-disabled.png"

/**
 * Compact list of child services, each showing its name and price. It draws nothing for an empty
 * list. These rows use clickable with its default indication, unlike the rows in the panel.
 */
@Composable
fun ChildService(
    services: List<ProviderMoreServiceVo>,
    selectedServices: List<ProviderMoreServiceVo>,
    modifier: Modifier = Modifier,
    onToggle: (ProviderMoreServiceVo) -> Unit = {}
) {
    if (services.isEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 20.hdp),
        verticalArrangement = Arrangement.spacedBy(16.hdp),
    ) {
        services.forEach { child ->
            // A child service counts as selected if it is in the selection or flagged as selected itself
            val selected = selectedServices.hasTravelService(child) || child.travelSelected()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.hdp))
                    .background(Color.White)
                    .clickable { onToggle(child) }
                    .padding(horizontal = 20.hdp, vertical = 16.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = child.travelServiceName(),
                    color = Color(0xFF666666),
                    fontSize = 24.hsp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // The price turns red when the child counts as selected and stays grey otherwise.
                Text(
                    text = child.servicePriceAmountText(),
                    color = if (selected) Color(0xFFFF4E5A) else Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
        }
    }
}

@Composable
internal fun EmptyServiceText(text: String) {
    Text(
        text = text,
        color = Color(0xFF999999),
        fontSize = 26.hsp,
        lineHeight = 36.hsp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp)
            .clip(RoundedCornerShape(24.hdp))
            .background(Color(0xFFF8F9FA))
            .padding(32.hdp)
    )
}

/**
 * Three grey 264 dp placeholder blocks, shown by ServiceList while loading.
 */
@Composable
fun ServiceSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp),
        verticalArrangement = Arrangement.spacedBy(24.hdp)
    ) {
        repeat(3) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(264.hdp)
                    .clip(RoundedCornerShape(36.hdp))
                    .background(Color(0xFFEDEFF2))
            )
        }
    }
}

/**
 * A centred note in a fixed 480 dp box, shown when no group other than a more-demand group
 * remains.
 */
@Composable
fun EmptyService(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(480.hdp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "暂无可选服务",
            color = Color(0xFF999999),
            fontSize = 28.hsp,
            textAlign = TextAlign.Center
        )
    }
}

// "More demand" card: either the header with tag chips in rows of three,
// or the switchable reference example, followed by the story card.
@Composable
fun MoreDemandCard(
    demandTags: List<DemandTag>,
    selectedTags: List<DemandTag>,
    title: String,
    modifier: Modifier = Modifier,
    shadowElevation: Dp = 0.hdp,
    showStory: Boolean = false,
    onStoryDismiss: (Boolean) -> Unit = {},
    onTextFieldFocusChange: (Boolean) -> Unit = {},
    onTagSelected: (DemandTag) -> Unit = {},
    onStoryAction: (String) -> Unit = {},
    onAsk: () -> Unit = {},
) {
    // Both story-card branches share this requester, so focus requests reach whichever card is
    // shown.
    val focusRequester = remember { FocusRequester() }
    // Voice input: HHandler's events fill the text, the button starts and stops recognition.
    val isVoiceRecording = remember { mutableStateOf(false) }
    // Holds the text committed by voice so far, while voicePartialText holds the recognition still
    // in progress.
    val voiceCommittedText = remember { mutableStateOf("") }
    val voicePartialText = remember { mutableStateOf("") }
    // rememberUpdatedState lets the long-lived collector call the newest onStoryAction without
    // restarting.
    val latestOnTextChange = rememberUpdatedState(onStoryAction)
    // The latest recording flag, handed to VoiceRecordingDisposer when the card leaves
    // composition.
    val latestVoiceRecording = rememberUpdatedState(isVoiceRecording.value)
    // Collects HHandler.voiceEvents for the card's whole lifetime. The Unit key means the
    // collection never restarts on recomposition.
    LaunchedEffect(Unit) {
        HHandler.voiceEvents.collect(VoiceInputCollector(latestOnTextChange, isVoiceRecording, voiceCommittedText, voicePartialText))
    }
    DisposableEffect(Unit) { VoiceRecordingDisposer(latestVoiceRecording) }
    // Passes the current values and their setters to handleVoicePress. title is the field text,
    // and onStoryAction receives the merged result.
    val onPrimary = {
        handleVoicePress(
            isVoiceRecording.value, title, voiceCommittedText.value, voicePartialText.value,
            { voiceCommittedText.value = it }, { voicePartialText.value = it }, { isVoiceRecording.value = it }, onStoryAction,
        )
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 32.hdp, vertical = 48.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // showStory switches between the tag header and the reference-example view. Both branches
        // end with the same story card.
        if (!showStory) {
            Text(
                text = "更多的需求",
                color = Color(0xFF0A0A0A),
                fontSize = 48.hsp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 64.hsp
            )
            Spacer(modifier = Modifier.height(8.hdp))
            Text(
                text = "告诉向导您的期待，旅途也许更有趣、更贴心.",
                color = Color(0xFF757575),
                fontSize = 24.hsp,
                lineHeight = 40.hsp
            )
            Spacer(modifier = Modifier.height(32.hdp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.hdp),
                horizontalAlignment = Alignment.Start
            ) {
                // Tags are laid out three per row, so seven tags give rows of 3, 3 and 1.
                demandTags.chunked(3).forEach { rowTags ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.hdp),
                        verticalAlignment = Alignment.Top
                    ) {
                        rowTags.forEach { tag ->
                            val selected = selectedTags.any { it.travelDemandKey() == tag.travelDemandKey() }
                            MoreDemandTagChip(
                                text = tag.travelDemandLabel(),
                                selected = selected,
                                modifier = Modifier.weight(1f),
                                onClick = { onTagSelected(tag) }
                            )
                        }
                        // Pad short rows so every chip keeps a third of the width.
                        if (rowTags.size < 3) {
                            // Each missing slot in a short row gets an equal-weight spacer. One
                            // tag therefore takes a third of the width instead of stretching
                            // across the row.
                            repeat(3 - rowTags.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.hdp))
            // In this branch isFocused equals showStory and is false. Tapping the card calls
            // onStoryDismiss(true) to switch to the story view.
            MoreDemandStoryCard(
                text = title,
                isFocused = showStory,
                isVoiceRecording = isVoiceRecording.value,
                focusRequester = focusRequester,
                onTextChange = onStoryAction,
                onFocusChange = onStoryDismiss,
                onTextFieldFocusChange = onTextFieldFocusChange,
                onVoicePressed = onPrimary
            )
            // An underlined question link that calls onAsk.
            Text(
                text = "这些需求会被满足吗?",
                color = Color(0xFF757575),
                fontSize = 24.hsp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                lineHeight = 36.hsp,
                modifier = Modifier
                    .padding(top = 28.hdp)
                    .align(Alignment.Start)
                    .noRippleClickable(onAsk)
            )
        } else {
            // Index of the example shown. Because it is remembered inside this branch, it resets
            // to 0 whenever the branch leaves composition.
            var exampleIndex by remember { mutableStateOf(0) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.hdp))
                    .background(Color(0xFFF5F7F8))
                    .padding(horizontal = 24.hdp, vertical = 26.hdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "参考示例",
                        color = Color(0xFF1A1A1A),
                        fontSize = 24.hsp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Each tap advances cyclically through the examples; with three examples,
                    // index 2 wraps to 0.
                    AsyncImage(
                        model = "https://cdn.example/codexOutUpload/2026-05-22/codex-select-service-icons/more-demand-switch-icon.png",
                        contentDescription = "切换参考示例",
                        modifier = Modifier
                            .keepKeyboardOnTap()
                            .noRippleClickable { exampleIndex = (exampleIndex + 1) % defaultMoreDemandExamples.size }
                            .size(32.hdp),
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(modifier = Modifier.height(8.hdp))
                Text(
                    text = defaultMoreDemandExamples[exampleIndex],
                    color = Color(0xFF444444),
                    fontSize = 24.hsp,
                    lineHeight = 36.hsp
                )
            }
            Spacer(modifier = Modifier.height(32.hdp))
            // Here isFocused is true, so the story card requests focus for its text field.
            MoreDemandStoryCard(
                text = title,
                isFocused = showStory,
                isVoiceRecording = isVoiceRecording.value,
                focusRequester = focusRequester,
                onTextChange = onStoryAction,
                onFocusChange = onStoryDismiss,
                onTextFieldFocusChange = onTextFieldFocusChange,
                onVoicePressed = onPrimary
            )
        }
    }
}

// The MoreDemandStoryCard composable draws the free-text input card with its example carousel and voice button.
@Composable
private fun MoreDemandStoryCard(
    text: String,
    isFocused: Boolean,
    isVoiceRecording: Boolean,
    focusRequester: FocusRequester,
    onFocusChange: (Boolean) -> Unit,
    onTextFieldFocusChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit = {},
    onVoicePressed: () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    // The page count follows the size of the example list.
    val pagerState = rememberPagerState(pageCount = { defaultMoreDemandExamples.size })
    val voiceInteractionSource = remember { MutableInteractionSource() }
    // The pressed state of the voice button selects its active icon even before recording starts.
    val isVoicePressed by voiceInteractionSource.collectIsPressedAsState()
    // Whether the field has gained focus during this editing session. Only after that does losing
    // focus end editing.
    var hasBeenFocused by remember { mutableStateOf(false) }
    // Whether the keyboard has appeared since focus was given, so that only a real hide clears
    // focus.
    var fieldKeyboardWasVisible by remember { mutableStateOf(false) }
    val keyboardVisible = rememberKeyboardVisible()
    val focusManager = LocalFocusManager.current

    // 自动轮播：每 4 秒切换一页；有输入或聚焦时停止。
    LaunchedEffect(text.isEmpty(), isFocused) {
        // The effect is keyed on text emptiness rather than the text itself, so typing does not
        // restart the loop. Any text or focus stops the rotation.
        if (text.isNotEmpty() || isFocused) return@LaunchedEffect

        while (true) {
            delay(4000)
            // Wraps from the last page back to the first, so page 2 of 3 goes to 0.
            val nextPage = (pagerState.currentPage + 1) % defaultMoreDemandExamples.size
            pagerState.animateScrollToPage(nextPage)
        }
    }

    LaunchedEffect(isFocused) {
        if (isFocused) {
            try {
                // requestFocus throws if the requester is not yet attached to a node. That failure
                // is swallowed, so the field simply stays unfocused.
                focusRequester.requestFocus()
            } catch (_: Exception) {
            }
        } else {
            // Leaving the focused state ends the session.
            hasBeenFocused = false
        }
    }

    // 进入输入态后，键盘真实收起才退出输入态。
    LaunchedEffect(hasBeenFocused, keyboardVisible, isFocused) {
        // While isFocused is set, the keyboard tracker resets and waits.
        if (isFocused) {
            fieldKeyboardWasVisible = false
            return@LaunchedEffect
        }
        if (!hasBeenFocused) {
            fieldKeyboardWasVisible = false
            return@LaunchedEffect
        }

        // A visible keyboard is remembered. When it later disappears, focus is cleared by force,
        // and the resulting focus loss ends editing through onFocusChanged.
        if (keyboardVisible) {
            fieldKeyboardWasVisible = true
        } else if (fieldKeyboardWasVisible) {
            fieldKeyboardWasVisible = false
            focusManager.clearFocus(force = true)
        }
    }

    // The border turns dark while focused. Tapping the unfocused card asks the parent to enter
    // editing through onFocusChange(true).
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(352.hdp)
            .clip(RoundedCornerShape(24.hdp))
            .border(
                border = BorderStroke(
                    width = 2.hdp,
                    color = if (isFocused) Color(0xFF1A1A1A) else Color(0xFFE1E6EF),
                ),
                shape = RoundedCornerShape(24.hdp),
            )
            .background(Color.White)
            .padding(32.hdp)
            .then(
                if (!isFocused) {
                    Modifier.noRippleClickable {
                        onFocusChange(true)
                    }
                } else {
                    Modifier
                },
            ),
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            val inputTextStyle = TextStyle(
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                lineHeight = 42.hsp,
            )

            // Input is cut to 300 characters, matching the counter below and the voice merge
            // limit.
            BasicTextField(
                value = text,
                onValueChange = { onTextChange(it.take(300)) },
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Every focus change is reported. A loss that follows a gain in this
                        // session also ends editing through onFocusChange(false).
                        onTextFieldFocusChange(it.isFocused)
                        if (it.isFocused) {
                            if (!hasBeenFocused) {
                                hasBeenFocused = true
                            }
                        } else if (hasBeenFocused) {
                            onFocusChange(false)
                        }
                    },
                readOnly = false,
                textStyle = inputTextStyle,
                singleLine = false,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The placeholder shows only when the field is focused and empty. When it
                        // is unfocused and empty, the example pager overlay shows instead.
                        if (text.isEmpty() && isFocused) {
                            Text(
                                text = "请输入你的其他需求...",
                                color = Color(0xFFCECECF),
                                fontSize = 28.hsp,
                                lineHeight = 42.hsp,
                            )
                        }
                        innerTextField()
                    }
                },
            )

            // The white overlay covers the empty, unfocused field with the rotating examples and
            // their dots.
            if (text.isEmpty() && !isFocused) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                ) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        pageContent = SelectServiceMoreDemandPage,
                    )

                    Row(
                        modifier = Modifier
                            .padding(vertical = 16.hdp)
                            .align(Alignment.Start),
                        horizontalArrangement = Arrangement.spacedBy(10.hdp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // One dot per example, with the current page drawn darker. Tapping a dot
                        // animates the pager to that page.
                        repeat(defaultMoreDemandExamples.size) { index ->
                            val isSelected = pagerState.currentPage == index
                            Box(
                                modifier = Modifier
                                    .size(width = 15.0.hdp, height = 6.hdp)
                                    .clip(RoundedCornerShape(6.hdp))
                                    .background(
                                        if (isSelected) Color(0xFF444444) else Color(0x26444444),
                                    )
                                    .noRippleClickable {
                                        coroutineScope.launch {
                                            pagerState.animateScrollToPage(index)
                                        }
                                    },
                            )
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(16.hdp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The counter shows the length against the 300-character limit and turns red once the
            // text is non-blank.
            Text(
                "${text.length}/300",
                color = if (text.isNotBlank()) Color(0xFFFF4E5A) else Color(0xFF999999),
                fontSize = 24.hsp,
                lineHeight = 32.hsp,
            )

            Spacer(Modifier.weight(1f))

            // The voice button uses its own interaction source without an indication, so the press
            // is shown only by the icon swap. It turns red while recording.
            Row(
                modifier = Modifier
                    .height(64.hdp)
                    .clip(RoundedCornerShape(36.hdp))
                    .background(if (isVoiceRecording) Color(0xFFFF4E5A) else Color(0xFFF5F7F8))
                    .clickable(
                        interactionSource = voiceInteractionSource,
                        indication = null,
                        onClick = onVoicePressed,
                    )
                    .padding(horizontal = 24.hdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(40.hdp),
                    contentAlignment = Alignment.Center,
                ) {
                    // 按下或录音时显示高亮的语音图标
                    val voiceIconUrl = if (isVoicePressed || isVoiceRecording) {
                        "https://static.example/select-service-icons/voice-input-active.png"
                    } else {
                        "https://static.example/select-service-icons/voice-input.png"
                    }
                    AsyncImage(
                        model = voiceIconUrl,
                        contentDescription = null,
                        modifier = Modifier.requiredSize(52.hdp),
                        contentScale = ContentScale.Fit,
                        filterQuality = FilterQuality.High,
                    )
                }
                Spacer(Modifier.width(8.hdp))
                Text(
                    text = if (isVoiceRecording) "点击暂停" else "语音输入",
                    color = if (isVoiceRecording) Color.White else Color(0xFF1A1A1A),
                    fontSize = 24.hsp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 32.hsp,
                )
            }
        }
    }
}

/**
 * Sample data: standard, free-upgrade and paid groups, plus a more-demand group that ServiceList
 * filters out. The free-upgrade items are FREE but carry prices, so 5000 cents shows a
 * struck-through "50".
 */
internal fun previewPersonServiceGroups(): List<ProviderMoreServiceVo> =
    listOf(
        ProviderMoreServiceVo(
            classification = "标准服务",
            classificationTag = listOf("推荐"),
            serviceAddItemVOList =
                listOf(
                    ProviderMoreServiceVo(
                        id = 101L,
                        guideServiceId = 201L,
                        guideServiceName = "专车专享、全程人车一致",
                        priceAdditional = 0L,
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TRIP,
                    ),
                    ProviderMoreServiceVo(
                        id = 102L,
                        guideServiceId = 202L,
                        guideServiceName = "车辆整洁、全程清新舒畅",
                        priceAdditional = 0L,
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TRIP,
                    ),
                ),
        ),
        ProviderMoreServiceVo(
            classification = "免费升级",
            serviceAddItemVOList =
                listOf(
                    ProviderMoreServiceVo(
                        id = 103L,
                        guideServiceId = 203L,
                        guideServiceName = "提前联系司机",
                        priceAdditional = 5000L,
                        serviceDisplayDesc = "出行前同步司机联系方式",
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TIMES,
                    ),
                    ProviderMoreServiceVo(
                        id = 104L,
                        guideServiceId = 204L,
                        guideServiceName = "中文接待",
                        priceAdditional = 8000L,
                        serviceDisplayDesc = "中文沟通更顺畅",
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TIMES,
                    ),
                ),
        ),
        ProviderMoreServiceVo(
            classification = "付费加购",
            serviceAddItemVOList =
                listOf(
                    ProviderMoreServiceVo(
                        id = 105L,
                        guideServiceId = 205L,
                        guideServiceName = "儿童座椅",
                        priceAdditional = 3000L,
                        serviceDisplayDesc = "适合儿童同行",
                        priceModel = PriceModel.PLATFORM,
                        priceUnit = PriceUnit.PIECE_DAY,
                    ),
                    ProviderMoreServiceVo(
                        id = 106L,
                        guideServiceId = 206L,
                        guideServiceName = "夜间服务",
                        priceAdditional = 20000L,
                        serviceDisplayDesc = "22:00-06:00 服务",
                        priceModel = PriceModel.PLATFORM,
                        priceUnit = PriceUnit.TIMES,
                    ),
                ),
        ),
        ProviderMoreServiceVo(classification = "更多", moreText = "填写儿童、老人、特殊行李等补充需求"),
    )

/**
 * Six sample tags, which fill two full rows of three chips.
 */
internal fun previewDemandTags(): List<DemandTag> =
    listOf(
        DemandTag(id = "quick", tagName = "回复快"),
        DemandTag(id = "talk", tagName = "健谈一些"),
        DemandTag(id = "female", tagName = "优先女向导"),
        DemandTag(id = "steady", tagName = "开车稳"),
        DemandTag(id = "child", tagName = "有带孩子经验"),
        DemandTag(id = "time", tagName = "守时"),
    )

@Preview
@Composable
fun SelectServiceStepPreview() {
    val quoteState =
        QuoteState(
            selectedCarList = listOf(previewCarForService()),
        )
    val serviceGroups = previewPersonServiceGroups()
    // Previews the full step with one selected car and the first free-upgrade item already
    // selected.
    SelectServiceStep(
        state =
            KmpTripStoreState(
                quote = quoteState,
                additional =
                    AdditionalServiceState(
                        originalPersonService = serviceGroups,
                        selectedPersonalService = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty().take(1),
                    ),
            ),
        actions = SelectServiceActions(),
    )
}

@Preview
@Composable
fun ServiceHeaderCardPreview() {
    ServiceHeaderCard(
        selectedCarCount = 1,
        carServiceCount = 2,
    )
}

@Preview
@Composable
fun ServiceListPreview() {
    // confirming is true, so this preview shows the collapsed summary panel with the demand card
    // below it.
    ServiceList(
        activeTab = ServiceTab.Free,
        groups = previewPersonServiceGroups(),
        selectedCars = listOf(previewCarForService()),
        selectedCarServices = emptyList(),
        selectedServices = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty().take(1),
        demandTags = previewDemandTags(),
        selectedDemandTags = previewDemandTags().take(2),
        moreText = "希望行程节奏轻松一些。",
        loading = false,
        confirming = true,
        panelExpanded = false,
        travelDays = 2,
    )
}

@Preview
@Composable
fun ServiceGroupCardPreview() {
    ServiceGroupCard(
        group = previewPersonServiceGroups()[1],
        selectedServices = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty().take(1),
    )
}

@Preview
@Composable
fun ServiceOptionRowPreview() {
    // A paid item with count 1 and a PIECE_DAY unit in Stepper mode. The minus button shows as
    // enabled.
    ServiceOptionRow(
        item = previewPersonServiceGroups()[2].serviceAddItemVOList.orEmpty().first().copy(nums = 1, checked = true),
        selected = true,
        controlMode = ServiceControlMode.Stepper,
    )
}

@Preview
@Composable
fun ChildServicePreview() {
    ChildService(
        services = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty(),
        selectedServices = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty().take(1),
    )
}

@Preview
@Composable
fun MoreDemandCardPreview() {
    MoreDemandCard(
        demandTags = previewDemandTags(),
        selectedTags = previewDemandTags().take(1),
        title = "希望司机提前沟通集合点。",
    )
}

@Preview
@Composable
fun ServiceSkeletonPreview() {
    ServiceSkeleton()
}

@Preview
@Composable
fun EmptyServicePreview() {
    EmptyService()
}

/**
 * Minimal car whose model name feeds the summary text.
 */
private fun previewCarForService(): CarPriceItem =
    CarPriceItem(
        onlyId = "service-preview",
        carModelName = "舒适5座",
        userSalePriceTotal = 573000L,
    )

// As ServiceIncrementClick: a day-priced service takes the trip length (at least 1), others are
// capped at 100.
private fun PriceUnit?.clamp(count: Int, travelDays: Int): Int =
    if (this == PriceUnit.DAY) travelDays.coerceAtLeast(1) else count.coerceAtMost(100)

// An upward drag past expandDistancePx expands the panel; a downward drag past collapseDistancePx
// collapses it once its list is back at the top. Events are only observed, so the list still scrolls.
private suspend fun AwaitPointerEventScope.servicePanelSwipeGesture(
    panelExpanded: Boolean,
    expandDistancePx: Float,
    onExpand: () -> Unit,
    listState: LazyListState,
    collapseDistancePx: Float,
    onCollapse: () -> Unit,
) {
    // The Initial pass with requireUnconsumed = false lets this observer see the touch before the
    // list consumes it for scrolling.
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    // Accumulated vertical travel, where a negative value means the finger moved up.
    var dragY = 0f
    while (true) {
        // The gesture ends when the first pointer stops appearing in events or lifts.
        val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == down.id } ?: return
        if (!change.pressed) return
        dragY += change.positionChange().y
        // With a 56 dp threshold, an upward drag of 60 dp expands a collapsed panel and ends the
        // gesture.
        if (!panelExpanded && dragY < -expandDistancePx) {
            onExpand()
            return
        }
        // Collapsing also requires the list to be exactly at its top. A downward drag inside a
        // scrolled list does not collapse the panel until the list reaches the top.
        if (panelExpanded && dragY > collapseDistancePx &&
            listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
        ) {
            onCollapse()
            return
        }
    }
}
