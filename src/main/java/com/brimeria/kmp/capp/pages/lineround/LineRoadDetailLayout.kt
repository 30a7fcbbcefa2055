/*
 * Holds shared sizes, shadow values and composables for a detail page. DetailSectionCard wraps
 * caller content in a full-width white column, with an optional title above it. Its side padding
 * and title styling come from LineRoadDetailUiSpec, and its top and bottom padding default to the
 * section constants.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import cn.dalneza.kmp.theme.hdp

const val DETAIL_MAX_IMAGES = 8
const val KEY_SECTION_MAP = "section-map"

private const val OSS_DETAIL = "https://cdn.example/capp/travel/detail"

internal val detailTopBarVerticalPadding: Dp = 20.hdp
internal val detailTopBarHeight: Dp = 72.hdp
/**
 * Reserves the bar plus equal padding above and below it: 72.hdp + 2 × 20.hdp = 112.hdp.
 */
internal val detailTopBarReservedHeight: Dp = detailTopBarHeight + detailTopBarVerticalPadding * 2
internal val dailyPlanCardShadowOffsetY: Dp = 8.hdp
internal val dailyPlanCardShadowBlur: Dp = 32.hdp
internal val dailyPlanCardShadowColor: Color = Color(0x14000000)
internal val dailyPlanCardSpacing: Dp = 40.hdp

/**
 * Builds the icon path by joining the base path, the given name and an ".svg" suffix, so the name
 * "walk" yields "<base>/walk.svg". The name is not checked or escaped.
 */
fun detailTipIcon(name: String): String = "$OSS_DETAIL/$name.svg"

internal val routeTipIconSize: Dp = 48.hdp

internal val sectionContentTop: Dp = 32.hdp
internal val sectionContentBottom: Dp = 48.hdp

/**
 * The card is at least minHeight tall, which defaults to zero so it wraps its content. Horizontal
 * padding is fixed, while top and bottom padding can be overridden per section.
 */
@Composable
internal fun DetailSectionCard(
    title: String? = null,
    titleColor: Color = LineRoadDetailUiSpec.colorTitle,
    titleFontWeight: FontWeight? = LineRoadDetailUiSpec.sectionTitleFontWeight,
    bottomPadding: Dp = sectionContentBottom,
    contentTopPadding: Dp = sectionContentTop,
    minHeight: Dp = 0.hdp,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .background(Color.White)
            .padding(
                start = LineRoadDetailUiSpec.pageHorizontal,
                end = LineRoadDetailUiSpec.pageHorizontal,
                top = contentTopPadding,
                bottom = bottomPadding,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title adds no Text and no bottom gap, so the content starts right at the top
        // padding.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = LineRoadDetailUiSpec.sectionTitleBottom),
                color = titleColor,
                fontSize = LineRoadDetailUiSpec.sectionTitleFontSize,
                fontWeight = titleFontWeight,
            )
        }
        content()
    }
}

@Composable
internal fun SectionDivider() {
    // Uses a fixed 2.hdp thickness instead of the divider's default.
    HorizontalDivider(
        thickness = 2.hdp,
        color = LineRoadDetailUiSpec.sectionDividerColor,
    )
}
