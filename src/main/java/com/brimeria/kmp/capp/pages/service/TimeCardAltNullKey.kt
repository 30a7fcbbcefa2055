/*
 * Key function that ignores its item and always returns null.
 */
package com.brimeria.kmp.capp.pages.service

object TimeCardAltNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
