/*
 * Immutable record of one activity; description, details and importance have defaults.
 */
package com.brimeria.kmp.capp.pages.pickup

data class Activity(
    val id: String,
    val type: String,
    val time: String,
    val title: String,
    val description: String? = null,
    val details: List<String> = emptyList(),
    val isImportant: Boolean = false
)
