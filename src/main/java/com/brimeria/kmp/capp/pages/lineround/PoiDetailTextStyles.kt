/*
 * Defines the detail pages' text styles as property getters. Each getter calls poiStyle, which
 * turns the design numbers into an hsp font size and line height and adds a colour from
 * PoiDetailColors and a font weight. Every read therefore builds a new TextStyle. The names pair a
 * size with a role: Text styles use the body colours, Title styles use the title colour, and the
 * Emphasized suffix raises the weight.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hsp

// Text styles of the POI detail pages. The number is the H5 page's px size; on the 750-wide
// design that is twice as many hsp. Getters, so each read follows the current hScale.

private fun poiStyle(size: Int, lineHeight: Int, color: androidx.compose.ui.graphics.Color, weight: FontWeight) =
    TextStyle(color = color, fontSize = size.hsp, lineHeight = lineHeight.hsp, fontWeight = weight)

/**
 * 24 on 34 gives a 24hsp font on a 34hsp line. The three 12 styles differ only in colour: main,
 * help and rank.
 */
internal val poiDetailText12: TextStyle get() = poiStyle(24, 34, PoiDetailColors.TextMain, FontWeight.Normal)
internal val poiDetailText12Tip: TextStyle get() = poiStyle(24, 34, PoiDetailColors.TextHelp, FontWeight.Normal)
internal val poiDetailText12Rank: TextStyle get() = poiStyle(24, 34, PoiDetailColors.TextRank, FontWeight.Normal)
internal val poiDetailText14: TextStyle get() = poiStyle(28, 40, PoiDetailColors.TextBody, FontWeight.Normal)
internal val poiDetailText16: TextStyle get() = poiStyle(32, 44, PoiDetailColors.TextMain, FontWeight.Normal)
/**
 * Same size as poiDetailText14 but Medium weight and the main colour. Every Emphasized variant
 * keeps its plain counterpart's size.
 */
internal val poiDetailTitle14Emphasized: TextStyle get() = poiStyle(28, 40, PoiDetailColors.TextMain, FontWeight.Medium)
internal val poiDetailTitle14DarkEmphasized: TextStyle get() = poiStyle(28, 40, PoiDetailColors.TextDark, FontWeight.Medium)
internal val poiDetailTitle16: TextStyle get() = poiStyle(32, 44, PoiDetailColors.TitleMain, FontWeight.Normal)
internal val poiDetailTitle16Emphasized: TextStyle get() = poiStyle(32, 44, PoiDetailColors.TitleMain, FontWeight.Medium)
internal val poiDetailTitle18: TextStyle get() = poiStyle(36, 50, PoiDetailColors.TitleMain, FontWeight.Normal)
internal val poiDetailTitle18Emphasized: TextStyle get() = poiStyle(36, 50, PoiDetailColors.TitleMain, FontWeight.Medium)
/**
 * Same size and weight as poiDetailTitle18Emphasized, in the secondary colour instead of the title
 * colour.
 */
internal val poiDetailTitle18GrayEmphasized: TextStyle get() = poiStyle(36, 50, PoiDetailColors.TextSecondary, FontWeight.Medium)
internal val poiDetailTitle24: TextStyle get() = poiStyle(48, 66, PoiDetailColors.TitleMain, FontWeight.Normal)
/**
 * The only style set to SemiBold. All the other emphasized styles are Medium.
 */
internal val poiDetailTitle24Emphasized: TextStyle get() = poiStyle(48, 66, PoiDetailColors.TitleMain, FontWeight.SemiBold)
