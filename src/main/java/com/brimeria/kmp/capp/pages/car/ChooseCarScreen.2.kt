package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.brimeria.kmp.capp.router.HRouterWantService

import org.jetbrains.compose.resources.painterResource

@Composable
fun ChooseCarHeaderBar(navController: NavController) {
    // getHdp and getHsp scale the raw design values, so 64 here is not a literal dp size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back and close buttons are the same 64 size, so with SpaceBetween the title stays
        // centred between them.
        Surface(
            modifier = Modifier.size(64.hdp),
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 4.hdp
        ) {
            Box(
                modifier = Modifier.clickable { navController.popBackStack() },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_arrow_left),
                    contentDescription = null,
                    modifier = Modifier.size(48.hdp)
                )
            }
        }
        Text(
            text = "\u9009\u7528\u8f66",
            color = Color.Black,
            fontSize = 36.hsp,
            fontWeight = FontWeight.Bold
        )
        Surface(
            modifier = Modifier.size(64.hdp),
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 4.hdp
        ) {
            // Close pops the back stack one entry, just as the back button does, rather than
            // leaving the flow in any other way.
            Box(
                modifier = Modifier.clickable { navController.popBackStack() },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(48.hdp)
                )
            }
        }
    }
}

private fun readString(value: MutableState<String>) = value.value

private fun readSet(value: MutableState<Set<String>>) = value.value

private fun readBoolean(value: MutableState<Boolean>) = value.value

private fun writeBoolean(value: MutableState<Boolean>, v: Boolean) {
    value.value = v
}

// Deselects a selected model; otherwise selects it while fewer than two are selected.
private fun toggleModel(model: CarModel, state: MutableState<Set<String>>) {
    if (readSet(state).contains(model.id)) {
        setSelectedIds(state, readSet(state) - model.id)
    } else if (readSet(state).size < 2) {
        setSelectedIds(state, readSet(state) + model.id)
    }
}

private fun closeAndNavigate(navController: NavController, state: MutableState<Boolean>) {
    // The flag is cleared before navigate is called, so it already reads false when the new
    // destination is pushed.
    writeBoolean(state, false)
    navController.navigate(HRouterWantService())
}
