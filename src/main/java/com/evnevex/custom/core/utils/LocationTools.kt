/*
 * Keeps one shared instance that caches the latest fix from each of three location providers and
 * hands back the best one it has. startLocation checks permissions and seeds the GPS cache from
 * the last known fix of the provider that the criteria pick. It then registers GPS, network and
 * passive listeners, and each listener overwrites its own cached field on every update. The
 * location getter prefers the GPS cache, then passive, then network; if all are empty it calls
 * startLocation and returns null, so a later read can succeed. stopLocation unregisters the
 * listeners and drops the manager, but leaves the cached fixes in place.
 */
package com.evnevex.custom.core.utils

import com.cyverix.devkit.utils.HLog
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from getInstance, and the context kept is the
 * one from the first call.
 */
class LocationTools private constructor(context: Context) {

    private var gpsLocation: Location? = null

    private var gpsLocationListener: LocationListener? = null

    private var passiveLocation: Location? = null

    private var passiveLocationListener: LocationListener? = null

    private var netWorkLocation: Location? = null

    private var networkLocationListener: LocationListener? = null

    var context: Context = context

    /**
     * 30 * 1000 = 30,000 ms. Together with updateDistance (500 metres), this is passed to every
     * requestLocationUpdates call.
     */
    private val updateTime: Long = (30 * 1000).toLong()

    private val updateDistance: Float = 500f

    /**
     * 位置管理类
     */
    var locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The criteria getter reads this array by position: index 0 is the accuracy and index 1 is the
     * power requirement, so the order must stay as it is.
     */
    private val accuracy: IntArray
        /**
         * 定位精度与电量要求
         */
        get() = intArrayOf(Criteria.ACCURACY_FINE, Criteria.POWER_MEDIUM)

    /**
     * A new Criteria is built on every read. It is only used by getBestProvider in startLocation.
     */
    private val criteria: Criteria
        get() {
            val criteria = Criteria()
            val gpsAccuracy = accuracy

            // 查询精度:高
            criteria.accuracy = gpsAccuracy[0]
            // 是否查询海拨:否
            criteria.isAltitudeRequired = false
            // 是否查询方位角:否
            criteria.isBearingRequired = false
            // 是否允许付费:是
            criteria.isCostAllowed = true
            // 电量要求:中
            criteria.powerRequirement = gpsAccuracy[1]
            // 是否查询速度:否
            criteria.isSpeedRequired = false
            return criteria
        }

    /**
     * Each call returns a new listener object. startLocation only calls this when the field is
     * null, so repeated starts reuse the same listener until stopLocation clears it.
     */
    private fun getGpsLocationListener(): LocationListener = object : LocationListener {

            override fun onLocationChanged(location: Location) {

                gpsLocation = location
                HLog.d("LocationTools" + "gps location listener onLocationChanged 时间：" + location.time)
                HLog.d("LocationTools" + "gps location listener  onLocationChanged 经度：" + location.longitude)
                HLog.d("LocationTools" + "gps location listener  onLocationChanged 纬度：" + location.latitude)
            }

            override fun onProviderDisabled(provider: String) {

            }

            override fun onProviderEnabled(provider: String) {

                // This returns only when both fine and coarse permission are denied; either one
                // being granted is enough to re-read the last known fix.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                if (locationManager != null) {
                    gpsLocation = locationManager!!.getLastKnownLocation(provider)
                }

            }

            // Only the three known status values are logged; any other value is ignored.
            override fun onStatusChanged(s: String, status: Int, bundle: Bundle) {
                when (status) {
                    LocationProvider.AVAILABLE -> HLog.d(TAG + "当前GPS状态为可见状态")
                    LocationProvider.OUT_OF_SERVICE -> HLog.d(TAG + "当前GPS状态为服务区外状态")
                    LocationProvider.TEMPORARILY_UNAVAILABLE -> HLog.d(TAG + "当前GPS状态为暂停服务状态")
                }
            }
        }

    /**
     * Works like the GPS listener but writes netWorkLocation. Its status messages use the same
     * text as the GPS listener.
     */
    private fun getNewtworkLocationListener(): LocationListener = object : LocationListener {

            override fun onLocationChanged(location: Location) {

                netWorkLocation = location
                HLog.d("LocationTools" + "network location listener onLocationChanged 时间：" + location.time)
                HLog.d("LocationTools" + "network location listener onLocationChanged 经度：" + location.longitude)
                HLog.d("LocationTools" + "network location listener  onLocationChanged 纬度：" + location.latitude)
            }

            override fun onProviderDisabled(provider: String) {

            }

            override fun onProviderEnabled(provider: String) {

                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                if (locationManager != null) {
                    netWorkLocation = locationManager!!.getLastKnownLocation(provider)
                }

            }

            override fun onStatusChanged(s: String, status: Int, bundle: Bundle) {
                when (status) {
                    LocationProvider.AVAILABLE -> HLog.d(TAG + "当前GPS状态为可见状态")
                    LocationProvider.OUT_OF_SERVICE -> HLog.d(TAG + "当前GPS状态为服务区外状态")
                    LocationProvider.TEMPORARILY_UNAVAILABLE -> HLog.d(TAG + "当前GPS状态为暂停服务状态")
                }
            }
        }


    /**
     * Works like the GPS listener but writes passiveLocation.
     */
    private fun getPassiveLocationListener(): LocationListener = object : LocationListener {

            override fun onLocationChanged(location: Location) {
                passiveLocation = location
                HLog.d("LocationTools" + "passive location listener onLocationChanged 时间：" + location.time)
                HLog.d("LocationTools" + "passive location listener onLocationChanged 经度：" + location.longitude)
                HLog.d("LocationTools" + "passive location listener onLocationChanged 纬度：" + location.latitude)
            }

            override fun onProviderDisabled(provider: String) {

            }

            override fun onProviderEnabled(provider: String) {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }

                if (locationManager != null) {
                    passiveLocation = locationManager!!.getLastKnownLocation(provider)
                }
            }

            override fun onStatusChanged(s: String, status: Int, bundle: Bundle) {
                when (status) {
                    LocationProvider.AVAILABLE -> HLog.d(TAG + "当前GPS状态为可见状态")
                    LocationProvider.OUT_OF_SERVICE -> HLog.d(TAG + "当前GPS状态为服务区外状态")
                    LocationProvider.TEMPORARILY_UNAVAILABLE -> HLog.d(TAG + "当前GPS状态为暂停服务状态")
                }
            }
        }

    /**
     * The order of preference is fixed, not based on recency. For example, if gpsLocation is null
     * and both passiveLocation and netWorkLocation are set, the passive fix is returned even if
     * the network fix is newer.
     */
    val location: Location?
        get() {
            if (gpsLocation != null) {
                HLog.i("LocationTools" + "gps: 获取的位置 lng:" + gpsLocation!!.longitude + "  lat:" + gpsLocation!!.latitude)
                return gpsLocation
            } else if (passiveLocation != null) {
                HLog.i("LocationTools" + "passive: 获取的位置 lng:" + passiveLocation!!.longitude + "  lat:" + passiveLocation!!.latitude)
                return passiveLocation
            } else if (netWorkLocation != null) {
                HLog.i("LocationTools" + "network: 获取的位置 lng:" + netWorkLocation!!.longitude + "  lat:" + netWorkLocation!!.latitude)
                return netWorkLocation
            }
            // This read still returns null. The fix arrives asynchronously through the listeners,
            // so only a later read can see it.
            startLocation()
            HLog.i("LocationTools: 获取的位置失败")
            return null
        }

    /**
     * 开启定位
     */
    fun startLocation() {

        try {
            if (locationManager == null) {
                // stopLocation sets the manager to null, so this fetches it again when location is
                // restarted on the same instance.
                locationManager = getLocationManager(context)
            }
            if (locationManager == null) {
                HLog.d("LocationTools" + "gps location manager 为空")
                return
            }

            // A disabled GPS provider is only logged; the method carries on and still registers
            // the other providers.
            if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                HLog.d(TAG + "未启用GPS，提醒用户打开GPS服务")
            }

            // When both permissions are denied, the method returns before any listener is
            // registered or any cache is touched.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                HLog.d(TAG + "应用没有权限")
                // getBestProvider 只有允许访问定位权限时才会返回有效信息
                return
            }

            // With enabledOnly set to true, this returns null when no enabled provider matches,
            // and then nothing is registered.
            val provider = locationManager!!.getBestProvider(criteria, true) ?: return

            // Whatever provider was chosen, even network or passive, its last known fix is stored
            // in gpsLocation. This replaces any earlier GPS fix, and can replace it with null.
            gpsLocation = locationManager!!.getLastKnownLocation(provider)

            if (gpsLocation != null) {
                HLog.i("LocationTools" + "gps" + " 获取lastknown定位 lng:" + gpsLocation!!.longitude + " lat:" + gpsLocation!!.latitude)
            } else {
                HLog.i("LocationTools" + "gps" + " 获取lastknown定位为空 ")
            }


            // If startLocation runs again while the listeners exist, the same listener objects are
            // passed again. LocationManager then replaces the earlier request for that listener
            // instead of adding a second one.
            if (gpsLocationListener == null) {
                gpsLocationListener = getGpsLocationListener()
            }

            if (networkLocationListener == null) {
                networkLocationListener = getNewtworkLocationListener()
            }

            if (passiveLocationListener == null) {
                passiveLocationListener = getPassiveLocationListener()
            }


            // Each registration is tried on its own, so one that throws does not keep the ones
            // after it from registering.
            try { locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateTime, updateDistance, networkLocationListener as LocationListener) } catch (e: Exception) { HLog.e("启动定位出现错误", e) }
            try { locationManager!!.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, updateTime, updateDistance, passiveLocationListener as LocationListener) } catch (e: Exception) { HLog.e("启动定位出现错误", e) }
            try { locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateTime, updateDistance, gpsLocationListener as LocationListener) } catch (e: Exception) { HLog.e("启动定位出现错误", e) }


        } catch (e: Exception) {
            // This catches failures before registration, such as getBestProvider or
            // getLastKnownLocation throwing. Errors from the three registrations are caught by
            // their own blocks.
            HLog.e("启动定位出现错误", e)
        }

    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        // Cached fixes are not cleared. After this runs, startLocation on the same instance gets
        // the location manager again.
        if (locationManager != null) {
            // Each listener is removed and then set to null, so the next startLocation builds
            // fresh listeners.
            if (gpsLocationListener != null) {
                locationManager!!.removeUpdates(gpsLocationListener!!)
                gpsLocationListener = null
            }
            if (networkLocationListener != null) {
                locationManager!!.removeUpdates(networkLocationListener!!)
                networkLocationListener = null
            }
            if (passiveLocationListener != null) {
                locationManager!!.removeUpdates(passiveLocationListener!!)
                passiveLocationListener = null
            }
            locationManager = null
        }
    }

    companion object {
        const val TAG = "LocationTools"
        /**
         * This holds the single shared instance. It is created lazily in getInstance and never
         * reset.
         */
        private var locationTools: LocationTools? = null

        private fun getLocationManager(context: Context): LocationManager {
            return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        /**
         * The lock on the class object keeps two threads from each creating an instance. The
         * result is declared nullable, but it is set before it is returned.
         */
        @JvmStatic
        fun getInstance(context: Context): LocationTools? {
            synchronized(LocationTools::class.java) {
                if (locationTools == null) {
                    locationTools = LocationTools(context)
                }
            }
            return locationTools
        }

        /**
         * 是否打开gps
         */
        fun gpsIsOpen(context: Context): Boolean {
            try {
                return getLocationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER)// 判断GPS是否正常启动
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This is reached only when the check throws, so a failure is reported as GPS being
            // open.
            return true
        }

        /**
         * 开启gps设置页面
         */
        fun openGPSSeting(context: Context) {
            // This tries the location source settings screen first. If starting it throws, it
            // falls back to the general settings screen, and a failure there is silently ignored.
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                intent.action = Settings.ACTION_SETTINGS
                try {
                    context.startActivity(intent)
                } catch (e1: Exception) {
                }

            }

        }
    }
}
