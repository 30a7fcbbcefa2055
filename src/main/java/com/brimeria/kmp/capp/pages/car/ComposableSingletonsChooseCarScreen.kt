package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

// ChooseCarScreen 中不捕获外部状态、可复用的 Composable lambda。
internal object ChooseCarScreenSingletons {
    /**
     * Renders nothing, for a composable slot that must be filled but should stay empty.
     */
    val emptyContent: @Composable () -> Unit = { }
    /**
     * The ColumnScope receiver means this can only be invoked inside a Column. SpaceBetween pushes
     * the two texts to opposite ends of the full-width row, with 48 padding on every side scaled
     * by hdp.
     */
    val vehicleRequirementHeader: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.hdp, vertical = 48.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "车辆要求",
                color = Color.Black,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Bold
            )
            // At 30 this is slightly smaller than the 32 label beside it.
            Text(
                text = "选择",
                color = Color.Black,
                fontSize = 30.hsp,
                fontWeight = FontWeight.Bold
            )
        }
    }
    /**
     * Same style as nextStepButtonText, only the label differs. White text needs a darker
     * background behind it.
     */
    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "确认",
            color = Color.White,
            fontSize = 32.hsp,
            fontWeight = FontWeight.Bold
        )
    }
    val nextStepButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "下一步",
            color = Color.White,
            fontSize = 32.hsp,
            fontWeight = FontWeight.Bold
        )
    }
}
