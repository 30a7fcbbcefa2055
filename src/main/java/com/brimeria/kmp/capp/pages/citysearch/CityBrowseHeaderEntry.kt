/*
 * Group title row; adds heading text to the shared key and index.
 */
package com.brimeria.kmp.capp.pages.citysearch

internal data class CityBrowseHeaderEntry(
    override val key: String,
    override val groupIndex: Int,
    val title: String
) : CityBrowseFlatEntry
