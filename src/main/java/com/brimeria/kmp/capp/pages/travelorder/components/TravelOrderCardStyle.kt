/*
 * Shared colors, shapes and sizes for travel order cards, plus two drawing helpers. The shadow
 * modifier fakes a blur by painting stacked, outward-grown rounded rectangles behind the content.
 * The edge alpha helper maps a 0..1 progress to a factor that can be passed as that modifier's
 * alphaProvider.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp
import kotlin.math.abs

internal val TravelOrderPageBackground = Color(0xFFF5F7F8)

internal val TravelOrderPageTopBackground = Color.White

internal val TravelOrderCardRadius = 36.hdp

internal val TravelOrderCardShape = RoundedCornerShape(TravelOrderCardRadius)

internal val TravelOrderCardBorder = BorderStroke(2.hdp, Color(0xFFE5E9EF))

internal val TravelOrderCardBackground = Color.White

// Fill of the step buttons (confirm, save), with white text on it.
internal val travelOrderAccentColor = Color(0xFF5C86FF)

// 经 drawBehind 多层外扩叠色模拟的扩散阴影参数。
internal val TravelOrderCardShadowElevation = 34.hdp
internal val TravelOrderCardShadowColor = Color(0x0D000000)
internal val TravelOrderCardShadowBlurRadius = 34.hdp

internal val TravelOrderShellShape = TravelOrderCardShape

internal fun travelOrderPageGradient(): Brush =
    Brush.verticalGradient(
        colors = listOf(
            TravelOrderPageTopBackground,
            TravelOrderPageBackground,
        ),
    )

/**
 * 外扩阴影（多层同圆角铺色，表现为模糊投影）。
 *
 * @param alpha 叠加在 [color] alpha 上的整体缩放
 * @param alphaProvider 若提供，每次绘制时用其结果代替 [alpha]；结果不超过 0.001 时跳过绘制
 */
internal fun Modifier.travelOrderCssShadow(
    radius: Dp = TravelOrderCardRadius,
    blurRadius: Dp = TravelOrderCardShadowBlurRadius,
    color: Color = TravelOrderCardShadowColor,
    layers: Int = 14,
    alpha: Float = 1f,
    alphaProvider: (() -> Float)? = null,
): Modifier =
    drawBehind {
        // Zero or negative layers still draw one layer, so the divisions below never divide by
        // zero.
        val layerCount = layers.coerceAtLeast(1)
        // 在绘制阶段读取 alphaProvider，其状态变化只触发重绘。
        val effectiveAlpha = (alphaProvider?.invoke() ?: alpha).coerceIn(0f, 1f)
        if (effectiveAlpha <= 0.001f) return@drawBehind
        val blurPx = blurRadius.toPx()
        val cornerPx = radius.toPx()
        // Sum of weights 1..n, e.g. 105 for 14 layers, so layer alphas add up to color alpha times
        // effectiveAlpha.
        val weightSum = (layerCount + 1) * layerCount / 2f

        // Index 0 is the widest ring (full blurPx) with the lowest alpha; e.g. layer 13 of 14
        // expands blurPx/14 with weight 14/105. Corner radius grows with expand so rings stay
        // concentric.
        repeat(layerCount) { index ->
            val expand = (layerCount - index).toFloat() / layerCount * blurPx
            val layerAlpha = color.alpha * effectiveAlpha * ((index + 1).toFloat() / weightSum)
            drawRoundRect(
                color = color.copy(alpha = layerAlpha),
                topLeft = Offset(-expand, -expand),
                size = Size(
                    width = size.width + expand * 2f,
                    height = size.height + expand * 2f,
                ),
                cornerRadius = CornerRadius(cornerPx + expand),
            )
        }
    }

/**
 * 接收者为进度（0..1）：0.5 处取 [minAlpha]，越靠近两端越接近 1。
 */
internal fun Float.travelOrderEdgeShadowAlpha(minAlpha: Float = 0.35f): Float {
    // Distance from the middle scaled to 0..1: progress 0.5 gives 0, 0.25 gives 0.5, 0 or 1 give
    // 1.
    val edge = (abs(coerceIn(0f, 1f) - 0.5f) * 2f).coerceIn(0f, 1f)
    val floor = minAlpha.coerceIn(0f, 1f)
    // With minAlpha 0.35 and edge 0.5: 0.35 + 0.65 × 0.5 = 0.675.
    return floor + (1f - floor) * edge
}
