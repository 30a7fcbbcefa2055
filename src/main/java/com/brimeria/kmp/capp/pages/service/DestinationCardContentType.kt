/*
 * Returns a null content type for every destination tab index.
 */
package com.brimeria.kmp.capp.pages.service

internal class DestinationCardContentType(
    private val items: List<DestinationCityTab>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
