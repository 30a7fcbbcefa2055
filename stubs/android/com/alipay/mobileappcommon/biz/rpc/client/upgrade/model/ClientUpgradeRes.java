// Stand-in for mPaaS's upgrade component (not served): the release server's answer about a newer
// version.
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public String newestVersion;
    public String guideMemo;
    public String downloadURL;
    public int resultStatus;
}
