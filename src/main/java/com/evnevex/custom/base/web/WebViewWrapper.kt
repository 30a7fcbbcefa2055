/*
 * Gives the scrolling web view one fixed set of settings at construction, since init runs
 * onDefaultSetting once. The settings turn on JavaScript, DOM and database storage, and
 * wide-viewport layout. They also allow pinch zoom without on-screen buttons and keep file-URL
 * pages from reaching other origins.
 */
package com.evnevex.custom.base.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import com.evnevex.custom.base.net.userAgent

class WebViewWrapper @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    ScrollWebView(context, attrs) {
    init {
        onDefaultSetting()
    }

    private fun onDefaultSetting() {
        val settings = getSettings()
        settings.defaultTextEncodingName = "UTF-8"
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.blockNetworkImage = false
        settings.setGeolocationEnabled(true)
        settings.setGeolocationDatabasePath("")
        settings.pluginState = WebSettings.PluginState.ON
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.allowFileAccess = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Appends rather than replaces, so the platform's browser identification stays first, with
        // one space before userAgent.
        settings.userAgentString = "${settings.userAgentString} $userAgent"
        settings.allowFileAccessFromFileURLs = false
        settings.allowContentAccess = true
        settings.allowUniversalAccessFromFileURLs = false
    }
}
