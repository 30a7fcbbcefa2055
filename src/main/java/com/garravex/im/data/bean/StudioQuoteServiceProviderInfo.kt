/*
 * Holds a service provider's profile fields for a studio quote and turns its numeric level into a
 * drawable resource id for the level icon.
 */
package com.garravex.im.data.bean

import com.garravex.im.R

/**
 * Every field has a default of an empty string or null, so a partly filled record still
 * constructs.
 */
data class StudioQuoteServiceProviderInfo(
    val experienceYears: String? = "",
    val hometown: String? = "",
    val livingYears: String? = "",
    val providerLevel: Int? = null,
    val providerLevelName: String? = null,
    val residentCityName: String? = "",
    val serviceProviderId: String? = null,
    val serviceProviderName: String? = "",
    val serviceProviderNo: String? = null
){
    // Drawable for the provider level; unknown levels fall back to level 1
    val level: Int
        get() = when (providerLevel) {
            // A null providerLevel also reaches the else branch, so null yields the level-1 icon.
            104 -> R.drawable.h_icon_guide_level4
            103 -> R.drawable.h_icon_guide_level3
            102 -> R.drawable.h_icon_guide_level2
            else -> R.drawable.h_icon_guide_level1
        }
}
