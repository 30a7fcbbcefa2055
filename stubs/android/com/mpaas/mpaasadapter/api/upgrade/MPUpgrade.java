// Stand-in for mPaaS's upgrade API (not served; the check asks mPaaS's release server, a vendor
// service): no release server is reachable, so the check reports that there is no new version and
// nothing is downloaded or installed.
package com.mpaas.mpaasadapter.api.upgrade;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    private UpgradeForceExitCallback forceExitCallback;

    public void setForceExitCallback(UpgradeForceExitCallback callback) {
        forceExitCallback = callback;
    }

    public int fastCheckHasNewVersion() {
        return UpgradeConstants.HAS_NO_NEW_VERSION;
    }

    public ClientUpgradeRes fastGetClientUpgradeRes() {
        return null;
    }

    public void update(ClientUpgradeRes res, UpgradeDownloadCallback callback) {
    }

    public void installApk(String path) {
    }
}
