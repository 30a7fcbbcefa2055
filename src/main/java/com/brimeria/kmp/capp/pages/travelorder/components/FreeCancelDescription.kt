package com.brimeria.kmp.capp.pages.travelorder.components

/**
 * Both flags default to false when only text is given.
 */
internal data class FreeCancelDescription(
    val text: String,
    val hasSpecificDate: Boolean = false,
    val nearTrigger: Boolean = false,
)
