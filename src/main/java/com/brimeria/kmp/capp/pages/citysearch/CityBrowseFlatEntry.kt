/*
 * Sealed row model shared by all entries of the flattened city browse list.
 */
package com.brimeria.kmp.capp.pages.citysearch

/** 浏览态（classicalCities）展开后的行模型。 */
internal sealed interface CityBrowseFlatEntry {
    val key: String
    val groupIndex: Int
}
