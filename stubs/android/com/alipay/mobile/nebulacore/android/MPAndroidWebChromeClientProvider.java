// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// makes the chrome client of each page.
package com.alipay.mobile.nebulacore.android;

import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;

public interface MPAndroidWebChromeClientProvider {
    AndroidWebChromeClient generateAndroidWebChromeClient(APWebView webView, APWebChromeClient chromeClient);
}
