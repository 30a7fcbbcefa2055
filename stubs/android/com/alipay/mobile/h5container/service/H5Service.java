// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the container service that knows the topmost page.
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5Service {
    H5Page getTopH5Page();

    H5Session getTopSession();

    /** The session of the app opened under this app id, or null when none is open. */
    H5Session getSessionByAppId(String appId);
}
