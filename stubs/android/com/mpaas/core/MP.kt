// Minimal stand-in for mPaaS's MP entry point (mPaaS, a host framework, is not served): it only
// records that the framework was started for this application.
package com.mpaas.core

import android.app.Application

object MP {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(application: Application) {
        initialized = true
    }

    @JvmStatic
    fun hasInit(): Boolean = initialized
}
