/*
 * Holds the fixed sizes, font sizes and weights, colors and remote icon addresses for the line
 * road detail screen, grouped by section: header image, title and scores, info rows, scenery
 * cards, daily plan, reviews, map, car package, safety, guide, comment dialog and footer. Sizes
 * are built with the hdp and hsp extension properties, weights come from FontWeight and colors
 * from Compose Color. Every entry is a literal and none is computed from another, so values that
 * must agree have to be changed together by hand.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * As a Kotlin object this is a single instance created on first access, and every property
 * initializer, including each hdp and hsp call, runs once at that point.
 */
object LineRoadDetailUiSpec {
    /**
     * Only the String entries can be const, because const allows only primitives and String; the
     * size, weight and color entries are plain vals set when the object initializes.
     */
    const val backIconUrl = "https://cdn.example/capp/cappStatic/icon/back.svg"

    /**
     * Same 40 as titleHorizontal and footerPaddingH, and one of the two terms in the 750 sum noted
     * at imageSize.
     */
    val pageHorizontal = 40.hdp
    val contentTopPadding = 24.hdp
    /**
     * At 260 this is 56 more than footerHeight (204).
     */
    val contentBottomPadding = 260.hdp

    /**
     * With pageHorizontal on both sides this totals 40 + 670 + 40 = 750.hdp. Change it together
     * with pageHorizontal to keep that sum.
     */
    val imageSize = 670.hdp
    val imageRadius = 32.hdp
    val imageIndicatorWidth = 92.hdp
    val imageIndicatorHeight = 48.hdp
    val imageIndicatorEnd = 40.hdp
    val imageIndicatorBottom = 36.hdp
    /**
     * Zero, so this gap currently adds no space.
     */
    val imageIndicatorSlashGap = 0.hdp

    val titleHorizontal = 40.hdp
    val titleTop = 40.hdp
    val titleFontSize = 48.hsp
    val titleFontWeight = FontWeight.SemiBold
    val titleLineHeight = 64.hsp

    val scoreRowTop = 24.hdp
    val scoreFontSize = 32.hsp
    val scoreCommentGap = 8.hdp
    val commentFontSize = 28.hsp
    val recentTop = 4.hdp
    val recentFontSize = 24.hsp
    val introTop = 30.hdp
    val introFontSize = 28.hsp
    /**
     * A 40 line height on the 28 font leaves 12 of leading per line, and introBlockHeight is
     * derived from this 40.
     */
    val introLineHeight = 40.hsp
    /**
     * Two intro lines tall: 2 × introLineHeight (40) = 80. If the line height or the intended line
     * count changes, change this as well.
     */
    val introBlockHeight = 80.hdp

    val infoIconSize = 48.hdp
    val infoItemPaddingV = 20.hdp
    val infoContentGap = 24.hdp
    val infoTitleFontSize = 28.hsp
    val infoTitleFontWeight = FontWeight.Medium
    val infoTitleEmphasizedFontWeight = FontWeight.SemiBold
    val infoSubtitleFontSize = 28.hsp

    /**
     * Label width and gap take 60 + 48 = 108; subtracted from baseInfoCellMinWidth (300) that
     * leaves 192, exactly twice baseInfoValueMinWidth (96).
     */
    val baseInfoLabelWidth = 60.hdp
    val baseInfoLabelGap = 48.hdp
    val baseInfoRowGap = 18.hdp
    val baseInfoCellMinWidth = 300.hdp
    val baseInfoFontSize = 28.hsp
    val baseInfoLabelFontWeight = FontWeight.Normal
    /**
     * Each Emphasized weight here and for infoTitle and sectionTitle is one FontWeight step above
     * its plain pair: Normal to Medium, Medium to SemiBold.
     */
    val baseInfoLabelEmphasizedFontWeight = FontWeight.Medium
    val baseInfoValueMinWidth = 96.hdp

    val dailyPlanSubtitleFontSize = 24.hsp
    val dailyPlanSubtitleBottom = 24.hdp
    val dailyPlanRowGap = 14.hdp

    /**
     * Every color is written as 0xAARRGGBB with alpha FF, so all of them are fully opaque.
     */
    val colorPrimary = Color(0xFFFF4E5A)
    val colorTextMain = Color(0xFF444444)
    val colorTextDark = Color(0xFF0A0A0A)
    val colorTextHelp = Color(0xFF757575)
    val colorTextSecondary = Color(0xFF999999)
    val colorDesc = Color(0xFF717375)
    val colorImageBg = Color(0xFFF5F5F5)
    val colorSkeleton = Color(0xFFF2F2F2)
    val colorTitle = Color(0xFF1A1A1A)
    val colorPoiLabel = Color(0xFF86909C)
    val colorPoiLink = Color(0xFF2D85FF)
    val colorSceneryName = Color(0xFF222222)
    val colorSceneryScoreLabel = Color(0xFF888888)

    /**
     * Equal to sceneryImageSize (368). Keep the two in step so the image and the card stay the
     * same width.
     */
    val sceneryCardWidth = 368.hdp
    val sceneryImageSize = 368.hdp
    val sceneryImageRadius = 32.hdp
    val sceneryCardGap = 32.hdp
    val sceneryTagInset = 24.hdp
    val sceneryTagFontSize = 24.hsp
    val sceneryNameFontSize = 30.hsp
    val sceneryNameFontWeight = FontWeight.SemiBold
    val sceneryScoreFontSize = 26.hsp

    val dailyPlanRadius = 24.hdp
    val dailyPlanPaddingH = 20.hdp
    val dailyPlanPaddingV = 30.hdp
    val dailyPlanTitleFontSize = 32.hsp
    val dailyPlanTitleFontWeight = FontWeight.SemiBold
    val dailyPlanLinkFontSize = 24.hsp
    val dailyPlanPoiLabelFontWeight = FontWeight.SemiBold
    val dailyPlanPoiNameFontWeight = FontWeight.SemiBold

    /**
     * With reviewCardGap 24, each card plus its gap steps by 570 + 24 = 594.
     */
    val reviewCardWidth = 570.hdp
    val reviewCardHeight = 326.hdp
    val reviewCardPadding = 32.hdp
    val reviewCardRadius = 32.hdp
    val reviewCardGap = 24.hdp
    val reviewCardStarSize = 32.hdp
    /**
     * At 36, one size above the 32 of reviewCardStarSize.
     */
    val reviewSectionStarSize = 36.hdp
    val reviewSectionScoreFontSize = 28.hsp
    val reviewMoreButtonHeight = 96.hdp
    val reviewMoreButtonFontWeight = FontWeight.SemiBold

    val mapWrapRadius = 28.hdp
    val mapWrapBorderColor = Color(0xFFE1E6EF)
    val mapHeight = 448.hdp
    val mapWrapBottom = 16.hdp
    val mapDescPaddingV = 24.hdp
    val mapDescPaddingH = 32.hdp
    val mapDescFontSize = 24.hsp
    val mapDescLineHeight = 32.hsp
    /**
     * Same 96 as reviewMoreButtonHeight, kept as a separate literal.
     */
    val mapButtonHeight = 96.hdp
    val mapButtonTop = 32.hdp
    val mapButtonFontSize = 32.hsp
    val mapButtonFontWeight = FontWeight.SemiBold
    val mapButtonLineHeight = 42.hsp
    val mapSectionTitleFontWeight = FontWeight.SemiBold
    val mapStopFontSize = 24.hsp
    val routeEmbeddedMapMarkerSize = 276.hdp
    /**
     * A plain Float zoom level rather than a size, so it is not passed through hdp.
     */
    val routeEmbeddedMapZoom = 18f
    val routeFullscreenMapMarkerSize = 80.hdp
    val poiMapBackSize = 64.hdp
    val poiMapBackStart = 24.hdp
    val poiMapBackTop = 96.hdp
    val poiMapCloseHeight = 200.hdp
    val poiMapCloseMinWidth = 88.hdp
    val poiMapCloseTop = 200.hdp
    val poiMapCloseEnd = 6.hdp
    val tipTitleFontSize = 28.hsp
    val tipTitleFontWeight = FontWeight.SemiBold
    val tipDescFontSize = 24.hsp
    val tipDescLineHeight = 36.hsp
    val tipLinkFontSize = 28.hsp
    val tipLinkFontWeight = FontWeight.SemiBold

    val carPackageTitleFontSize = 44.hsp
    val carPackageTitleLineHeight = 56.hsp
    val carPackageBodyFontSize = 28.hsp
    val carPackageBodyLineHeight = 40.hsp
    val carPackageCardMainFontSize = 24.hsp
    val carPackageCardMainLineHeight = 36.hsp
    val carPackageCardSubFontSize = 20.hsp
    val carPackageCardSubLineHeight = 28.hsp
    val colorCarPackageCardBg = Color(0xFFFBF5F1)
    val colorCarPackageCardMain = Color(0xFF8F3C14)
    val colorCarPackageCardSub = Color(0xFFB4795F)
    val colorCarPackageBtnBg = Color(0xFFFFEDF0)

    val safeDescFontSize = 28.hsp
    val safeDescLineHeight = 40.hsp
    val safeItemFontSize = 28.hsp
    val safeItemFontWeight = FontWeight.SemiBold
    val safeButtonFontSize = 32.hsp
    val safeButtonFontWeight = FontWeight.SemiBold

    val guideDescFontSize = 28.hsp
    val guideDescLineHeight = 40.hsp

    val commentDialogHeight = 1280.hdp
    /**
     * Matches footerPaddingBottom (68), and commentDialogTitleHeight matches footerButtonHeight
     * (110); these are separate literals, so changing one pair member does not move the other.
     */
    val commentDialogPaddingBottom = 68.hdp
    val commentDialogTitleHeight = 110.hdp
    val commentDialogTitleBottom = 40.hdp
    val commentDialogCloseSize = 32.hdp
    /**
     * Top padding, close icon size and bottom padding together take 24 + 32 + 10 = 66.
     */
    val commentDialogClosePaddingTop = 24.hdp
    val commentDialogClosePaddingBottom = 10.hdp
    val commentDialogStarSize = 40.hdp
    val commentDialogItemGap = 32.hdp

    /**
     * Of the 204, 110 goes to footerButtonHeight and 68 to footerPaddingBottom, which leaves 26
     * above the buttons.
     */
    val footerHeight = 204.hdp
    val footerPaddingBottom = 68.hdp
    val footerPaddingH = 40.hdp
    val footerGap = 32.hdp
    /**
     * Outline width 238, footerGap 32 and solid minimum 408 add up to 678.
     */
    val footerOutlineWidth = 238.hdp
    val footerSolidMinWidth = 408.hdp
    val footerButtonHeight = 110.hdp
    /**
     * Same value as footerButtonHeight (110). Keep the two in step when the button height changes.
     */
    val footerButtonRadius = 110.hdp
    val footerOutlineButtonFontWeight = FontWeight.Medium

    val sectionTitleFontSize = 36.hsp
    val sectionTitleFontWeight = FontWeight.Medium
    val sectionTitleEmphasizedFontWeight = FontWeight.SemiBold
    val sectionTitleBottom = 32.hdp
    val sectionDividerColor = Color(0xFFF2F5FA)

    /**
     * Icon addresses are full URL strings used as given, with no base path joined here.
     */
    const val checkIconUrl = "https://cdn.example/capp/travel/detail/check.svg"
    const val diamondIconUrl = "https://cdn.example/capp/travel/detail/diamond.svg"
    const val commentDialogStarIconUrl = "https://cdn.example/capp/travel/detail/Star.svg"
    const val commentCloseIconUrl = "https://cdn.example/capp/travel/detail/close.svg"
    const val starIconUrl = "https://cdn.example/capp/travel/recommendRoute/star.svg"
    /**
     * The space in this file name stays percent-encoded as %20 so the string remains a valid URL.
     */
    const val routeEmbeddedMapMarkerUrl = "https://cdn.example/capp/Frame%20157.png"
    const val routeFullscreenMapMarkerUrl = "https://cdn.example/capp/poi-poi.svg"
    const val poiMapCloseIconUrl = "https://cdn.example/capp/travel/common/close-map.png"
    const val poiMapNavBackIconUrl = "https://cdn.example/capp/btnBack.png"

    const val iconCityUrl = "https://cdn.example/capp/travel/detail/city.svg"
    const val iconFeelUrl = "https://cdn.example/capp/travel/detail/feel.svg"
    const val iconTimingUrl = "https://cdn.example/capp/travel/detail/timing.svg"
}
