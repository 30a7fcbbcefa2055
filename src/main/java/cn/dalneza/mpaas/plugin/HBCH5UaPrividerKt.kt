/*
 * Builds a user-agent suffix from app and device details once, on first access.
 */
package cn.dalneza.mpaas.plugin

import com.cyverix.devkit.HApp

val userAgent: String by lazy {
    val app: String
    val packageInfo = HApp.appContext.getPackageManager().getPackageInfo(HApp.appContext.getPackageName(), 0)
    // The package com.evnevex.custom maps to CAPP and any other to DLGAPP; for example, version
    // 2.1 gives " HBC-/CAPP2.1 (BRAND MODEL;Android RELEASE;)".
    if (packageInfo.packageName == "com.evnevex.custom") {
        app = "CAPP"
    } else {
        app = "DLGAPP"
    }
    " " + "HBC-/" + app + packageInfo.versionName + " (" + android.os.Build.BRAND + " " + android.os.Build.MODEL + ";Android " + android.os.Build.VERSION.RELEASE + ";" + ")"
}
