/*
 * Spacer row between groups; carries only the shared key and group index.
 */
package com.brimeria.kmp.capp.pages.citysearch

internal data class CityBrowseGroupSpacerEntry(
    override val key: String,
    override val groupIndex: Int
) : CityBrowseFlatEntry
