/*
 * Holds Compose lambdas as vals in objects, so each access returns the same instance instead of a
 * new lambda. The three LazyItemScope lambdas each render one day section as a lazy list item. The
 * RowScope lambda renders a bold white 下一步 label at 32.hsp.
 */
package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import cn.dalneza.kmp.theme.hsp

internal object ComposableSingletons {
    object PickUpScreenSingletons {
        val day1SectionLambda: @Composable LazyItemScope.() -> Unit = {
            Day1Section()
        }
        val day2SectionLambda: @Composable LazyItemScope.() -> Unit = {
            Day2Section()
        }
        val day3SectionLambda: @Composable LazyItemScope.() -> Unit = {
            Day3Section()
        }
        val nextStepLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = "下一步",
                color = Color.White,
                fontSize =  32.hsp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
