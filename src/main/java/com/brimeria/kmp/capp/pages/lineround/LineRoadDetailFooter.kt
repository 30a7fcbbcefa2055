/*
 * Draws a full-width white bottom bar that holds two fixed-width buttons side by side, and each
 * button forwards its tap to its own callback. The bar keeps no state of its own. A shadow is
 * drawn first, then the white fill, then the inner padding, so the order of the modifiers decides
 * what the shadow and the fill cover.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * The negative y moves the shadow upward, so it falls on the content above the bar rather than
 * below it.
 */
private val FooterShadowOffsetY = (-20).hdp
private val FooterShadowBlur = 40.hdp
/**
 * This is ARGB black with alpha 0x0F, so the shadow is faint.
 */
private val FooterShadowColor = Color(0x0F000000)

/**
 * 线路详情～底部操作栏，顶部带投影
 * 并列按钮，免费定制和复制为我的行程
 * */
@Composable
fun RouteDetailFooter(
    modifier: Modifier = Modifier,
    onFreeCustomClick: () -> Unit,
    onCopyClick: () -> Unit,
) {
    // A zero radius gives square corners, and this shape only bounds the drop shadow.
    val shape = RoundedCornerShape(0.hdp)
    // dropShadow comes before background, so the white fill covers the shadow inside the bar and
    // only the part shifted upward shows. Padding comes after background, so the fill spans the
    // full height, and with a top padding of 0 the buttons centre in the space above the bottom
    // padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(LineRoadDetailUiSpec.footerHeight)
            .dropShadow(
                shape = shape,
                shadow = Shadow(
                    radius = FooterShadowBlur,
                    color = FooterShadowColor,
                    offset = DpOffset(0.hdp, FooterShadowOffsetY)
                )
            )
            .background(Color.White)
            .padding(
                start = LineRoadDetailUiSpec.footerPaddingH,
                top = 0.dp,
                end = LineRoadDetailUiSpec.footerPaddingH,
                bottom = LineRoadDetailUiSpec.footerPaddingBottom,
            ),
        horizontalArrangement = Arrangement.spacedBy(LineRoadDetailUiSpec.footerGap, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧按钮
        Box(
            modifier = Modifier
                .width(LineRoadDetailUiSpec.footerOutlineWidth)
                .height(LineRoadDetailUiSpec.footerButtonHeight)
                .clip(RoundedCornerShape(LineRoadDetailUiSpec.footerButtonRadius))
                .background(Color(0xFFFFF4F6))
                .noRippleClickable(onFreeCustomClick),
            contentAlignment = Alignment.Center,
        ) {
            // The left button has a pale fill with primary-coloured text, the inverse of the right
            // button.
            Text(
                text = "免费定制",
                color = LineRoadDetailUiSpec.colorPrimary,
                fontSize = 32.hsp,
                fontWeight = LineRoadDetailUiSpec.footerOutlineButtonFontWeight,
            )
        }
        // 右侧按钮
        Box(
            modifier = Modifier
                .width(LineRoadDetailUiSpec.footerSolidMinWidth)
                .height(LineRoadDetailUiSpec.footerButtonHeight)
                .clip(RoundedCornerShape(LineRoadDetailUiSpec.footerButtonRadius))
                .background(LineRoadDetailUiSpec.colorPrimary)
                .noRippleClickable(onCopyClick),
            contentAlignment = Alignment.Center,
        ) {
            // Medium weight is fixed here, while the left label takes its weight from
            // LineRoadDetailUiSpec.
            Text(
                text = "复制为我的行程",
                color = Color.White,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
