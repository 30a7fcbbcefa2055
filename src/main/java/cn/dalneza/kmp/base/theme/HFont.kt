package cn.dalneza.kmp.base.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

import cn.dalneza.kmp.base.platform.pingFangFontFamily

/** 全局字体规范：PingFang SC（系统字体） */
fun pingFangTextStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
): TextStyle = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = pingFangFontFamily,
    letterSpacing = letterSpacing,
    textAlign = textAlign ?: TextAlign.Unspecified,
    lineHeight = lineHeight,
)
