/*
 * Defines three shared text styles from LineRoadDetailUiSpec colours, sizes and weights. They are
 * held as object properties, so each style is built once, when the object is first accessed.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import cn.dalneza.kmp.theme.hsp

object RouteMapUi {
    /**
     * Unlike the other two styles, this line height is the literal 48.hsp rather than a spec
     * value.
     */
    val titleStyle: TextStyle = TextStyle(
        color = LineRoadDetailUiSpec.colorTitle,
        fontSize = LineRoadDetailUiSpec.sectionTitleFontSize,
        fontWeight = LineRoadDetailUiSpec.mapSectionTitleFontWeight,
        lineHeight = 48.hsp,
    )

    /**
     * The weight here is fixed to Normal instead of coming from the spec.
     */
    val descStyle: TextStyle = TextStyle(
        color = LineRoadDetailUiSpec.colorTextHelp,
        fontSize = LineRoadDetailUiSpec.mapDescFontSize,
        fontWeight = FontWeight.Normal,
        lineHeight = LineRoadDetailUiSpec.mapDescLineHeight,
    )

    val buttonStyle: TextStyle = TextStyle(
        color = LineRoadDetailUiSpec.colorTextMain,
        fontSize = LineRoadDetailUiSpec.mapButtonFontSize,
        fontWeight = LineRoadDetailUiSpec.mapButtonFontWeight,
        lineHeight = LineRoadDetailUiSpec.mapButtonLineHeight,
    )
}
