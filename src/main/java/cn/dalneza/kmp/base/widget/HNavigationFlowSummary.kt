/*
 * Holds a summary title and an optional subtitle, which is null when absent.
 */
package cn.dalneza.kmp.base.widget

data class HNavigationFlowSummary(
    val title: String,
    val subtitle: String?,
)
