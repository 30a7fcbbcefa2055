/*
 * Mutable per-fragment flags: whether adding was requested, and visibility, which stays null until
 * set.
 */
package cn.dalneza.kmp.base.platform

internal class FragmentHostState(
    var addRequested: Boolean = false,
    var isVisible: Boolean? = null,
)
