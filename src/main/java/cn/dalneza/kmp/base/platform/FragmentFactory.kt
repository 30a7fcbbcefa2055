/*
 * Single-method interface that builds a Fragment from a route string, so a lambda can implement
 * it.
 */
package cn.dalneza.kmp.base.platform

import androidx.fragment.app.Fragment

fun interface FragmentFactory {
    fun create(route: String): Fragment
}
