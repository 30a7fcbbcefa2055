// Stand-in for Ariver (the mPaaS mini-program engine; not served). The engine's application, as
// mPaaS's start (MP.init) hands it to LauncherApplicationAgent.
package com.alibaba.ariver.kernel.common.service;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class RVEnvironmentService {
    public Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
