// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Handles a link whose scheme a page
// cannot load itself (tel:, other apps); the host asks it before loading such a link.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5SchemeInterceptProvider {
    boolean handlerOnScheme(String uri, H5Page page);
}
