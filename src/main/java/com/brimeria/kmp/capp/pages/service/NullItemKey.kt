/*
 * Key function that returns null for any item it is given.
 */
package com.brimeria.kmp.capp.pages.service

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
