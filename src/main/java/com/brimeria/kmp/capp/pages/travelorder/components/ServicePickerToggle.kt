/*
 * Lists service options in a lazy column, one full-width tappable row per option, labelled by
 * displayText. A tap hands that option to onToggle. The list stores no selection of its own, so
 * any toggled state lives with the caller and shows only if displayText reflects it.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

@Composable
private fun ServicePickerList(
    options: List<ProviderMoreServiceVo>,
    displayText: (ProviderMoreServiceVo) -> String,
    onToggle: (ProviderMoreServiceVo) -> Unit
) {
    LazyColumn {
        // No key is given, so rows are tracked by their position in options.
        items(options) { item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onToggle(item) }
            ) {
                Text(text = displayText(item))
            }
        }
    }
}
