// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// whether pages may read local files.
package com.alipay.mobile.nebula.provider;

public interface H5AllowFileAccessProvider {
    boolean allowFileAccess(String path);
}
