/*
 * Supplies a content type per list index; the returned value is always null.
 */
package com.brimeria.kmp.capp.pages.diyroute

internal class ContentTypeFunction(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
