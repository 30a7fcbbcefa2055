/*
 * Wraps Material 3's Checkbox with fixed colours, passing checked, onCheckedChange and modifier
 * through unchanged. A null onCheckedChange leaves the box with no click handling of its own, so
 * only the caller's state changes it.
 */
package com.cyverix.devkit

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The app's check box: red when checked, grey outline when not.
 */
@Composable
fun HCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = CheckboxDefaults.colors(
            checkedColor = Color(0xFFBF2A2F),
            uncheckedColor = Color(0xFF999999),
            checkmarkColor = Color.White,
        ),
    )
}
