/*
 * Maps each POI kind to a PoiDetailSectionStyles bundle of title, link and status text styles,
 * built from the shared poiDetailTitle* styles, and adds three hotel-only styles sized in hsp with
 * a 40 line height. Callers pick a bundle through forKind. The three bundles are eager vals, so
 * every call for the same kind returns the same instance. Apart from the differences noted on
 * landscape and hotel, the bundles assign identical styles to guide, open status, service tips,
 * trip types, policy and check-in fields. The hotel introduction, rating value and rating count
 * styles are separate fields and are not part of any bundle.
 */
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
     * Underlined copy of the 16 emphasized title. Landscape and dine use it as reviewsLink; hotel
     * uses the plain one.
     */
    private val reviewsLinkBase = poiDetailTitle16Emphasized.copy(
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Landscape and dine differ only in poiName: the emphasized 24 style here, the plain 24
     * style in dine.
     */
    val landscape: PoiDetailSectionStyles =
        PoiDetailSectionStyles(
            poiName = poiDetailTitle24Emphasized,
            reviewsLink = reviewsLinkBase,
            featureTitle = poiDetailTitle18,
            guideTitle = poiDetailTitle18Emphasized,
            guideLink = poiDetailTitle14Emphasized,
            openStatus = poiDetailTitle14Emphasized,
            serviceTipsTitle = poiDetailTitle18Emphasized,
            serviceTipItemTitle = poiDetailTitle14DarkEmphasized,
            tripTypesTitle = poiDetailTitle18GrayEmphasized,
            policyTitle = poiDetailTitle18GrayEmphasized,
            checkInSectionTitle = poiDetailTitle18Emphasized,
            checkInItemTitle = poiDetailTitle14DarkEmphasized,
        )

    /**
     * Dine shares the single reviewsLinkBase instance with landscape. It also uses the plain 18
     * featureTitle, which hotel alone replaces with the emphasized one.
     */
    val dine: PoiDetailSectionStyles =
        PoiDetailSectionStyles(
            poiName = poiDetailTitle24,
            reviewsLink = reviewsLinkBase,
            featureTitle = poiDetailTitle18,
            guideTitle = poiDetailTitle18Emphasized,
            guideLink = poiDetailTitle14Emphasized,
            openStatus = poiDetailTitle14Emphasized,
            serviceTipsTitle = poiDetailTitle18Emphasized,
            serviceTipItemTitle = poiDetailTitle14DarkEmphasized,
            tripTypesTitle = poiDetailTitle18GrayEmphasized,
            policyTitle = poiDetailTitle18GrayEmphasized,
            checkInSectionTitle = poiDetailTitle18Emphasized,
            checkInItemTitle = poiDetailTitle14DarkEmphasized,
        )

    /**
     * Hotel is the only kind whose featureTitle is the emphasized 18 style and whose reviewsLink
     * is not underlined.
     */
    val hotel: PoiDetailSectionStyles =
        PoiDetailSectionStyles(
            poiName = poiDetailTitle24Emphasized,
            reviewsLink = poiDetailTitle16Emphasized,
            featureTitle = poiDetailTitle18Emphasized,
            guideTitle = poiDetailTitle18Emphasized,
            guideLink = poiDetailTitle14Emphasized,
            openStatus = poiDetailTitle14Emphasized,
            serviceTipsTitle = poiDetailTitle18Emphasized,
            serviceTipItemTitle = poiDetailTitle14DarkEmphasized,
            tripTypesTitle = poiDetailTitle18GrayEmphasized,
            policyTitle = poiDetailTitle18GrayEmphasized,
            checkInSectionTitle = poiDetailTitle18Emphasized,
            checkInItemTitle = poiDetailTitle14DarkEmphasized,
        )

    /**
     * The when covers every PoiDetailKind with no else branch, so adding an enum constant stops
     * compilation until a bundle is mapped here. For example, Dine returns dine, whose poiName is
     * the plain 24 style.
     */
    fun forKind(kind: PoiDetailKind): PoiDetailSectionStyles =
        when (kind) {
            // Landscape and Hotel both get the emphasized 24 poiName, but only Landscape pairs it
            // with the underlined reviews link.
            PoiDetailKind.Landscape -> landscape
            PoiDetailKind.Dine -> dine
            // The hotelIntroduction and hotelRatingValue/Count styles below are read directly, not
            // through this mapping.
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
