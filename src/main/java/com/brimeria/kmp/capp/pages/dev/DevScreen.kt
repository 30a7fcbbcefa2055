/*
 * Shows a developer screen of navigation shortcuts: a scaffold holds a padded column whose flow
 * row of text buttons each send the given NavHostController to a route. The AI chat button is
 * always shown. The travel order button is added only when hIsDevelopmentBuild() returns true, and
 * it passes the fixed travel number constant into its route. A preview renders the screen inside
 * MaterialTheme with a locally remembered controller.
 */
package com.brimeria.kmp.capp.pages.dev

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import cn.dalneza.kmp.base.platform.hIsDevelopmentBuild
import cn.dalneza.kmp.theme.hdp

import com.brimeria.kmp.capp.router.HRouterAiChat
import com.brimeria.kmp.capp.router.HRouterTravelOrderCreate

@Composable
fun DevScreen(
    navController: NavHostController
) {
    // The scaffold's insets are applied first and the 32.hdp padding inside them, so the content
    // keeps clear of system bars.
    Scaffold(
        containerColor = Color(0xfff5f6f7)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(32.hdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // FlowRow wraps buttons onto a new line when the row runs out of width.
            FlowRow {
                // Keying remember on navController keeps one click lambda across recompositions
                // and rebuilds it only if a different controller is passed.
                TextButton(
                    onClick = remember(navController) {
                        {
                            navController.navigate(HRouterAiChat)
                        }
                    },
                    content = {
                        Text(
                            text = "AI Chatbot",
                            modifier = Modifier.padding(vertical = (10.8).hdp)
                        )
                    }
                )

                // Only offered in development builds: opens order creation for a fixed test travel number
                if (hIsDevelopmentBuild()) {
                    TextButton(
                        onClick = remember(navController) {
                            {
                                // The route object carries the constant travel number as its
                                // argument.
                                navController.navigate(HRouterTravelOrderCreate(DEBUG_CREATED_ORDER_TRAVEL_NO))
                            }
                        },
                        content = {
                            Text(
                                text = "创建员工旅行单",
                                modifier = Modifier.padding(vertical = (10.8).hdp)
                            )
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun DevScreenPreview() {
    MaterialTheme {
        // rememberNavController supplies a controller so the preview can compose without a host
        // app.
        DevScreen(rememberNavController())
    }
}

private const val DEBUG_CREATED_ORDER_TRAVEL_NO = "Z5140782130"
