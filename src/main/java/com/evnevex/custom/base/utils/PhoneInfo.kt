package com.evnevex.custom.base.utils

import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.WIFI_SERVICE
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.evnevex.custom.base.core.ApplicationBase

import java.util.Locale

object PhoneInfo {

    /**
     * Once set, macCache is never cleared; netCache is read afresh on each getNet, so network
     * changes are seen.
     */
    private var netCache: String? = null
    private var macCache: String? = null

    fun getNet(): String? {
        netCache = null
        if (netCache == null) {
            try {
                val mgr = ApplicationBase.appContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                mgr.activeNetworkInfo?.let {
                    netCache = it.typeName.uppercase(Locale.getDefault())
                }
                // With no active network netCache is still null, so this throws; the catch
                // swallows it and null is returned, retried next call.
                if (netCache!!.indexOf("WIFI") < 0) {
                    // Off Wi-Fi, the active network's subtype name replaces the type name; a null
                    // or empty subtype keeps it.
                    netCache = mgr.activeNetworkInfo?.subtypeName?.takeIf { it.isNotEmpty() }
                        ?.uppercase(Locale.getDefault()) ?: netCache
                }
                // Keep only the first space-separated word of the network name
                netCache = netCache!!.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            } catch (ignored: Exception) {
            }
        }
        return netCache
    }

    fun getMac(): String? {
        if (macCache == null) {
            val wifiManager = ApplicationBase.appContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            macCache = wifiInfo.macAddress
        }
        return macCache
    }
}
