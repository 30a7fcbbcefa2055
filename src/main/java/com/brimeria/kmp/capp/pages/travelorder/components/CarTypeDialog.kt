/*
 * Lists every CarType entry in a bottom sheet, one tappable row per entry, labelled by
 * displayName(). A tap only reports the type through onSelect; the sheet neither closes itself nor
 * remembers the choice, so the caller must update selected and visible. The row equal to selected
 * gets a different background, and with selected null no row is marked.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarType

/** The day's car use: each [CarType] by its label, the current one marked. */
@Composable
internal fun CarTypeDialog(
    visible: Boolean,
    selected: CarType?,
    onDismiss: () -> Unit,
    onSelect: (CarType) -> Unit,
) {
    TravelBottomSheet(visible = visible, title = "选择用车类型", onDismiss = onDismiss) {
        Column(modifier = Modifier.padding(horizontal = 40.hdp)) {
            // Rows follow the enum's declaration order; the outer vertical padding leaves a gap
            // between rows, and the click covers the coloured area with its inner padding.
            CarType.entries.forEach { type ->
                Text(
                    text = type.displayName(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.hdp)
                        .background(if (type == selected) Color(0xFFFBF3EE) else Color(0xFFF5F7F8), RoundedCornerShape(12.hdp))
                        .clickable { onSelect(type) }
                        .padding(24.hdp),
                    color = Color(0xFF1A1A1A),
                    fontSize = 30.hsp,
                )
            }
        }
    }
}
