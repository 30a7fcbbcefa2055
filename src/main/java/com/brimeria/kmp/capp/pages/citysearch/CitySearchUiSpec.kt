/*
 * Collects the fixed design values for the city search page in one object: dimensions in hdp, text
 * sizes in hsp, the tab pager animation, remote icon URLs and colours. All values are set once and
 * the object holds no mutable state.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

object CitySearchUiSpec {
    // 搜索栏：间距与控件尺寸
    val SearchBarPaddingH = 32.hdp
    val SearchBarPaddingV = 16.hdp
    val SearchInputHeight = 80.hdp
    val SearchInputRadius = 8.hdp
    val SearchInputPaddingH = 24.hdp
    val SearchInputPaddingV = 20.hdp
    val SearchBackSize = 48.hdp
    val SearchBackEndGap = 32.hdp
    val SearchIconSize = 40.hdp
    val SearchIconEndGap = 16.hdp
    val SearchIconBottomNudge = 4.hdp
    /**
     * The clear icon's size and its slot are both 32, so the icon fills its slot exactly.
     */
    val SearchClearSize = 32.hdp
    val SearchClearSlot = 32.hdp
    val SearchCancelStartGap = 32.hdp
    val SearchCancelFontSize = 28.hsp
    val SearchInputFontSize = 28.hsp

    // Tab
    val TabHeight = 80.hdp
    val TabListPaddingH = 120.hdp
    val TabItemWidth = 250.hdp
    val TabFontSize = 28.hsp
    val TabIndicatorWidth = 48.hdp
    val TabIndicatorHeight = 4.hdp
    /**
     * At 30 this radius is more than half the 4-high indicator, so as a corner radius it rounds
     * the ends fully.
     */
    val TabIndicatorRadius = 30.hdp
    /**
     * A Double literal, so hdp also accepts Double values, not only Int.
     */
    val TabBorderWidth = 1.0.hdp
    /** 切页动画：480ms，标准缓动 */
    val TabPagerSnapAnimation = tween<Float>(durationMillis = 480, easing = FastOutSlowInEasing)

    // 分组导航
    val SidebarWidth = 196.hdp
    val SidebarItemHeight = 88.hdp
    val SidebarItemGap = 8.hdp
    val SidebarFontSize = 28.hsp
    val SidebarLineHeight = 38.hsp

    // 城市列表
    val ContentPadding = 24.hdp
    val ContentPaddingStart = 32.hdp
    val GroupTitleFontSize = 28.hsp
    val GroupTitleLineHeight = 38.hsp
    val GroupTitleBottom = 24.hdp
    val GroupBottom = 32.hdp
    val ContentBottomSpacer = 200.hdp
    val CityChipHeight = 72.hdp
    val CityChipRadius = 8.hdp
    val CityChipPaddingH = 24.hdp
    val CityChipPaddingV = 16.hdp
    val CityChipGap = 16.hdp
    val CityChipFontSize = 26.hsp
    val CityChipLineHeight = 40.hsp

    // 搜索结果
    val SearchResultHeight = 84.hdp
    val SearchResultPaddingStart = 52.hdp
    val SearchResultPaddingEnd = 40.hdp
    val SearchResultIconSize = 34.hdp
    val SearchResultGap = 12.hdp
    val SearchResultTitleFontSize = 26.hsp
    /**
     * Two larger than the 26 title size, so highlighted keyword text stands out from the rest of
     * the title.
     */
    val SearchResultHighlightFontSize = 28.hsp
    val SearchResultTypeFontSize = 24.hsp
    val SearchResultTypeLineHeight = 32.hsp

    // 空状态
    val EmptyPaddingH = 88.hdp
    val EmptyFontSize = 24.hsp
    val EmptyLineHeight = 32.hsp
    val EmptyTop = 24.hdp

    // 资源 URL
    const val SearchIconUrl = "https://assets.example/capp/travel/common/search.svg"
    const val BackIconUrl = "https://assets.example/capp/cappStatic/icon/back.svg"
    const val ClearIconUrl = "https://assets.example/capp/travel/diyRoute/clear.svg"
    const val LocationDotIconUrl = "https://assets.example/capp/travel/recommendRoute/location-dot.svg"

    // 颜色
    val ColorPrimary = Color(0xFFFF4E5A)
    val ColorTitle = Color(0xFF1A1A1A)
    val ColorTextMain = Color(0xFF444444)
    val ColorTextHelp = Color(0xFF757575)
    val ColorTextType = Color(0xFF8792A4)
    val ColorPageBg = Color(0xFFF3F6F7)
    val ColorSidebarBg = Color(0xFFF6F8F9)
    val ColorSearchInputBg = Color(0xFFF5F7F8)
    val ColorChipBg = Color(0xFFF5F7F8)
    val ColorChipActiveBg = Color(0xFFFFEDF0)
    val ColorPlaceholder = Color(0xFFCCCCCC)
    val ColorTabBorder = Color(0xFFF2F5FA)
    val ColorSearchResultNormal = Color(0xFF000000)
}
