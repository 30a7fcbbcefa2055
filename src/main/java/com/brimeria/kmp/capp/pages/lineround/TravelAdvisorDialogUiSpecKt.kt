/*
 * Builds Compose text styles for the advisor popup as extension functions on
 * TravelAdvisorDialogUiSpec, pairing bundled PuHuiTi font resources with sizes in hsp. The header
 * and footer button styles share the bold family, while the message style uses the regular family
 * and fixes its color to colorGold. Each function is @Composable because the resource Font call
 * must run during composition. JvmName fixes the JVM class name that holds these top-level
 * functions.
 */
@file:JvmName("TravelAdvisorDialogUiSpecKt")

package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Alibaba_PuHuiTi_Bold
import capp.shared.generated.resources.Alibaba_PuHuiTi_Regular

import cn.dalneza.kmp.theme.hsp

import org.jetbrains.compose.resources.Font

/** 标题等粗体字体族：PuHuiTi Bold + [FontWeight.Bold] */
@Composable
fun TravelAdvisorDialogUiSpec.headerTitleFontFamily(): FontFamily =
    FontFamily(Font(Res.font.Alibaba_PuHuiTi_Bold, weight = FontWeight.Bold))

/** 消息正文字体族：PuHuiTi Regular + [FontWeight.Normal] */
@Composable
fun TravelAdvisorDialogUiSpec.messageFontFamily(): FontFamily =
    FontFamily(Font(Res.font.Alibaba_PuHuiTi_Regular, weight = FontWeight.Normal))

/**
 * Unlike the message style, this takes its color from the caller. A size of 40 on a line height of
 * 56 gives 1.4 spacing. A new FontFamily is built on each call.
 */
@Composable
fun TravelAdvisorDialogUiSpec.headerTitleStyle(color: Color): TextStyle =
    TextStyle(
        color = color,
        fontSize = 40.hsp,
        fontWeight = FontWeight.Bold,
        fontFamily = headerTitleFontFamily(),
        lineHeight = 56.hsp,
    )

/**
 * Color is fixed to colorGold. A size of 28 over a line height of 40 gives about 1.43.
 */
@Composable
fun TravelAdvisorDialogUiSpec.messageTextStyle(): TextStyle =
    TextStyle(
        color = colorGold,
        fontSize = 28.hsp,
        fontWeight = FontWeight.Normal,
        fontFamily = messageFontFamily(),
        lineHeight = 40.hsp,
    )

/**
 * Reuses the bold header family. The line height of 100 matches the 100 used for
 * footerButtonHeight.
 */
@Composable
fun TravelAdvisorDialogUiSpec.footerButtonTextStyle(): TextStyle =
    TextStyle(
        color = colorWhite,
        fontSize = 32.hsp,
        fontWeight = FontWeight.Bold,
        fontFamily = headerTitleFontFamily(),
        textAlign = TextAlign.Center,
        lineHeight = 100.hsp,
    )
