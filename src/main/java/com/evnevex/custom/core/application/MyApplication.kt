package com.evnevex.custom.core.application

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import preference.SharedPreferenceManager

/**
 * The legacy layer's application: it holds the application context that core utilities read and
 * starts the router that opens the legacy pages.
 */
open class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        SharedPreferenceManager.getInstance().init(this)
        // The legacy pages are opened by route (ARouter groups under com.alibaba.android.arouter.routes).
        ARouter.init(this)
    }

    companion object {
        private var context: Context? = null

        val appContext: Context
            @JvmName("appContext") get() = context!!

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}
