/*
 * Opens two fixed qualification pages in a web view through callbacks read from HHandler. When the
 * callback that takes parameters is set, the page is asked for a visible title bar, a fixed
 * default title and no option menu.
 */
package com.brimeria.kmp.capp.navigation

import com.brimeria.kmp.capp.handler.HHandler

private const val QualificationUrl = "https://info.travel-app.example/guide/zizhi.html"
private const val OverseasAuthorizationUrl = "https://info.travel-app.example/cinfos/overseasProviderQualification.html"

fun openQualificationPage() {
    openQualificationWebPage(QualificationUrl)
}

fun openOverseasAuthorizationPage() {
    openQualificationWebPage(OverseasAuthorizationUrl)
}

private fun openQualificationWebPage(url: String) {
    val params =
        mapOf(
            "showTitleBar" to "YES",
            "transparentTitle" to "none",
            "defaultTitle" to "示例出行",
            "showOptionMenu" to "NO",
        )
    // The callback with parameters is used first. If it is absent, the plain URL callback is
    // tried, and if that is also null nothing opens.
    val callbackWithParams = HHandler.handleOpenWebViewWithParams
    if (callbackWithParams != null) {
        callbackWithParams(url, params)
    } else {
        HHandler.handleOpenWebView?.invoke(url)
    }
}
