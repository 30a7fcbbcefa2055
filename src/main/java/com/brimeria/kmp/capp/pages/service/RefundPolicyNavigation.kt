/*
 * Opens a refund-policy page from one fixed offline package through the host bridge, wrapping the
 * URL in an encoded request that carries a unique request id.
 */
package com.brimeria.kmp.capp.pages.service

import cn.dalneza.kmp.tripplan.util.Ids
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.bridge.OpenOfflinePackageRequest

private const val RefundPolicyOfflinePackageAppId = "10000005"

fun openRefundPolicyOfflinePage(url: String) {
    // A blank or empty URL returns before any request is built, so the host is never asked to open
    // it.
    if (url.isBlank()) return
    // The request always shows the title bar.
    KmpHostBridge.openOfflinePackage(
        KmpHostBridge.encodeOfflinePackageRequest(
            OpenOfflinePackageRequest(
                requestId = "refund-policy-${Ids.generateId()}",
                appId = RefundPolicyOfflinePackageAppId,
                url = url,
                params = mapOf(
                    "showTitleBar" to "YES",
                    "transparentTitle" to "none",
                ),
            ),
        ),
    )
}
