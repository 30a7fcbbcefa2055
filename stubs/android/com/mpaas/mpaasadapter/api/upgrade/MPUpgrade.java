// Stand-in for mPaaS's upgrade API (not served; the check asks mPaaS's release server, a vendor
// service): the release server's answer is the stand-in's data, assets/mpaasUpgrade.properties (the
// latest version, its note and whether it is forced). A latest version newer than the installed
// app's is a new version, forced (201) or one that may wait (202); nothing is downloaded or installed.
package com.mpaas.mpaasadapter.api.upgrade;

import android.content.Context;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MPUpgrade {
    private UpgradeForceExitCallback forceExitCallback;

    public void setForceExitCallback(UpgradeForceExitCallback callback) {
        forceExitCallback = callback;
    }

    public int fastCheckHasNewVersion() {
        try {
            return release() == null ? UpgradeConstants.HAS_NO_NEW_VERSION : UpgradeConstants.HAS_NEW_VERSION;
        } catch (Exception e) {
            return UpgradeConstants.HAS_SOME_ERROR;
        }
    }

    public ClientUpgradeRes fastGetClientUpgradeRes() {
        try {
            return release();
        } catch (Exception e) {
            return null;
        }
    }

    public void update(ClientUpgradeRes res, UpgradeDownloadCallback callback) {
    }

    public void installApk(String path) {
    }

    /** The release in the stand-in's data when it is newer than the installed app, else null. */
    private static ClientUpgradeRes release() throws Exception {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        Properties data = new Properties();
        try (Reader in = new InputStreamReader(context.getAssets().open("mpaasUpgrade.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        String newest = data.getProperty("newestVersion");
        if (compare(newest, installed) <= 0) {
            return null;
        }
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.newestVersion = newest;
        res.guideMemo = data.getProperty("guideMemo");
        res.resultStatus = Boolean.parseBoolean(data.getProperty("forced")) ? 201 : 202;
        return res;
    }

    /** Dotted versions compared part by part as numbers: 8.10.0 is newer than 8.9.1. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
