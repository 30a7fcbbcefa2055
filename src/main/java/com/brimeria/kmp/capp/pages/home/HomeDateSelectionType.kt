/*
 * Serializable kind of a HomeDateSelection: none, exact dates, or approximate label.
 */
package com.brimeria.kmp.capp.pages.home

import kotlinx.serialization.Serializable

@Serializable
enum class HomeDateSelectionType {
    None,
    Exact,
    Approximate
}
