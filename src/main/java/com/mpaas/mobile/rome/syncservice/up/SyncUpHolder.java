/*
 * Mutable holder that pairs one uplink message with its response callback and the callback style
 * to use; all fields are public and null until assigned.
 */
package com.mpaas.mobile.rome.syncservice.up;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.mpaas.mobile.rome.longlinkservice.ISyncUpResp;
import com.mpaas.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;

@MpaasClassInfo(BundleName = "android-phone-sync-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-sync-syncservice")
public final class SyncUpHolder<T> {
    public SyncUplinkCallbackType type;
    public ISyncUpResp<T> callback;
    public SyncUpMessage message;
}
