/*
 * Invokes the supplied readiness callback exactly once and does no other work.
 */
package com.brimeria.kmp.capp.pages.travelorder

/**
 * 通知经典路线复制已经就绪。
 */
fun notifyCopyClassicRouteReady(
    onReady: () -> Unit,
) {
    onReady()
}
