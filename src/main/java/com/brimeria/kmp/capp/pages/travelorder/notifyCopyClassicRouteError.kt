/*
 * Forwards the classic route copy failure unchanged to the supplied callback.
 */
package com.brimeria.kmp.capp.pages.travelorder

/**
 * 通知经典路线复制失败。
 */
fun notifyCopyClassicRouteError(
    onError: (Exception) -> Unit,
    exception: Exception,
) {
    onError(exception)
}
