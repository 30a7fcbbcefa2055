// Stand-in for mPaaS's upgrade component (not served): one download of a new version.
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
}
