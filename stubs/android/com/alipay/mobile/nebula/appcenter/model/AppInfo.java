// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served): what is known of an installed
// app package.
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {
    public String app_id;
    public String version;

    public AppInfo(String appId, String version) {
        this.app_id = appId;
        this.version = version;
    }
}
