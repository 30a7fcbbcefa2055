/*
 * Draws a page-level loading overlay (a dimmed scrim with a centred panel holding a white spinner
 * and optional label) over existing content. HPageLoadingHost wraps the page content in a
 * full-size Box and layers HPageLoading after it, so the overlay paints on top. When blockTouch is
 * on, a full-width layer below an optional top strip consumes every pointer event, so the rest of
 * the page cannot be touched while loading. Visibility fades in and out over 120 ms.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.theme.hdp

/** 页面级 loading 宿主。它不渲染默认内容，只在原布局内容之上加 loading。 */
@Composable
fun HPageLoadingHost(
    loading: Boolean,
    modifier: Modifier = Modifier,
    text: String = "加载中",
    blockTouch: Boolean = true,
    touchPassThroughTop: Dp = 0.hdp,
    content: @Composable BoxScope.() -> Unit,
) {
    // Children of a Box draw in order, so content comes first and the overlay later covers it.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        content()
        // matchParentSize sizes the overlay to the host Box without affecting that Box's own
        // measured size.
        HPageLoading(
            visible = loading,
            modifier = Modifier.matchParentSize(),
            text = text,
            blockTouch = blockTouch,
            touchPassThroughTop = touchPassThroughTop,
        )
    }
}

// 页面级 loading 视觉层：固定白色加载动画 + 背景遮罩。
@Composable
fun HPageLoading(
    visible: Boolean,
    modifier: Modifier = Modifier,
    text: String = "加载中",
    blockTouch: Boolean = true,
    touchPassThroughTop: Dp = 0.hdp,
    scrimColor: Color = HPageLoadingDefaults.ScrimColor,
    panelColor: Color = HPageLoadingDefaults.PanelColor,
) {
    // zIndex(1000f) keeps the overlay above sibling composables in the same parent even if they
    // were placed later.
    AlwaysAnimatedVisibility(
        visible = visible,
        modifier = modifier.fillMaxSize().zIndex(1000f),
        enter = fadeIn(animationSpec = tween(120)),
        exit = fadeOut(animationSpec = tween(120)),
    ) {
        // The scrim has no pointer handling of its own, so it dims the page but does not stop
        // touches. The semantics description reuses the label text, even when that text is blank.
        Box(
            modifier = Modifier.fillMaxSize().background(scrimColor)
                .semantics { contentDescription = text },
            contentAlignment = Alignment.Center,
        ) {
            // With blockTouch false, nothing here consumes pointer events, so content underneath
            // still gets taps through the scrim.
            if (blockTouch) {
                // 顶部 touchPassThroughTop 高度内的触摸可穿透，其余区域拦截触摸
                Column(
                    modifier = Modifier.matchParentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The Spacer has no pointer handler, so touches in this strip reach the
                    // content. For example, touchPassThroughTop = 56 dp leaves the top 56 dp
                    // usable and blocks everything below it.
                    Spacer(Modifier.height(touchPassThroughTop))
                    // weight(1f) gives the blocking layer all height left after the spacer.
                    Box(
                        modifier = Modifier.fillMaxWidth().weight(1f)
                            .consumeLoadingTouch(),
                    )
                }
            }
            // The panel has a fixed size and sits at the centre through the Box's
            // contentAlignment.
            Column(
                modifier = Modifier
                    .size(HPageLoadingDefaults.PanelSize)
                    .background(panelColor, RoundedCornerShape(HPageLoadingDefaults.PanelRadius)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HLoadingSpinner(
                    modifier = Modifier.size(HPageLoadingDefaults.SpinnerSize),
                    color = Color.White,
                    trackColor = Color.White.copy(alpha = 0.18f),
                    strokeWidth = HPageLoadingDefaults.SpinnerStrokeWidth,
                    spinnerSize = HPageLoadingDefaults.SpinnerSize,
                )
                // A blank label drops both the text and its spacing, leaving only the spinner in
                // the panel.
                if (text.isNotBlank()) {
                    Spacer(Modifier.height(HPageLoadingDefaults.TextTopSpacing))
                    Text(
                        text = text,
                        color = Color.White,
                        fontSize = HPageLoadingDefaults.TextFontSize,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

// 消费所有指针事件，阻止触摸传递到下层内容
private fun Modifier.consumeLoadingTouch(): Modifier =
    pointerInput(Unit) {
        // The loop has no exit. It ends only when the pointerInput coroutine is cancelled, which
        // happens when this node leaves composition. The Unit key means the handler is never
        // restarted by recomposition.
        awaitPointerEventScope {
            while (true) {
                // Every change in every event is marked consumed, including presses, moves and
                // releases.
                awaitPointerEvent().changes.forEach { it.consume() }
            }
        }
    }

// 预览
@Composable
fun HPageLoadingPreview() {
    // This previews the overlay forced visible over a light page background, with default text and
    // touch blocking.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF5F7F8)),
        contentAlignment = Alignment.TopStart,
    ) {
        HPageLoading(visible = true)
    }
}
