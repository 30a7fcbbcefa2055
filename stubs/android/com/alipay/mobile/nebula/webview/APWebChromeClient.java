// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the container's own chrome client, which a project chrome client wraps.
package com.alipay.mobile.nebula.webview;

public interface APWebChromeClient {
}
