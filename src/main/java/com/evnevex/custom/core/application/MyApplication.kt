package com.evnevex.custom.core.application

import android.app.Application
import android.content.Context

/**
 * The legacy layer's application: it holds the application context that core utilities read.
 */
open class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        private var context: Context? = null

        val appContext: Context
            @JvmName("appContext") get() = context!!

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}
