// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// what a page shows when it fails to load.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5ErrorPageView {
    void errorPageCallback(H5Page page, APWebView view, String url, int status, String msg, String desc);

    boolean enableShowErrorPage();
}
