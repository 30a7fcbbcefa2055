/*
 * Serializable two-value flag separating single-date picking from range picking.
 */
package com.brimeria.kmp.capp.pages.home

import kotlinx.serialization.Serializable

@Serializable
enum class HomeDateSelectionMode {
    Single,
    Range
}
