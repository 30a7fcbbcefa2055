package com.evnevex.custom.base.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.cyverix.devkit.HApp

object AppHelper {
    /**
     * The channel the app is distributed under, the same one TokenInterceptor sends.
     */
    fun getAppChannel(): String = "cclx"

    /**
     * True when the app may not install packages itself, so an update goes through the browser.
     */
    fun isNotAppUpdate(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !HApp.appContext.packageManager.canRequestPackageInstalls()

    fun openUrlOfBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        HApp.appContext.startActivity(intent)
    }
}
