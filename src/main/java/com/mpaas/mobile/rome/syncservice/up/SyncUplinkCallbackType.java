/*
 * Maps an integer state to one of three uplink callback styles.
 */
package com.mpaas.mobile.rome.syncservice.up;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-sync-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-sync-syncservice")
public enum SyncUplinkCallbackType {
    TYPE_NONE, TYPE_NORMAL, TYPE_LIKE_RPC;

    public static SyncUplinkCallbackType toType(int state) {
        switch (state) {
            case 1:
                return TYPE_NORMAL;
            case 2:
                return TYPE_LIKE_RPC;
            // Any value other than 1 or 2 lands here; for example, toType(0), toType(3) and
            // toType(-1) all return TYPE_NONE.
            default:
                return TYPE_NONE;
        }
    }

}
