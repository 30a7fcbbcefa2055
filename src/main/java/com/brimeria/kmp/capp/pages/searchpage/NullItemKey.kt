/*
 * A key function that ignores its item and always returns null.
 */
package com.brimeria.kmp.capp.pages.searchpage

private object NullItemKey  : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
