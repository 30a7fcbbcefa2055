/*
 * Holds two small private composables for the urge dialog: a close icon drawn from
 * h_im_urge_dialog_close, and a 12 sp red 催回复 label that, as a RowScope extension, can only be
 * placed inside a Row.
 */
package com.garravex.im.page.urge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.garravex.im.R

@Composable
private fun UrgeCloseIcon() {
    Image(painter = painterResource(id = R.drawable.h_im_urge_dialog_close), contentDescription = null)
}

@Composable
private fun RowScope.UrgeReplyLabel() {
    Text(text = "催回复", color = Color(0xFFFF4E5A), fontSize = 12.sp, fontWeight = FontWeight.W500)
}
