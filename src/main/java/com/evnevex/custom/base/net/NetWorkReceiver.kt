/*
 * Tracks the device's network type in shared companion state. Every broadcast and every isConnect
 * call re-reads the active network's capabilities and maps them to one of three constants. The
 * result is posted to netLiveData.
 */
package com.evnevex.custom.base.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import androidx.lifecycle.MutableLiveData

import com.evnevex.custom.base.core.ApplicationBase

class NetWorkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        setNetStatus();
    }

    companion object {
        const val NETWORK_NONE = 0
        const val NETWORK_MOBILE = 1
        const val NETWORK_WIFI = 2

        var netLiveData: MutableLiveData<Int> = MutableLiveData()
        /**
         * -1 means not yet determined; it stays so only while no ConnectivityManager has been
         * obtained.
         */
        private var currentType = -1

        private fun setNetStatus() {
            val cm = ApplicationBase.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm != null) {
                cm.getNetworkCapabilities(cm.activeNetwork)?.let {
                    // An active network with neither wifi nor cellular transport is
                    // reported as NETWORK_WIFI.
                    if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        currentType = NETWORK_WIFI
                    } else if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        currentType = NETWORK_MOBILE
                    } else {
                        currentType = NETWORK_WIFI
                    }
                } ?: let {
                    currentType = NETWORK_NONE
                }
            }
            // postValue delivers asynchronously, and a null ConnectivityManager reposts the
            // previous type unchanged.
            netLiveData.postValue(currentType)
        }

        fun isConnect(): Boolean {
            setNetStatus()
            // Reads currentType right after the synchronous refresh instead of waiting for the
            // posted LiveData value.
            return (currentType != NETWORK_NONE && currentType != -1)
        }
    }
}
