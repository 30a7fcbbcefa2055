/*
 * Application base that starts RUM tracking before the framework's onCreate, then gives HApp the
 * application context.
 */
package com.cyverix.devkit.base

import android.app.Application
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.cyverix.devkit.HApp

open class HApplication : Application() {
    override fun onCreate() {
        TrackInstrument.startApp(this)
        super.onCreate()
        HApp.apply {
            this.setAppContext(applicationContext)
        }
    }
}
