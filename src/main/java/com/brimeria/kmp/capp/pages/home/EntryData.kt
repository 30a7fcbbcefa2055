/*
 * Describes one tappable home entry: its look and the action run on click.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.ui.graphics.Color

private data class EntryData(
    val label: String,
    val icon: String,
    val bgColor: Color,
    val textColor: Color,
    val onClick: () -> Unit,
)
