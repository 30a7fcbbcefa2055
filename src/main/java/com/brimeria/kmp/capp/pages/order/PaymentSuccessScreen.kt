/*
 * Builds a payment confirmation page as a stateless composable. A white top bar with a back button
 * sits over a light grey background that holds two white cards. The first card stacks a green
 * round badge with a drawn check mark, a success title, an amount and an outlined button. The
 * second card shows a brand row with a follow button. Every user action leaves through the three
 * callback parameters, which default to no-ops, so the caller owns navigation and follow handling
 * and the screen keeps no state of its own.
 */
package com.brimeria.kmp.capp.pages.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.arrow_back
import capp.shared.generated.resources.brand_name
import capp.shared.generated.resources.complete
import capp.shared.generated.resources.follow
import capp.shared.generated.resources.follow_official_account
import capp.shared.generated.resources.official_accounts
import capp.shared.generated.resources.payment_success

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental. The caller's modifier
 * is applied only to the Scaffold, while every inner layout starts from a fresh Modifier.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentSuccessScreen(
    onBack: () -> Unit = {},
    onComplete: () -> Unit = {},
    onFollow: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Scaffold measures the top bar and hands its height to the content as innerPadding.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // With no tint given, the arrow takes the current content colour supplied
                        // by the app bar.
                        Icon(
                            painter = painterResource(Res.drawable.arrow_back),
                            contentDescription = "back"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
            )
        },
        containerColor = Color(0xFFF7F7F7)
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 32.hdp, vertical = 40.hdp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first card holds the confirmation block, and its large corner radius rounds it
            // into a panel that spans the column width.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.hdp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 32.hdp, vertical = 88.hdp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 64-unit canvas is centred inside this 128-unit circle, so the check mark
                    // fills the middle half of the green badge on each axis.
                    Box(
                        modifier = Modifier
                            .size(128.hdp)
                            .background(Color(0xFF00C853), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // Check mark drawn relative to the canvas size
                        Canvas(modifier = Modifier.size(64.hdp)) {
                            // For a canvas that resolves to 100 px square, the path runs from
                            // (20,50) down to (45,75) and then up to (80,30). Screen y grows
                            // downward, so this gives a short left stroke and a longer right
                            // stroke.
                            val path = Path().apply {
                                moveTo(size.width * 0.2f, size.height * 0.5f)
                                lineTo(size.width * 0.45f, size.height * 0.75f)
                                lineTo(size.width * 0.8f, size.height * 0.3f)
                            }
                            // toPx converts the stroke width using the canvas's density. Stroke
                            // keeps its default butt caps, so the two ends of the mark are square.
                            drawPath(path, color = Color.White, style = Stroke(width = 8.hdp.toPx()))
                        }
                    }

                    Spacer(modifier = Modifier.height(32.hdp))
                    Text(
                        text = stringResource(Res.string.payment_success),
                        color = Color.Black,
                        fontSize = 36.hsp,
                        fontWeight = FontWeight.Medium
                    )

                    Spacer(modifier = Modifier.height(48.hdp))
                    // Bottom alignment lines up the small currency sign and the large number along
                    // their lower edges. The sign's 12-unit bottom padding then raises it, and its
                    // end padding spaces it from the digits.
                    Row(
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "¥",
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 8.hdp, bottom = 12.hdp),
                            color = Color.Black,
                            fontSize = 48.hsp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "1,800",
                            color = Color.Black,
                            fontSize = 84.hsp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    Spacer(modifier = Modifier.height(88.hdp))
                    // The onClick overload makes the whole pill a clickable surface. A transparent
                    // fill with a grey border gives an outlined look, and a radius of 48 is half
                    // the 96 height, so both ends are full semicircles.
                    Surface(
                        onClick = onComplete,
                        modifier = Modifier
                            .width(360.hdp)
                            .height(96.hdp),
                        shape = RoundedCornerShape(48.hdp),
                        color = Color.Transparent,
                        border = BorderStroke(2.hdp, Color(0xFFE0E0E0))
                    ) {
                        // The Box fills the fixed 360 by 96 surface so the label is centred in the
                        // whole pill.
                        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                            Text(
                                text = stringResource(Res.string.complete),
                                color = Color(0xFFFD6920),
                                fontSize = 40.hsp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(32.hdp))
            // The second card is a separate panel with tighter corners, placed 32 units below the
            // first.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.hdp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Row(
                    modifier = Modifier
                        .padding(32.hdp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The 80-unit box reserves a fixed slot, so the 64-unit logo stays centred
                    // with an even margin around it.
                    Box(modifier = Modifier.size(80.hdp), contentAlignment = Alignment.Center) {
                        // Color.Unspecified turns off tinting, so the drawable keeps its own
                        // colours instead of taking the content colour.
                        Icon(
                            painter = painterResource(Res.drawable.official_accounts),
                            contentDescription = "Logo",
                            modifier = Modifier.size(64.hdp),
                            tint = Color.Unspecified
                        )
                    }
                    Spacer(modifier = Modifier.width(24.hdp))
                    // weight(1f) gives this column all width left over after the logo, the spacer
                    // and the button, which pushes the follow button to the row's end edge.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(Res.string.brand_name),
                            color = Color.Black,
                            fontSize = 30.hsp,
                            fontWeight = FontWeight.Medium
                        )
                        Text(
                            text = stringResource(Res.string.follow_official_account),
                            color = Color.Gray,
                            fontSize = 24.hsp
                        )
                    }
                    // The height is fixed here, but the width comes from the inner Box's 144
                    // units, because the Surface sizes itself to its content.
                    Surface(
                        onClick = onFollow,
                        modifier = Modifier.height(60.hdp),
                        shape = RoundedCornerShape(8.hdp),
                        color = Color.Transparent,
                        border = BorderStroke(2.hdp, Color(0xFFFF4181))
                    ) {
                        Box(contentAlignment = Alignment.Center, modifier = Modifier.width(144.hdp)) {
                            Text(
                                text = stringResource(Res.string.follow),
                                color = Color(0xFFFF1301),
                                fontSize = 30.hsp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * The preview calls the screen with every default, so the buttons render but do nothing when
 * clicked.
 */
@Preview
@Composable
fun PaymentSuccessScreenPreview() {
    // Wrapping the screen in MaterialTheme gives the Scaffold, cards and app bar their theme
    // values in the preview.
    MaterialTheme {
        PaymentSuccessScreen()
    }
}
