/*
 * Resolves an index to a content type by applying contentType to items[index].
 */
package com.brimeria.kmp.capp.pages.searchpage

private class ItemContentTypeProvider(private val contentType: ((Any?) -> Any?), private val items: List<Any?>  ) :(Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
