package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Layout lengths are given in hdp and text sizes and line heights in hsp. Mixing the two units
 * would scale text and spacing differently.
 */
object LineRoadDetailUiSpec {
    const val BackIconUrl = "https://cdn.example/capp/cappStatic/icon/back.svg"

    val PageHorizontal = 40.hdp
    val ContentTopPadding = 24.hdp
    val ContentBottomPadding = 260.hdp

    /**
     * With PageHorizontal on both sides this totals 40 + 670 + 40 = 750.hdp. Change it together
     * with PageHorizontal to keep that sum.
     */
    val ImageSize = 670.hdp
    val ImageRadius = 32.hdp
    val ImageIndicatorWidth = 92.hdp
    val ImageIndicatorHeight = 48.hdp
    val ImageIndicatorEnd = 40.hdp
    val ImageIndicatorBottom = 36.hdp
    val ImageIndicatorSlashGap = 0.hdp

    val TitleHorizontal = 40.hdp
    val TitleTop = 40.hdp
    val TitleFontSize = 48.hsp
    val TitleFontWeight = FontWeight.SemiBold
    val TitleLineHeight = 64.hsp

    val ScoreRowTop = 24.hdp
    val ScoreFontSize = 32.hsp
    val ScoreCommentGap = 8.hdp
    val CommentFontSize = 28.hsp
    val RecentTop = 4.hdp
    val RecentFontSize = 24.hsp
    val IntroTop = 30.hdp
    val IntroFontSize = 28.hsp
    val IntroLineHeight = 40.hsp
    /**
     * Two intro lines tall: 2 × IntroLineHeight (40) = 80. If the line height or the intended line
     * count changes, change this as well.
     */
    val IntroBlockHeight = 80.hdp

    val InfoIconSize = 48.hdp
    val InfoItemPaddingV = 20.hdp
    val InfoContentGap = 24.hdp
    val InfoTitleFontSize = 28.hsp
    val InfoTitleFontWeight = FontWeight.Medium
    val InfoTitleEmphasizedFontWeight = FontWeight.SemiBold
    val InfoSubtitleFontSize = 28.hsp

    val BaseInfoLabelWidth = 60.hdp
    val BaseInfoLabelGap = 48.hdp
    val BaseInfoRowGap = 18.hdp
    val BaseInfoCellMinWidth = 300.hdp
    val BaseInfoFontSize = 28.hsp
    val BaseInfoLabelFontWeight = FontWeight.Normal
    val BaseInfoLabelEmphasizedFontWeight = FontWeight.Medium
    val BaseInfoValueMinWidth = 96.hdp

    val DailyPlanSubtitleFontSize = 24.hsp
    val DailyPlanSubtitleBottom = 24.hdp
    val DailyPlanRowGap = 14.hdp

    /**
     * ARGB literals whose leading FF makes every color in this object fully opaque.
     */
    val ColorPrimary = Color(0xFFFF4E5A)
    val ColorTextMain = Color(0xFF444444)
    val ColorTextDark = Color(0xFF0A0A0A)
    val ColorTextHelp = Color(0xFF757575)
    val ColorTextSecondary = Color(0xFF999999)
    val ColorDesc = Color(0xFF717375)
    val ColorImageBg = Color(0xFFF5F5F5)
    val ColorSkeleton = Color(0xFFF2F2F2)
    val ColorTitle = Color(0xFF1A1A1A)
    val ColorPoiLabel = Color(0xFF86909C)
    val ColorPoiLink = Color(0xFF2D85FF)
    val ColorSceneryName = Color(0xFF222222)
    val ColorSceneryScoreLabel = Color(0xFF888888)

    /**
     * Equal to SceneryImageSize (368). Keep the two in step so the image and the card stay the
     * same width.
     */
    val SceneryCardWidth = 368.hdp
    val SceneryImageSize = 368.hdp
    val SceneryImageRadius = 32.hdp
    val SceneryCardGap = 32.hdp
    val SceneryTagInset = 24.hdp
    val SceneryTagFontSize = 24.hsp
    val SceneryNameFontSize = 30.hsp
    val SceneryNameFontWeight = FontWeight.SemiBold
    val SceneryScoreFontSize = 26.hsp

    val DailyPlanRadius = 24.hdp
    val DailyPlanPaddingH = 20.hdp
    val DailyPlanPaddingV = 30.hdp
    val DailyPlanTitleFontSize = 32.hsp
    val DailyPlanTitleFontWeight = FontWeight.SemiBold
    val DailyPlanLinkFontSize = 24.hsp
    val DailyPlanPoiLabelFontWeight = FontWeight.SemiBold
    val DailyPlanPoiNameFontWeight = FontWeight.SemiBold

    val ReviewCardWidth = 570.hdp
    val ReviewCardHeight = 326.hdp
    val ReviewCardPadding = 32.hdp
    val ReviewCardRadius = 32.hdp
    val ReviewCardGap = 24.hdp
    val ReviewCardStarSize = 32.hdp
    val ReviewSectionStarSize = 36.hdp
    val ReviewSectionScoreFontSize = 28.hsp
    val ReviewMoreButtonHeight = 96.hdp
    val ReviewMoreButtonFontWeight = FontWeight.SemiBold

    val MapWrapRadius = 28.hdp
    val MapWrapBorderColor = Color(0xFFE1E6EF)
    val MapHeight = 448.hdp
    val MapWrapBottom = 16.hdp
    val MapDescPaddingV = 24.hdp
    val MapDescPaddingH = 32.hdp
    val MapDescFontSize = 24.hsp
    val MapDescLineHeight = 32.hsp
    val MapButtonHeight = 96.hdp
    val MapButtonTop = 32.hdp
    val MapButtonFontSize = 32.hsp
    val MapButtonFontWeight = FontWeight.SemiBold
    val MapButtonLineHeight = 42.hsp
    val MapSectionTitleFontWeight = FontWeight.SemiBold
    val MapStopFontSize = 24.hsp
    val RouteEmbeddedMapMarkerSize = 276.hdp
    /**
     * A plain Float zoom level, not an hdp or hsp dimension, so it does not go through the scaling
     * applied to the values around it.
     */
    val RouteEmbeddedMapZoom = 18f
    val RouteFullscreenMapMarkerSize = 80.hdp
    val PoiMapBackSize = 64.hdp
    val PoiMapBackStart = 24.hdp
    val PoiMapBackTop = 96.hdp
    val PoiMapCloseHeight = 200.hdp
    val PoiMapCloseMinWidth = 88.hdp
    val PoiMapCloseTop = 200.hdp
    val PoiMapCloseEnd = 6.hdp
    val TipTitleFontSize = 28.hsp
    val TipTitleFontWeight = FontWeight.SemiBold
    val TipDescFontSize = 24.hsp
    val TipDescLineHeight = 36.hsp
    val TipLinkFontSize = 28.hsp
    val TipLinkFontWeight = FontWeight.SemiBold

    val CarPackageTitleFontSize = 44.hsp
    val CarPackageTitleLineHeight = 56.hsp
    val CarPackageBodyFontSize = 28.hsp
    val CarPackageBodyLineHeight = 40.hsp
    val CarPackageCardMainFontSize = 24.hsp
    val CarPackageCardMainLineHeight = 36.hsp
    val CarPackageCardSubFontSize = 20.hsp
    val CarPackageCardSubLineHeight = 28.hsp
    val ColorCarPackageCardBg = Color(0xFFFBF5F1)
    val ColorCarPackageCardMain = Color(0xFF8F3C14)
    val ColorCarPackageCardSub = Color(0xFFB4795F)
    val ColorCarPackageBtnBg = Color(0xFFFFEDF0)

    val SafeDescFontSize = 28.hsp
    val SafeDescLineHeight = 40.hsp
    val SafeItemFontSize = 28.hsp
    val SafeItemFontWeight = FontWeight.SemiBold
    val SafeButtonFontSize = 32.hsp
    val SafeButtonFontWeight = FontWeight.SemiBold

    val GuideDescFontSize = 28.hsp
    val GuideDescLineHeight = 40.hsp

    val CommentDialogHeight = 1280.hdp
    val CommentDialogPaddingBottom = 68.hdp
    val CommentDialogTitleHeight = 110.hdp
    val CommentDialogTitleBottom = 40.hdp
    val CommentDialogCloseSize = 32.hdp
    val CommentDialogClosePaddingTop = 24.hdp
    val CommentDialogClosePaddingBottom = 10.hdp
    val CommentDialogStarSize = 40.hdp
    val CommentDialogItemGap = 32.hdp

    /**
     * Of the 204, 110 goes to FooterButtonHeight and 68 to FooterPaddingBottom, which leaves 26
     * above the buttons.
     */
    val FooterHeight = 204.hdp
    val FooterPaddingBottom = 68.hdp
    val FooterPaddingH = 40.hdp
    val FooterGap = 32.hdp
    val FooterOutlineWidth = 238.hdp
    val FooterSolidMinWidth = 408.hdp
    val FooterButtonHeight = 110.hdp
    /**
     * Same value as FooterButtonHeight (110). Keep the two in step when the button height changes.
     */
    val FooterButtonRadius = 110.hdp
    val FooterOutlineButtonFontWeight = FontWeight.Medium

    val SectionTitleFontSize = 36.hsp
    val SectionTitleFontWeight = FontWeight.Medium
    val SectionTitleEmphasizedFontWeight = FontWeight.SemiBold
    val SectionTitleBottom = 32.hdp
    val SectionDividerColor = Color(0xFFF2F5FA)

    const val CheckIconUrl = "https://cdn.example/capp/travel/detail/check.svg"
    const val DiamondIconUrl = "https://cdn.example/capp/travel/detail/diamond.svg"
    const val CommentDialogStarIconUrl = "https://cdn.example/capp/travel/detail/Star.svg"
    const val CommentCloseIconUrl = "https://cdn.example/capp/travel/detail/close.svg"
    const val StarIconUrl = "https://cdn.example/capp/travel/recommendRoute/star.svg"
    /**
     * Already percent-encoded (%20 is a space). Pass it through as is, because encoding it again
     * would turn it into %2520 and break the path.
     */
    const val RouteEmbeddedMapMarkerUrl = "https://cdn.example/capp/Frame%20157.png"
    const val RouteFullscreenMapMarkerUrl = "https://cdn.example/capp/poi-poi.svg"
    const val PoiMapCloseIconUrl = "https://cdn.example/capp/travel/common/close-map.png"
    const val PoiMapNavBackIconUrl = "https://cdn.example/capp/btnBack.png"

    const val IconCityUrl = "https://cdn.example/capp/travel/detail/city.svg"
    const val IconFeelUrl = "https://cdn.example/capp/travel/detail/feel.svg"
    const val IconTimingUrl = "https://cdn.example/capp/travel/detail/timing.svg"
}
