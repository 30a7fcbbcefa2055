// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// one offline package bundled with the app.
package com.mpaas.nebula.adapter.api;

public class MPNebulaOfflineInfo {
    public final String offlinePath;
    public final String appId;
    public final String version;

    public MPNebulaOfflineInfo(String offlinePath, String appId, String version) {
        this.offlinePath = offlinePath;
        this.appId = appId;
        this.version = version;
    }
}
