package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_arrow_left
import capp.shared.generated.resources.ic_close

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import org.jetbrains.compose.resources.painterResource

@Composable
fun TripHeaderBar(navController: NavController) {
    // SpaceBetween centres the title only because both circles have the same 64-unit width.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 4.hdp,
            modifier = Modifier.size(64.hdp),
        ) {
            // Only this 48-unit box takes taps, so the outer ring of the 64-unit circle does not
            // respond.
            Box(
                contentAlignment = Alignment.Center,
                modifier =
                    Modifier.size(48.hdp).clickable {
                        navController.popBackStack()
                    },
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_arrow_left),
                    contentDescription = null,
                    modifier = Modifier.size(48.hdp),
                )
            }
        }
        Text(
            text = "行程编辑",
            color = Color.Black,
            fontSize = 36.hsp,
            fontWeight = FontWeight.Bold,
        )
        Surface(
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 4.hdp,
            modifier = Modifier.size(64.hdp),
        ) {
            // With no size set, this box wraps the 48-unit icon, so its tap area matches the back
            // button's.
            Box(
                contentAlignment = Alignment.Center,
                modifier =
                    Modifier.clickable {
                        // Close does the same single pop as the back arrow, so it leaves only this
                        // screen, not the whole flow. With nothing to pop, popBackStack returns
                        // false and the tap does nothing.
                        navController.popBackStack()
                    },
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(48.hdp),
                )
            }
        }
    }
}
