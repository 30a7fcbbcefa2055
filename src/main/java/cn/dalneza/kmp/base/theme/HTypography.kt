/*
 * Builds a Material 3 Typography from the default one, switching all fifteen styles to
 * pingFangFontFamily.
 */
package cn.dalneza.kmp.base.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import cn.dalneza.kmp.base.platform.pingFangFontFamily

/** Material 排版，全部文字样式使用 PingFang（见 [pingFangTextStyle]）。 */
fun hTypography(): Typography {
    val base = Typography()
    // The copy changes only the font family, so sizes, weights and spacing stay the defaults.
    fun TextStyle.h(): TextStyle = copy(fontFamily = pingFangFontFamily)
    return Typography(
        displayLarge = base.displayLarge.h(),
        displayMedium = base.displayMedium.h(),
        displaySmall = base.displaySmall.h(),
        headlineLarge = base.headlineLarge.h(),
        headlineMedium = base.headlineMedium.h(),
        headlineSmall = base.headlineSmall.h(),
        titleLarge = base.titleLarge.h(),
        titleMedium = base.titleMedium.h(),
        titleSmall = base.titleSmall.h(),
        bodyLarge = base.bodyLarge.h(),
        bodyMedium = base.bodyMedium.h(),
        bodySmall = base.bodySmall.h(),
        labelLarge = base.labelLarge.h(),
        labelMedium = base.labelMedium.h(),
        labelSmall = base.labelSmall.h(),
    )
}
