/*
 * Draws a top bar made of an optional status-bar spacer and a fixed-height row. The row has a back
 * icon on the left, a center slot that cross-fades between a one-line title and a bordered
 * two-line summary card, and a close icon on the right. The center slot and the close icon share
 * one clamped progress value, which sets their layer alpha and upward shift. Both icons go through
 * one helper that leaves a same-size spacer when hidden, so the sides keep their positions. The
 * summary is remembered across recompositions, so the card still has content while it fades out.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.platformStatusBarHeightDp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

/**
 * 导航栏：左侧返回按钮，中间标题或流程摘要，右侧关闭按钮。
 *
 * backOnlyProgress 越接近 1，中间区域和关闭按钮越淡出并上移，图标用 Coil 网络图。
 */
@Composable
fun HNavigationBar(
    title: String,
    modifier: Modifier = Modifier,
    titleFontWeight: FontWeight = FontWeight.Medium,
    flowSummary: HNavigationFlowSummary? = null,
    showBack: Boolean = true,
    showClose: Boolean = true,
    includeStatusBar: Boolean = true,
    statusBarHeight: Dp = platformStatusBarHeightDp().dp,
    backgroundColor: Color = Color.White,
    backOnlyProgress: Float = 0f,
    backOnlyProgressProvider: (() -> Float)? = null,
    onFlowSummaryClick: (() -> Unit)? = null,
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    // A non-null provider wins over the plain value. It is invoked during composition, so its
    // result is read once for each recomposition of this function.
    val effectiveBackOnlyProgress = backOnlyProgressProvider?.invoke()
        ?: backOnlyProgress
    // Shadows the parameter, so every later read gets the clamped value. For example, -0.2 becomes
    // 0 (fully shown, no shift) and 1.3 becomes 1 (fully transparent, lifted by a whole content
    // height).
    val backOnlyProgress = effectiveBackOnlyProgress.coerceIn(0f, 1f)
    // The two center visibilities use this flag and its negation, so exactly one child is targeted
    // as visible and the other fades out.
    val hasFlowSummary = flowSummary != null
    // Keeps the last non-null summary so it can still be drawn while fading out.
    val lastFlowSummary = remember { mutableStateOf(flowSummary) }
    // A null summary never overwrites the state, so it always holds the most recent non-null
    // summary passed in.
    if (flowSummary != null) lastFlowSummary.value = flowSummary

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
    ) {
        // When false, the content row starts at the top of the column and statusBarHeight has no
        // effect.
        if (includeStatusBar) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(statusBarHeight)
            )
        }

        // The content row has a fixed height. Its horizontal padding insets both icon boxes from
        // the edges, while the center slot stays centered.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(HNavigationBarDefaults.contentHeight)
                .padding(horizontal = HNavigationBarDefaults.horizontalPadding),
            contentAlignment = Alignment.Center
        ) {
            // The back box has no graphics layer, so it stays opaque and in place at every
            // progress value.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(HNavigationBarDefaults.iconButtonSize),
                contentAlignment = Alignment.TopStart
            ) {
                NavigationIconButton(
                    visible = showBack,
                    iconUrl = "https://cdn.example/icons/btnBack.png",
                    contentDescription = "返回",
                    onClick = onBackClick
                )
            }

            // The center slot has a fixed width, so a long title is cut by this width and not by
            // the icons.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(HNavigationBarDefaults.flowSummaryWidth)
                    .height(HNavigationBarDefaults.contentHeight)
                    .graphicsLayer {
                        alpha = 1f - backOnlyProgress
                        // With progress 0.25, the slot is drawn at alpha 0.75 and moved up by a
                        // quarter of contentHeight, converted to pixels with the layer's density.
                        // Only drawing is moved; the measured size is unchanged.
                        translationY = -HNavigationBarDefaults.contentHeight.toPx() * backOnlyProgress
                    },
                contentAlignment = Alignment.Center
            ) {
                // The title is the visible child only while no summary is given, and it fades with
                // the shared center specs.
                AlwaysAnimatedVisibility(
                    visible = !hasFlowSummary,
                    enter = fadeIn(
                        animationSpec = HNavigationBarDefaults.centerFadeInSpec,
                        initialAlpha = 0f
                    ),
                    exit = fadeOut(
                        animationSpec = HNavigationBarDefaults.centerFadeOutSpec,
                        targetAlpha = 0f
                    )
                ) {
                    Box(
                        modifier = Modifier
                            .width(HNavigationBarDefaults.flowSummaryWidth)
                            .height(HNavigationBarDefaults.contentHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        // softWrap false and maxLines 1 keep the title on a single line,
                        // ellipsized at the slot width.
                        Text(
                            text = title,
                            color = HNavigationBarDefaults.titleColor,
                            fontSize = 32.hsp,
                            fontWeight = titleFontWeight,
                            textAlign = TextAlign.Center,
                            lineHeight = 44.hsp,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                    }
                }

                // While this child fades out, flowSummary is already null, so the content falls
                // back to the remembered summary. If no summary was ever passed, nothing is drawn
                // here.
                AlwaysAnimatedVisibility(
                    visible = hasFlowSummary,
                    enter = fadeIn(
                        animationSpec = HNavigationBarDefaults.centerFadeInSpec,
                        initialAlpha = 0f
                    ),
                    exit = fadeOut(
                        animationSpec = HNavigationBarDefaults.centerFadeOutSpec,
                        targetAlpha = 0f
                    )
                ) {
                    (flowSummary ?: lastFlowSummary.value)?.let { summary ->
                        NavigationFlowSummary(
                            summary = summary,
                            onClick = onFlowSummaryClick
                        )
                    }
                }
            }

            // This box uses the same layer transform as the center slot, so the close icon fades
            // and rises in step with it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(HNavigationBarDefaults.iconButtonSize)
                    .graphicsLayer {
                        alpha = 1f - backOnlyProgress
                        translationY = -HNavigationBarDefaults.contentHeight.toPx() * backOnlyProgress
                    },
                contentAlignment = Alignment.TopStart
            ) {
                NavigationIconButton(
                    visible = showClose && backOnlyProgress < 0.999f,
                    iconUrl = "https://cdn.example/icons/btnClose.png",
                    contentDescription = "关闭",
                    onClick = onCloseClick
                )
            }
        }
    }
}

/**
 * Renders the summary as a fixed-size white card with a rounded border, with the title above the
 * subtitle.
 */
@Composable
private fun NavigationFlowSummary(
    summary: HNavigationFlowSummary,
    onClick: (() -> Unit)?
) {
    Column(
        modifier = Modifier
            .width(HNavigationBarDefaults.flowSummaryWidth)
            .height(HNavigationBarDefaults.flowSummaryHeight)
            .then(
                if (onClick != null) {
                    // The click handler is attached only when a callback exists. It uses the
                    // no-ripple variant, so a press gives no ripple.
                    Modifier.noRippleClickable(onClick)
                } else {
                    Modifier
                }
            )
            .clip(RoundedCornerShape(HNavigationBarDefaults.flowSummaryRadius))
            .background(Color.White)
            .border(
                border = BorderStroke(2.hdp, HNavigationBarDefaults.flowSummaryBorderColor),
                shape = RoundedCornerShape(HNavigationBarDefaults.flowSummaryRadius)
            )
            .padding(vertical = 16.hdp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title and subtitle share one maximum text width and each ellipsize on a single line.
        Text(
            text = summary.title,
            modifier = Modifier.width(HNavigationBarDefaults.flowSummaryTextMaxWidth),
            color = HNavigationBarDefaults.titleColor,
            fontSize = 28.hsp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 40.hsp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // A null subtitle becomes an empty string, so the card still lays out two text rows.
        Text(
            text = summary.subtitle.orEmpty(),
            modifier = Modifier.width(HNavigationBarDefaults.flowSummaryTextMaxWidth),
            color = Color(0xFF444444),
            fontSize = 24.hsp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 32.hsp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
private fun NavigationIconButton(
    visible: Boolean,
    iconUrl: String,
    contentDescription: String,
    onClick: () -> Unit
) {
    // A hidden button is replaced by a spacer of the same size, so the opposite side and the
    // centered slot do not shift. The early return skips the click handler.
    if (!visible) {
        // 占位，保持左右两侧布局对称
        Spacer(modifier = Modifier.size(HNavigationBarDefaults.iconButtonSize))
        return
    }

    Box(
        modifier = Modifier
            .size(HNavigationBarDefaults.iconButtonSize)
            .noRippleClickable(onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon is loaded from the URL through Coil and scaled to fit inside the square button.
        AsyncImage(
            model = iconUrl,
            contentDescription = contentDescription,
            modifier = Modifier.size(HNavigationBarDefaults.iconButtonSize),
            contentScale = ContentScale.Fit
        )
    }
}

@Preview(showBackground = true)
@Composable
fun HNavigationBarPreview() {
    // Passes a fixed 24dp status-bar height in place of the platform-query default.
    HNavigationBar(
        title = "行程编辑",
        statusBarHeight = 24.dp
    )
}

@Preview(showBackground = true)
@Composable
fun HNavigationBarFlowSummaryPreview() {
    // Passing a summary makes the center slot show the card and not the title.
    HNavigationBar(
        title = "选择车型",
        flowSummary = HNavigationFlowSummary(
            title = "东京出发",
            subtitle = "06/05 - 06/08 (5天)"
        ),
        statusBarHeight = 24.dp
    )
}
