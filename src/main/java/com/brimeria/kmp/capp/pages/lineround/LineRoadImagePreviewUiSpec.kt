package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

object LineRoadImagePreviewUiSpec {
    /**
     * Sizes use the theme's hdp units and text sizes use hsp, not raw dp or sp.
     */
    val PageHorizontal = 40.hdp
    val ContentMarginTop = 108.hdp
    val ContentMarginBottom = 68.hdp
    val NavBarHeight = 112.hdp
    val NavBarPaddingH = 32.hdp
    val BackIconSize = 48.hdp

    val TitleFontSize = 48.hsp
    val TitleLineHeight = 64.hsp
    val SubTitleFontSize = 28.hsp
    val SubTitleLineHeight = 38.hsp
    val ScoreRowTop = 32.hdp
    val ScoreValueFontSize = 32.hsp
    val ScoreValueLineHeight = 42.hsp
    val RatingImageWidth = 180.hdp
    val RatingImageHeight = 40.hdp
    val ScoreCountFontSize = 28.hsp
    val ScoreCountLineHeight = 38.hsp
    val ScoreValueEndGap = 8.hdp
    val ScoreCountStartGap = 16.hdp

    val ImageTop = 32.hdp
    /**
     * 670 + 2 × PageHorizontal (40) = 750. Change these together if the image should keep spanning
     * the padded width.
     */
    val ImageSize = 670.hdp
    val ImageRadius = 32.hdp

    val ControlTop = 32.hdp
    val ControlWidth = 130.hdp
    val ControlHeight = 32.hdp
    val RouteStarSize = 32.hdp
    val FullscreenIndicatorTop = 24.hdp
    val FullscreenIndicatorWidth = 116.hdp
    val FullscreenIndicatorHeight = 56.hdp
    val FullscreenIndicatorFontSize = 28.hsp
    val IndicatorSlashGap: Dp = 8.hdp
    val FullscreenSaveButtonWidth = 78.hdp
    val FullscreenSaveButtonHeight = 52.hdp
    val FullscreenSaveButtonEnd = 40.hdp
    val FullscreenSaveButtonBottom = 68.hdp

    /**
     * Zoom stays within 1f to 3f. FullscreenDoubleTapScale (2.5f) must stay inside this range.
     */
    const val FullscreenMinScale = 1f
    const val FullscreenMaxScale = 3f
    const val FullscreenDoubleTapScale = 2.5f
    /**
     * This is just above FullscreenMinScale, so a scale a hair over 1f is told apart from a real
     * zoom.
     */
    const val FullscreenZoomedThreshold = 1.01f

    val ColorTitle = Color(0xFF1A1A1A)
    val ColorSubTitle = Color(0xFF000000)
    val ColorScore = Color(0xFF444444)
    val ColorReviewCount = Color(0xFF9796A1)
    val ColorImageBg = Color(0xFFF5F5F5)
    val ColorImagePlaceholder = Color(0xFFE8E8E8)

    val TitleStyle =
        TextStyle(
            color = ColorTitle,
            fontSize = TitleFontSize,
            fontWeight = FontWeight.Medium,
            lineHeight = TitleLineHeight,
        )
    val SubTitleStyle =
        TextStyle(
            color = ColorSubTitle,
            fontSize = SubTitleFontSize,
            fontWeight = FontWeight.Light,
            lineHeight = SubTitleLineHeight,
        )
    val ScoreValueStyle =
        TextStyle(
            color = ColorScore,
            fontSize = ScoreValueFontSize,
            fontWeight = FontWeight.Normal,
            lineHeight = ScoreValueLineHeight,
        )
    val ReviewCountStyle =
        TextStyle(
            color = ColorReviewCount,
            fontSize = ScoreCountFontSize,
            fontWeight = FontWeight.Normal,
            lineHeight = ScoreCountLineHeight,
        )

    /**
     * With 5 images, 5 × 200 gives 1000 pages. Keep this value positive.
     */
    const val LoopPageMultiplier = 200

    /**
     * Appended as a query string starting with "?". It asks OSS to resize so the longer side is at
     * most 1080 px, so it only fits URLs with no query yet.
     */
    const val FullscreenOssResize = "?x-oss-process=image/resize,l_1080"
    /**
     * 2,500 ms is 2.5 seconds.
     */
    const val FullscreenDownloadHideDelayMs = 2_500L
}
