// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the WebChromeClient the host installs on a page.
package com.alipay.mobile.nebulacore.android;

import android.webkit.WebChromeClient;

import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;

public class AndroidWebChromeClient extends WebChromeClient {
    protected final APWebView webView;
    protected final APWebChromeClient chromeClient;

    public AndroidWebChromeClient(APWebView webView, APWebChromeClient chromeClient) {
        this.webView = webView;
        this.chromeClient = chromeClient;
    }
}
