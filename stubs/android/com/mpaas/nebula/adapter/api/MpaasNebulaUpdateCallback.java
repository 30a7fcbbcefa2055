// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the answer of an offline-package update.
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {
    public void onResult(boolean success, boolean needUpdateAll) {
    }

    public void onResult(boolean success, boolean isLimit, String detailCode) {
        onResult(success, isLimit);
    }
}
