/*
 * Provides one app-wide toast. Any caller runs HToast.show, which publishes a new HToastState with
 * a fresh id through a StateFlow. HToastHost, placed once in the UI, collects that flow, shows the
 * toast centered over its area and starts a timer that later dismisses that same id. Only one
 * toast exists at a time, and each show replaces the previous one. The surface is capped at 80% of
 * the host's width and is announced to accessibility services.
 */
package cn.dalneza.kmp.base.widget

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.delay

/**
 * 全局 Toast 入口。
 */
object HToast {
    /**
     * Raised before each show, so the first toast gets id 1; ids are what dismissal and the host's
     * timer match on.
     */
    private var nextId = 0L
    private val mutableState = MutableStateFlow<HToastState?>(null)

    /**
     * 当前正在显示的 Toast 状态。
     */
    val state: StateFlow<HToastState?> = mutableState.asStateFlow()

    /**
     * 显示一段纯文本 Toast。
     *
     * @param message 需要显示的文本，空白字符串会被忽略。
     * @param durationMillis 自动隐藏时长，单位毫秒。
     */
    fun show(message: String, durationMillis: Long = HToastDefaults.DurationMillis) {
        // Blank messages are dropped and leave any current toast on screen.
        if (message.isBlank()) {
            return
        }
        // A repeated show of the same text still gets a new id, for example 1 then 2, so the host
        // restarts its timer.
        nextId += 1
        // Negative durations become 0, so the host's delay ends at once and the toast is dismissed
        // right after it appears.
        mutableState.value = HToastState(
            id = nextId,
            message = message,
            durationMillis = durationMillis.coerceAtLeast(0L),
        )
    }

    /**
     * 清除当前 Toast。
     *
     * @param id 若传入，只有当前 Toast 的 `id` 匹配时才会被清除。
     */
    fun dismiss(id: Long? = null) {
        val currentState = mutableState.value ?: return
        // A null id always clears. A given id clears only a matching toast, so a stale timer for
        // id 1 does nothing once id 2 is showing.
        if (id == null || currentState.id == id) {
            mutableState.value = null
        }
    }
}

@Composable
public fun HToastHost(modifier: Modifier = Modifier) {
    val toast by HToast.state.collectAsState()
    // Keeps the last shown toast so its content stays visible during the exit animation
    var renderedToast by remember { mutableStateOf<HToastState?>(null) }

    // Keyed on the id, so a new show cancels the running delay and starts a fresh one. When the
    // toast turns null, the effect returns early and leaves renderedToast set.
    LaunchedEffect(toast?.id) {
        val current = toast ?: return@LaunchedEffect
        renderedToast = current
        delay(current.durationMillis)
        // Dismisses by id, so a toast that has already been replaced is not cleared by this timer.
        HToast.dismiss(current.id)
    }

    // BoxWithConstraints supplies the maxWidth that the surface width below is derived from.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .zIndex(HToastDefaults.ZIndex),
        contentAlignment = Alignment.Center,
    ) {
        // Visibility follows the live state, with a 160 ms fade and scale-in from 92% and a 120 ms
        // fade and scale-out to 96%.
        AlwaysAnimatedVisibility(
            visible = toast != null,
            enter = fadeIn(tween(160)) + scaleIn(
                tween(160, easing = FastOutSlowInEasing),
                initialScale = 0.92f,
            ),
            exit = fadeOut(tween(120)) + scaleOut(
                tween(120, easing = FastOutSlowInEasing),
                targetScale = 0.96f,
            ),
            label = "h-toast-visibility",
        ) {
            // The surface is capped at 80% of the host's width, so an 800 dp wide host allows at
            // most 640 dp.
            renderedToast?.let { state ->
                HToastSurface(
                    message = state.message,
                    maxWidth = maxWidth * 0.8f,
                )
            }
        }
    }
}

@Composable
private fun HToastSurface(message: String, maxWidth: Dp) {
    // These sizes are written inline and equal the numbers in HToastDefaults. Editing those
    // constants does not change this surface.
    val shape = RoundedCornerShape(24.0.hdp)
    Box(
        modifier = Modifier
            .widthIn(min = 228.0.hdp, max = maxWidth)
            .heightIn(min = 96.0.hdp)
            .clip(shape)
            .background(HToastDefaults.Background)
            .padding(32.0.hdp)
            .semantics {
                // A polite live region lets accessibility services read the message when it
                // appears without cutting off current speech.
                liveRegion = LiveRegionMode.Polite
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = message,
            color = Color.White,
            fontSize = 28.0.hsp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 28.0.hsp,
        )
    }
}

@Preview
@Composable
public fun HToastPreview() {
    HToastSurface(message = "发送成功", maxWidth = 686.hdp)
}
