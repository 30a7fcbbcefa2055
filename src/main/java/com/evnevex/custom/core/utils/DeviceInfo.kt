/*
 * Reports whether the app context's ConnectivityManager has a connected active network; a missing
 * manager or no active network gives false.
 */
package com.evnevex.custom.core.utils

import android.content.Context
import android.net.ConnectivityManager
import com.evnevex.custom.core.application.MyApplication

object DeviceInfo {

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = MyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
