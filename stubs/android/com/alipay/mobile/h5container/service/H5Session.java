// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the pages of one started app.
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5Session {
    boolean exitSession();

    H5Page getTopPage();
}
