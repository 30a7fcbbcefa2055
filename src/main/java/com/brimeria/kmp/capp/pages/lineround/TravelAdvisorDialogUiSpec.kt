/*
 * Holds the fixed sizes, colors and Chinese copy for the advisor matching popup, with every size
 * in Dp built through hdp from a design-unit number. All values are read-only and shared. Only the
 * two functions at the end compute anything, building copy from a city name or a seconds count.
 */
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
    const val overlayZIndex = 100f

    /** 尺寸按 [hdp] 换算 */
    val popupWidth: Dp = 590.hdp

    val popupHeight: Dp = 680.hdp

    val popupRadius: Dp = 40.hdp

    val popupShadowElevation: Dp = 20.hdp

    // —— 颜色 ——

    const val headerBgUrl =
        "https://static.example/images/header-popup.png"

    /**
     * ARGB black with alpha 0x80 (128 of 255, about half opacity), so the page behind the popup
     * stays visible but dimmed.
     */
    val scrimColor: Color = Color(0x80000000)

    /** 标题色 #FF181A1C */
    val colorTitle: Color = Color(0xFF181A1C)

    /** 文案金色 #FFC8A064 */
    val colorGold: Color = Color(0xFFC8A064)

    val colorWhite: Color = Color(0xFFFFFFFF)

    val colorPopupBackground: Color = Color(0xFFFFFFFF)

    // —— Header ——

    val headerHeight: Dp = 264.hdp

    val headerTitleTop: Dp = 112.hdp

    val headerTitleStart: Dp = 48.hdp

    // —— 动画 ——

    val animationWidth: Dp = 240.hdp

    val animationHeight: Dp = 260.hdp

    /** 动画末端偏移（负值） */
    val animationEndOffset: Dp = (-2).hdp

    // —— Footer ——

    val footerPaddingTop: Dp = 24.hdp

    /**
     * Applied on both sides; footerContentWidth relies on 48 per side, 590 - 96 = 494.
     */
    val footerPaddingHorizontal: Dp = 48.hdp

    val footerPaddingBottom: Dp = 56.hdp

    /** 590 - 48*2 = 494 */
    val footerContentWidth: Dp = 494.hdp

    val messageIconSize: Dp = 30.hdp

    val messageIconEnd: Dp = 14.hdp

    val messageIconTop: Dp = 4.hdp

    val messageItemSpacing: Dp = 32.hdp

    /** 文案从下方滑入的初始偏移 */
    val messageSlideDistance: Dp = 200.hdp

    /**
     * At 462 the button is 32 narrower than footerContentWidth of 494.
     */
    val footerButtonWidth: Dp = 462.hdp

    val footerButtonHeight: Dp = 100.hdp

    val footerButtonRadius: Dp = 24.hdp

    // —— 行为 ——

    /** 倒计时秒数 */
    const val countdownSeconds = 3

    // —— 顶部标题（Header） ——

    const val copyTitlePrefix = "为您匹配"

    const val copyTitleHighlight = "定制师"
    const val copyTitleLine1 = "现在开始"
    const val copyTitleSuffix = "帮您规划！"

    const val copyMessageMatching = "收到你的需求,开始匹配定制师…"

    /**
     * Inserts cityName unchanged into the middle of the sentence, with no trimming or formatting.
     */
    fun copyMessageGroup(cityName: String) =
        "已为您匹配到最适合${cityName}的定师，现在我们为您和定制师建群。"

    /**
     * Negative counts are clamped to 0, so seconds = -2 yields "预计 0 秒内完成" instead of showing a
     * negative number.
     */
    fun copyFooterCountdown(seconds: Int) =
        "预计 ${seconds.coerceAtLeast(0)} 秒内完成"


}
