/*
 * Wraps a Jetpack Compose title bar in a classic FrameLayout so it can be placed where ordinary
 * Views are used. The init block attaches a ComposeView whose content is HTitleBarView. That
 * composable draws a white box with a fixed, centred title and a back icon button. Tapping the
 * button finishes the hosting activity.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.tencent.qcloud.tuikit.timcommon.R

/**
 * The (Context, AttributeSet?) constructor lets the bar be inflated from XML.
 */
class HTitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        val composeView = ComposeView(context)
        composeView.setContent {
            HTitleBarView()
        }
        addView(composeView)
    }

    @Composable
    fun HTitleBarView() {
        // TopStart alignment places the IconButton, which sets no alignment of its own, in the
        // top-left corner; the Text overrides this with Center.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "详细资料",
                color = Color(0xFF1A1A1A),
                fontSize = 17.sp,
                fontWeight = FontWeight(500),
            )

            // The activity is finished only when the view's context is itself an
            // AppCompatActivity; with any other context, such as a wrapper, the tap does nothing.
            IconButton(onClick = {
                if (context is AppCompatActivity) {
                    (context as AppCompatActivity).finish()
                }
            }) {
                Image(painter = painterResource(id = R.drawable.core_title_bar_back_light), contentDescription = null)
            }
        }
    }
}
