/*
 * Computes a shared horizontal scale from the window width against a 750dp design width. It then
 * gives its content a density with font scale fixed at 1 and applies the Material typography. The
 * hdp and hsp extensions multiply by that shared scale, so they reflect the window only once
 * HTheme has composed and use 1 until then.
 */
package cn.dalneza.kmp.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.dalneza.kmp.base.theme.hTypography

/**
 * Rewritten on each HTheme composition: a 375dp-wide window gives 375 / 750 = 0.5, so 20.hdp
 * becomes 10.dp.
 */
var hScale = 1f
const val hScreenWidth = 750

@Composable
fun HTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val windowInfo = LocalWindowInfo.current
    // Horizontal scale relative to a 750dp design width
    hScale = with(LocalDensity.current) { windowInfo.containerSize.width.toDp() } / hScreenWidth.dp
    val density = LocalDensity.current
    // Pin the font scale so text follows hsp only
    val updatedDensity = remember(density.density) { Density(density = density.density, fontScale = 1f) }
    CompositionLocalProvider(LocalDensity provides updatedDensity) {
        MaterialTheme(typography = hTypography(), content = content)
    }
}


/**
 * UI尺寸自适应实现方案 此处主要为水平方向缩放，如需等比例缩放，需要使用onSizeChanged方法获取到高度比，自行计算
 * <p>
 * 后面所有打开密度的地方
 * val modifier = Modifier.height(200.dp).width(100.dp)替换为
 * val modifier = Modifier.height(200.hdp).width(100.hdp)
 * val hText = 20.sp->20.hsp 其中，Int与Float为整形与浮点型，“这里就是用hdp与hsp来替换所有Int与Float对应的尺寸
 */
val Int.hdp: Dp get() = (this * hScale).dp
val Float.hdp: Dp get() = (this * hScale).dp
val Double.hdp: Dp get() = (this * hScale).dp
/**
 * Inside HTheme the font scale is 1, so at scale 0.5 20.hsp renders as 10sp whatever the system
 * font size.
 */
val Int.hsp: TextUnit get() = (this * hScale).sp
val Float.hsp: TextUnit get() = (this * hScale).sp
val Double.hsp: TextUnit get() = (this * hScale).sp
