package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import cn.dalneza.kmp.theme.hdp

/**
 * 定制师匹配中弹窗（Travel Advisor Matching Dialog）UI 规范：尺寸、颜色与文案常量。
 */
object TravelAdvisorDialogUiSpec {
    // —— 布局 ——

    /** 悬浮层 zIndex */
    const val OverlayZIndex = 100f

    /** 尺寸按 [hdp] 换算 */
    val PopupWidth: Dp = 590.hdp

    val PopupHeight: Dp = 680.hdp

    val PopupRadius: Dp = 40.hdp

    val PopupShadowElevation: Dp = 20.hdp

    // —— 颜色 ——

    const val HeaderBgUrl =
        "https://static.example/images/header-popup.png"

    /**
     * ARGB with alpha 0x80: black at about 50% opacity.
     */
    val ScrimColor: Color = Color(0x80000000)

    /** 标题色 #FF181A1C */
    val ColorTitle: Color = Color(0xFF181A1C)

    /** 文案金色 #FFC8A064 */
    val ColorGold: Color = Color(0xFFC8A064)

    val ColorWhite: Color = Color(0xFFFFFFFF)

    val ColorPopupBackground: Color = Color(0xFFFFFFFF)

    // —— Header ——

    val HeaderHeight: Dp = 264.hdp

    val HeaderTitleTop: Dp = 112.hdp

    val HeaderTitleStart: Dp = 48.hdp

    // —— 动画 ——

    val AnimationWidth: Dp = 240.hdp

    val AnimationHeight: Dp = 260.hdp

    /** 动画末端偏移（负值） */
    val AnimationEndOffset: Dp = (-2).hdp

    // —— Footer ——

    val FooterPaddingTop: Dp = 24.hdp

    /**
     * Applied on both sides; FooterContentWidth relies on 48 per side, 590 - 96 = 494.
     */
    val FooterPaddingHorizontal: Dp = 48.hdp

    val FooterPaddingBottom: Dp = 56.hdp

    /** 590 - 48*2 = 494 */
    val FooterContentWidth: Dp = 494.hdp

    val MessageIconSize: Dp = 30.hdp

    val MessageIconEnd: Dp = 14.hdp

    val MessageIconTop: Dp = 4.hdp

    val MessageItemSpacing: Dp = 32.hdp

    /** 文案从下方滑入的初始偏移 */
    val MessageSlideDistance: Dp = 200.hdp

    val FooterButtonWidth: Dp = 462.hdp

    val FooterButtonHeight: Dp = 100.hdp

    val FooterButtonRadius: Dp = 24.hdp

    // —— 行为 ——

    /** 倒计时秒数 */
    const val CountdownSeconds = 3

    // —— 顶部标题（Header） ——

    const val CopyTitlePrefix = "为您匹配"

    const val CopyTitleHighlight = "定制师"
    const val CopyTitleLine1 = "现在开始"
    const val CopyTitleSuffix = "帮您规划！"

    const val CopyMessageMatching = "收到你的需求,开始匹配定制师…"

    /**
     * cityName is inserted verbatim, with no trimming or fallback.
     */
    fun copyMessageGroup(cityName: String) =
        "已为您匹配到最适合${cityName}的定师，现在我们为您和定制师建群。"

    /**
     * Negative values are clamped, so -2 renders as 0 seconds; zero and positive values pass
     * through unchanged.
     */
    fun copyFooterCountdown(seconds: Int) =
        "预计 ${seconds.coerceAtLeast(0)} 秒内完成"


}
