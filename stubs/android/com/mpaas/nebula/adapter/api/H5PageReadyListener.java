// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// receives a page made for embedding.
package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5PageReadyListener {
    void getH5Page(H5Page page);
}
