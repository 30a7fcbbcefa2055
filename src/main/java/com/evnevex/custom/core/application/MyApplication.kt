package com.evnevex.custom.core.application

import android.app.Application
import android.content.Context
import android.os.Build
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.SwithchCheckBean
import com.evnevex.custom.core.net.CCNetCallback
import com.evnevex.custom.core.net.NetManager
import io.reactivex.plugins.RxJavaPlugins
import preference.SharedPreferenceManager

/**
 * The legacy layer's application: it holds the application context that core utilities read; its
 * base keeps the activity stack and starts the preferences and the router that opens the legacy pages.
 * It runs inside the application the manifest starts (startIn).
 */
open class MyApplication : ApplicationBase() {

    /** Starts this legacy application on [app]'s context, told of [app]'s activities. */
    fun startIn(app: Application) {
        attachBaseContext(app)
        app.registerActivityLifecycleCallbacks(this)
        onCreate()
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // Pages that subscribe to the gateway without an error consumer hand its refusals (the cause of
        // RxJava's OnErrorNotImplemented/Undeliverable wrapper, delivered on the main thread by
        // Transformer) to the layer's own display; any other error still ends the app.
        RxJavaPlugins.setErrorHandler { NetExceptionHandler.handleException(it.cause) ?: throw it }
    }

    companion object {
        private var context: Context? = null

        val appContext: Context
            @JvmName("appContext") get() = context!!

        @JvmStatic
        fun getAppContext(): Context = appContext

        /**
         * Reads the server's feature switches and keeps those the legacy pages read from the
         * preferences (the withdraw entry, the database change API); a failed
         * request keeps the stored ones.
         */
        @JvmStatic
        fun initNetSwitch() {
            NetManager.of(IVersionService::class.java)
                .netSwtich("8.8.5", Build.VERSION.RELEASE, Build.MODEL)
                .enqueue(object : CCNetCallback<SwithchCheckBean?>(null) {
                    override fun onResult(data: SwithchCheckBean?) {
                        val prefs = SharedPreferenceManager.getInstance()
                        data?.showWithdraw?.let { prefs.put(SwithchCheckBean.SWITCH_WITHDRAW_ENABLE, it.enabled) }
                        data?.dbChangeAPI?.let { prefs.put(SwithchCheckBean.DB_CHANGE_API_ENABLE, it.enabled) }
                    }
                })
        }
    }
}
