// Stand-in for mPaaS's upgrade component (not served): asks the app whether a forced upgrade may
// close it.
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.framework.MicroApplicationContext;

public interface UpgradeForceExitCallback {
    boolean needForceExit(boolean forced, MicroApplicationContext context);

    void doForceExit(boolean forced, MicroApplicationContext context);
}
