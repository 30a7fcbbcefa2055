/*
 * Builds each destination card's lazy-list key by passing the index and its tab to key.
 */
package com.brimeria.kmp.capp.pages.service

internal class DestinationCardKey(
    private val key: (Int, DestinationCityTab) -> Any,
    private val items: List<DestinationCityTab>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
