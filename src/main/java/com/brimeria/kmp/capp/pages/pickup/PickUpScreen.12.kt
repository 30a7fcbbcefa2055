package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import com.brimeria.kmp.capp.router.HRouterChooseCar

/**
 * Bottom bar with a label on the left and a button on the right that navigates through the given
 * controller.
 */
@Composable
fun TripBottomBar(navController: NavController) {
    // SpaceBetween pins the label column to the left edge and the button to the right, leaving any
    // spare width between them.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.hdp, vertical = 40.hdp)
    ) {
        // Start alignment keeps the 128-wide underline flush with the label's left edge instead of
        // centred under it.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text("清除全部", fontSize = 32.hsp,
                color = Color.Black,
                fontWeight = FontWeight.Bold, modifier = Modifier.clickable {

                })
            // Underline below the "clear all" label
            Box(
                modifier = Modifier
                    .size(128.hdp, 2.hdp)
                    .background(Color.Black)
            )
        }
        // Corner radius 56 is half the 112 height, so the button ends are fully round. Each tap
        // pushes another HRouterChooseCar entry onto the back stack.
        Button(modifier = Modifier.size(360.hdp, 112.hdp), onClick = {

            navController.navigate(HRouterChooseCar)
        },
            shape = RoundedCornerShape(56.hdp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF4D5A)),
            content = {
                Text("预约", color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 32.hsp,
                )
            })
    }
}
