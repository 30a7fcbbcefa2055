/*
 * Holds the fixed layout sizes, text sizes, colors, text styles and a few behavior constants for
 * an image preview page, kept in one object so every measure comes from one place. Dimensions use
 * hdp and text sizes use hsp. The four TextStyle values are built from the color and size fields
 * declared above them.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Every member is a val or const val with no logic, so the object holds only constants.
 */
object LineRoadImagePreviewUiSpec {
    val pageHorizontal = 40.hdp
    val contentMarginTop = 108.hdp
    val contentMarginBottom = 68.hdp
    val navBarHeight = 112.hdp
    val navBarPaddingH = 32.hdp
    val backIconSize = 48.hdp

    val titleFontSize = 48.hsp
    val titleLineHeight = 64.hsp
    val subTitleFontSize = 28.hsp
    val subTitleLineHeight = 38.hsp
    val scoreRowTop = 32.hdp
    val scoreValueFontSize = 32.hsp
    val scoreValueLineHeight = 42.hsp
    val ratingImageWidth = 180.hdp
    val ratingImageHeight = 40.hdp
    val scoreCountFontSize = 28.hsp
    val scoreCountLineHeight = 38.hsp
    /**
     * These two gaps sit on either side of the rating image: 8 after the score value and 16 before
     * the review count.
     */
    val scoreValueEndGap = 8.hdp
    val scoreCountStartGap = 16.hdp

    val imageTop = 32.hdp
    /**
     * 670 + 2 × pageHorizontal (40) = 750. Change these together if the image should keep spanning
     * the padded width.
     */
    val imageSize = 670.hdp
    val imageRadius = 32.hdp

    val controlTop = 32.hdp
    val controlWidth = 130.hdp
    val controlHeight = 32.hdp
    val routeStarSize = 32.hdp
    val fullscreenIndicatorTop = 24.hdp
    val fullscreenIndicatorWidth = 116.hdp
    val fullscreenIndicatorHeight = 56.hdp
    val fullscreenIndicatorFontSize = 28.hsp
    val indicatorSlashGap: Dp = 8.hdp
    val fullscreenSaveButtonWidth = 78.hdp
    val fullscreenSaveButtonHeight = 52.hdp
    val fullscreenSaveButtonEnd = 40.hdp
    val fullscreenSaveButtonBottom = 68.hdp

    /**
     * Zoom stays within 1f to 3f. fullscreenDoubleTapScale (2.5f) must stay inside this range.
     */
    const val fullscreenMinScale = 1f
    const val fullscreenMaxScale = 3f
    const val fullscreenDoubleTapScale = 2.5f
    /**
     * This is just above fullscreenMinScale, so a scale a hair over 1f is told apart from a real
     * zoom.
     */
    const val fullscreenZoomedThreshold = 1.01f

    /**
     * Each color is ARGB hex with the 0xFF prefix, meaning fully opaque.
     */
    val colorTitle = Color(0xFF1A1A1A)
    val colorSubTitle = Color(0xFF000000)
    val colorScore = Color(0xFF444444)
    val colorReviewCount = Color(0xFF9796A1)
    val colorImageBg = Color(0xFFF5F5F5)
    val colorImagePlaceholder = Color(0xFFE8E8E8)

    /**
     * The styles read fields declared above them. Kotlin initializes object properties in
     * declaration order, so moving a style above its inputs would make it read them before they
     * are set.
     */
    val titleStyle =
        TextStyle(
            color = colorTitle,
            fontSize = titleFontSize,
            fontWeight = FontWeight.Medium,
            lineHeight = titleLineHeight,
        )
    val subTitleStyle =
        TextStyle(
            color = colorSubTitle,
            fontSize = subTitleFontSize,
            fontWeight = FontWeight.Light,
            lineHeight = subTitleLineHeight,
        )
    val scoreValueStyle =
        TextStyle(
            color = colorScore,
            fontSize = scoreValueFontSize,
            fontWeight = FontWeight.Normal,
            lineHeight = scoreValueLineHeight,
        )
    val reviewCountStyle =
        TextStyle(
            color = colorReviewCount,
            fontSize = scoreCountFontSize,
            fontWeight = FontWeight.Normal,
            lineHeight = scoreCountLineHeight,
        )

    const val loopPageMultiplier = 200

    /**
     * The string starts with '?', so it fits only a URL that has no query of its own. In OSS image
     * processing, l_1080 limits the longer side to 1080 pixels.
     */
    const val fullscreenOssResize = "?x-oss-process=image/resize,l_1080"
    /**
     * 2_500L is 2500 milliseconds, or 2.5 seconds, typed as a Long.
     */
    const val fullscreenDownloadHideDelayMs = 2_500L
}
