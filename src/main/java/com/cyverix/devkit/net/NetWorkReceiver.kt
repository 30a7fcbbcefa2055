/*
 * Tracks the current connection type in a shared LiveData, refreshed on every broadcast received
 * and on each isConnect call.
 */
package com.cyverix.devkit.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import com.cyverix.devkit.HApp

class NetWorkReceiver : BroadcastReceiver() {
    companion object {
        var netLiveData: MutableLiveData<Int> = MutableLiveData()
        const val NETWORK_NONE = 0;    //无网络连接
        const val NETWORK_MOBILE = 1;  //移动网络
        const val NETWORK_WIFI = 2;    //WiFi网络
        /**
         * -1 means not yet checked; every refresh overwrites it with 0, 1 or 2.
         */
        private var currentType = -1
        private fun setNetStatus() {
            val connectivityManager = HApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Wifi wins over cellular, and other transports count as wifi when unmetered, so an
            // unmetered ethernet link reports NETWORK_WIFI. With no active network the
            // capabilities are null, which gives NETWORK_NONE.
            capabilities?.let {
                if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) currentType = NETWORK_WIFI
                else if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) currentType = 1
                else currentType = if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) NETWORK_WIFI else NETWORK_MOBILE
            } ?: let {
                currentType = 0
            }
            // postValue allows calls off the main thread, and observers receive the value later.
            netLiveData.postValue(currentType)
        }

        fun isConnect() : Boolean{
            setNetStatus()
            if (currentType == NETWORK_NONE || currentType == -1){
                return false
            }
            return  true
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        setNetStatus()
    }


}
