/*
 * Holds the fixed sizes, font sizes, icon URLs and colors for the route list page, grouped into
 * header, list, card image, card text and empty-state sections. Sizes use the hdp extension, and
 * font sizes and line heights use hsp, both from the theme package. Every member is read-only, so
 * all code that reads this object shares one set of values.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/** 线路列表 UI 尺寸与颜色 */
internal object LineRoadUiSpec {
    // 页面
    val pageHorizontal = 40.hdp

    // Header
    val headerPaddingHorizontal = 32.hdp
    val headerPaddingBottom = 20.hdp
    val headerBackSize = 48.hdp
    val headerCityPillHeight = 80.hdp
    /**
     * This is half of headerCityPillHeight (80 / 2 = 40), so a rounded shape with this radius has
     * fully round ends.
     */
    val headerCityPillRadius = 40.hdp
    val headerCityPillPaddingH = 24.hdp
    val headerCityPillSideMargin = 20.hdp
    val headerLocationWidth = 20.hdp
    val headerLocationHeight = 26.hdp
    val headerCityGap = 16.hdp
    val headerCityFontSize = 28.hsp
    val headerCancelFontSize = 28.hsp

    // 列表
    val listTopSpacer = 30.hdp
    val listCardSpacing = 56.hdp
    val listBottomSpacer = 240.hdp

    // 卡片图
    val cardImageRadius = 32.hdp
    val cardImageDescGap = 28.hdp
    val cardTagInsetTop = 20.hdp
    val cardTagInsetStart = 24.hdp
    val cardTagRadius = 12.hdp
    val cardTagPaddingH = 16.hdp
    val cardTagPaddingV = 8.hdp
    val cardTagBorderWidth = 2.hdp
    val cardTagFontSize = 22.hsp
    /**
     * A dot size of 16 plus a spacing of 8 puts the centres of neighbouring dots 24 apart.
     */
    val cardPagerDotSize = 16.hdp
    val cardPagerDotSpacing = 8.hdp
    val cardPagerDotBottom = 20.hdp

    // 卡片文字
    val cardSectionGap = 16.hdp
    val cardReserveTop = 10.hdp
    val cardScoreFontSize = 28.hsp
    val cardScoreLineHeight = 36.hsp
    val cardCommentGap = 6.hdp
    val cardTitleFontSize = 36.hsp
    /**
     * The title and body pairs keep line height at 4/3 of font size: 36 × 4/3 = 48 here, and 24 ×
     * 4/3 = 32 for the body.
     */
    val cardTitleLineHeight = 48.hsp
    val cardBodyFontSize = 24.hsp
    val cardBodyLineHeight = 32.hsp
    val cardStartEndFontSize = 28.hsp
    val cardStartEndIconSize = 24.hdp

    // 空态
    val emptyTopPadding = 106.hdp
    val emptyTipBottom = 32.hdp
    val emptyBtnWidth = 252.hdp
    val emptyBtnHeight = 64.hdp
    val emptyBtnRadius = 80.hdp
    val emptyBtnFontSize = 26.hsp

    // 图标 URL
    const val BackIconUrl =
        "https://static.example/capp/cappStatic/icon/back.svg"
    const val LocationIconUrl =
        "https://static.example/capp/travel/recommendRoute/location.svg"
    const val StarIconUrl =
        "https://static.example/capp/travel/recommendRoute/star.svg"
    const val StartIconUrl =
        "https://static.example/capp/cappStatic/icon/start-r.svg"

    // 语义色
    val colorPrimary = Color(0xFFFF4E5A)
    /**
     * Each color is a 0xAARRGGBB long with alpha FF, so every color here is fully opaque.
     */
    val colorTitle = Color(0xFF1A1A1A)
    val colorTextMain = Color(0xFF444444)
    val colorTextHelp = Color(0xFF757575)
    val colorTextSecondary = Color(0xFF999999)
    val colorEmptyTip = Color(0xFF8C8C8C)
    val colorPageBg = Color(0xFFF3F6F9)
    val colorCityPillBg = Color(0xFFF5F7F8)
    val colorImagePlaceholder = Color(0xFFE8E8E8)
    val colorSkeleton = Color(0xFFF7F7F7)
}
