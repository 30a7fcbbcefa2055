// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the container's view of a page's web view.
package com.alipay.mobile.nebula.webview;

import android.view.View;

public interface APWebView {
    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    String getUrl();

    View getView();
}
