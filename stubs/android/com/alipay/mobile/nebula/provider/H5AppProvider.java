// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served): the installed app packages.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

public interface H5AppProvider {
    /** The installed package of appId, or null. */
    AppInfo getAppInfo(String appId);
}
