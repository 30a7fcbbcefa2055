package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import cn.dalneza.kmp.theme.hsp

/**
 * 按 POI 类型区分的详情页文字样式。
 */
internal object PoiDetailH5Styles {
    /**
     * Underlined copy of the 16 emphasized title. Landscape and dine use it as blockTitle; hotel
     * uses the plain one.
     */
    private val reviewsLinkBase = poiDetailTitle16Emphasized.copy(
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Landscape and dine differ only in sectionHeading: the emphasized 24 style here, the plain 24
     * style in dine.
     */
    val landscape: PoiDetailSectionStyles =
        PoiDetailSectionStyles(
            sectionHeading = poiDetailTitle24Emphasized,
            blockTitle = reviewsLinkBase,
            infoEmphasized = poiDetailTitle18,
            info = poiDetailTitle18Emphasized,
            infoMuted = poiDetailTitle14Emphasized,
            infoMutedSecondary = poiDetailTitle14Emphasized,
            tag = poiDetailTitle18Emphasized,
            rowTitleGrayEmphasized = poiDetailTitle14DarkEmphasized,
            rowDescGrayEmphasized = poiDetailTitle18GrayEmphasized,
            mealLine = poiDetailTitle18GrayEmphasized,
            mealValue = poiDetailTitle18Emphasized,
            mealHint = poiDetailTitle14DarkEmphasized,
        )

    val dine: PoiDetailSectionStyles =
        PoiDetailSectionStyles(
            sectionHeading = poiDetailTitle24,
            blockTitle = reviewsLinkBase,
            infoEmphasized = poiDetailTitle18,
            info = poiDetailTitle18Emphasized,
            infoMuted = poiDetailTitle14Emphasized,
            infoMutedSecondary = poiDetailTitle14Emphasized,
            tag = poiDetailTitle18Emphasized,
            rowTitleGrayEmphasized = poiDetailTitle14DarkEmphasized,
            rowDescGrayEmphasized = poiDetailTitle18GrayEmphasized,
            mealLine = poiDetailTitle18GrayEmphasized,
            mealValue = poiDetailTitle18Emphasized,
            mealHint = poiDetailTitle14DarkEmphasized,
        )

    /**
     * Hotel is the only kind whose infoEmphasized is the emphasized 18 style and whose blockTitle
     * is not underlined.
     */
    val hotel: PoiDetailSectionStyles =
        PoiDetailSectionStyles(
            sectionHeading = poiDetailTitle24Emphasized,
            blockTitle = poiDetailTitle16Emphasized,
            infoEmphasized = poiDetailTitle18Emphasized,
            info = poiDetailTitle18Emphasized,
            infoMuted = poiDetailTitle14Emphasized,
            infoMutedSecondary = poiDetailTitle14Emphasized,
            tag = poiDetailTitle18Emphasized,
            rowTitleGrayEmphasized = poiDetailTitle14DarkEmphasized,
            rowDescGrayEmphasized = poiDetailTitle18GrayEmphasized,
            mealLine = poiDetailTitle18GrayEmphasized,
            mealValue = poiDetailTitle18Emphasized,
            mealHint = poiDetailTitle14DarkEmphasized,
        )

    /**
     * The when has no else branch, so a new PoiDetailKind will not compile until it is mapped
     * here.
     */
    fun forKind(kind: PoiDetailKind): PoiDetailSectionStyles =
        when (kind) {
            PoiDetailKind.Landscape -> landscape
            PoiDetailKind.Dine -> dine
            PoiDetailKind.Hotel -> hotel
        }

    /** 酒店介绍：14 号正文，行高 40 */
    val hotelIntroduction: TextStyle =
        poiDetailText14.copy(lineHeight = 40.hsp)

    /** 酒店评分数值：28 号，SemiBold，颜色 [PoiDetailColors.TextClosed] */
    val hotelRatingValue: TextStyle =
        androidx.compose.ui.text.TextStyle(
            color = PoiDetailColors.TextClosed,
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 40.hsp,
        )

    /** 酒店评分人数：28 号，常规字重，`#9796A1` */
    val hotelRatingCount: TextStyle =
        androidx.compose.ui.text.TextStyle(
            color = Color(0xFF9796A1),
            fontSize = 28.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 40.hsp,
        )
}
