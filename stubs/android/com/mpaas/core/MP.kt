// Stand-in for mPaaS's MP entry point (mPaaS, a host framework, is not served): it records that the
// framework was started for this application, hands the application to the container stand-ins
// (LauncherApplicationAgent), which open pages from it, and starts the components of the given
// start-up settings (for the mini-program engine: its MriverInitCallback).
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
    fun init(application: Application, param: MPInitParam) {
        init(application)
        param.componentInitParams.forEach { it.start() }
    }

    @JvmStatic
    fun hasInit(): Boolean = initialized
}
