/*
 * Handle whose dispose ends a subscription; EMPTY's dispose does nothing.
 */
package cn.dalneza.kmp.tripplan.platform

fun interface Subscription {
    fun dispose()
    companion object { val EMPTY = Subscription {} }
}
