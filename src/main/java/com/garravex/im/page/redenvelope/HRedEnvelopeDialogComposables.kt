/*
 * Draws a 20 sp pale-gold 已到账 (credited) label; as a RowScope extension it can only be called
 * inside a Row.
 */
package com.garravex.im.page.redenvelope

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.ArrivedLabel() {
    Text(text = "已到账", color = Color(0xFFFFEAB8), fontSize = 20.sp)
}
