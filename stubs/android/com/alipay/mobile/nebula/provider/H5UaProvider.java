// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the user-agent suffix of the pages.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String url);
}
