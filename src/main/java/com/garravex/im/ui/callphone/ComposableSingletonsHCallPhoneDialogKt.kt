package com.garravex.im.ui.callphone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garravex.im.R

/**
 * Static composable contents used by the call phone dialog.
 */
object ComposableSingletonsHCallPhoneDialogKt {
    // Close button icon of the dialog
    internal val closeIconContent: @Composable () -> Unit = {
      Image(
        painter = painterResource(id = R.drawable.h_im_urge_dialog_close),
        contentDescription = null
      )
    }

    // Label of the button that starts the multi-person voice call
    internal val startVoiceCallButtonContent: @Composable RowScope.() -> Unit = {
        Text(
          text = "发起多人语音通话",
          color = Color(4294895119),
          fontSize = 16.sp,
          fontWeight = FontWeight.W600
        )
      }

    // Small phone icon
    internal val callPhoneIconContent: @Composable () -> Unit = {
        Image(
          painter = painterResource(id = R.drawable.h_icon_call_phone),
          contentDescription = null,
          modifier = Modifier.size(16.dp)
        )
      }
  }
