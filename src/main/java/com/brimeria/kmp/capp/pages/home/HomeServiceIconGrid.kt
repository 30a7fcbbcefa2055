/*
 * Draws a white card with rounded corners holding one evenly spaced row of service entries, each
 * an icon above a label. On a tap it reports the entry and that entry's center point in root
 * coordinates. HomeServiceIconGrid lays out the row and wraps each card's click to attach the
 * card's ServiceIconData. ServiceIconCard records its own center each time layout places it and
 * passes that point up when tapped. The default list lets the grid render with no arguments.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.font.FontWeight
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_enter_daily
import capp.shared.generated.resources.ic_home_enter_line
import capp.shared.generated.resources.ic_home_enter_pickup
import capp.shared.generated.resources.ic_home_enter_rent
import capp.shared.generated.resources.ic_home_enter_send
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import org.jetbrains.compose.resources.painterResource

/**
 * Entries appear left to right in this order; the row does not wrap, so every entry must fit in
 * one line of width.
 */
private val SERVICE_ICONS = listOf(
  ServiceIconData("接机", Res.drawable.ic_home_enter_pickup),
  ServiceIconData("送机", Res.drawable.ic_home_enter_send),
  ServiceIconData("接送站", Res.drawable.ic_home_enter_rent),
  ServiceIconData("按天包车", Res.drawable.ic_home_enter_daily),
  ServiceIconData("线路包车", Res.drawable.ic_home_enter_line),
)

/**
 * onItemClicked receives the tapped entry plus its center x and y in root pixels; by default it
 * ignores the call.
 */
@Composable
fun HomeServiceIconGrid(
    icons: List<ServiceIconData> = SERVICE_ICONS,
    onItemClicked: (ServiceIconData, Float, Float) -> Unit = { _, _, _ -> },
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the white fill is cut to the rounded corners, and padding
    // comes after it so the padded band is painted white too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(40.hdp))
            .background(Color.White)
            .padding(vertical = 32.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each card's two-argument callback is wrapped to add its own data, so the card never
            // needs to know about the list or its index.
            icons.forEach { data ->
                ServiceIconCard(
                    data = data,
                    onClick = { centerX, centerY ->
                        onItemClicked(data, centerX, centerY)
                    }
                )
            }
        }
    }
}

@Composable
private fun ServiceIconCard(
    data: ServiceIconData,
    onClick: (Float, Float) -> Unit = { _, _ -> },
) {
    // Center of the card in root coordinates, passed to onClick
    var center by remember { mutableStateOf(Offset.Zero) }
    
    Column(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                val posInRoot = coordinates.positionInRoot()
                // The center is the top-left corner plus half the size. For example, a card at
                // (100, 400) measuring 80×120 px gives (140, 460). This is recomputed on every
                // global reposition, so it follows the card if the card moves.
                center = Offset(
                    posInRoot.x + coordinates.size.width / 2f,
                    posInRoot.y + coordinates.size.height / 2f
                )
            }
            .noRippleClickable {
                // Sends the most recently stored center rather than measuring at tap time.
                onClick(center.x, center.y)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The null description leaves the icon unlabeled for accessibility; the Text below carries
        // the entry's name.
        Image(
            painter = painterResource(data.icon),
            contentDescription = null,
            modifier = Modifier.size(78.hdp)
        )
        Spacer(modifier = Modifier.height(12.hdp))
        Text(
            text = data.label,
            color = Color(0xFF333333),
            fontSize = 24.hsp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Uses every default, so it shows the five built-in entries and does nothing on taps.
 */
@Composable
fun HomeServiceIconGridPreview() {
    HomeServiceIconGrid()
}
