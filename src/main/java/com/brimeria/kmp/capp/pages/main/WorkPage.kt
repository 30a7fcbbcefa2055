/*
 * Lays out a full-screen work page as a padded box that holds a flow row.
 */
package com.brimeria.kmp.capp.pages.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

@Composable
fun WorkPage(controller: NavHostController? = null) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The row's 24dp top padding adds to the box's 16dp, so its content starts 40dp below the
        // top edge and 16dp from the start edge.
        FlowRow(
            modifier = Modifier.padding(top = 24.dp),
        ) {
        }
    }
}
