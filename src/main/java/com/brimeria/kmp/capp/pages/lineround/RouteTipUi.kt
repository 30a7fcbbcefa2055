/*
 * Holds a tip's icon URL, title, description lines and optional link text.
 */
package com.brimeria.kmp.capp.pages.lineround

data class RouteTipUi(
    val iconUrl: String,
    val title: String,
    val desc: List<String>,
    val linkText: String? = null,
)
