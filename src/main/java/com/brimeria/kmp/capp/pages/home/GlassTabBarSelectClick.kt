/*
 * Click handler that passes its fixed tab index to the selection callback.
 */
package com.brimeria.kmp.capp.pages.home

class GlassTabBarSelectClick(
    private val onTabSelected: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onTabSelected(index)
    }
}
