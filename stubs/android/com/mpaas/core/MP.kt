// Stand-in for mPaaS's MP entry point (mPaaS, a host framework, is not served): it records that the
// framework was started for this application and hands the application to the container
// stand-ins (LauncherApplicationAgent), which open pages from it.
package com.mpaas.core

import android.app.Application
import com.alipay.mobile.framework.LauncherApplicationAgent

object MP {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(application: Application) {
        LauncherApplicationAgent.getInstance().setApplicationContext(application)
        initialized = true
    }

    @JvmStatic
    fun hasInit(): Boolean = initialized
}
