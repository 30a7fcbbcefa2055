/*
 * Keeps one app-wide cache of the device position, filled either from a provider's last known fix
 * or from the first update sent by the network, passive or GPS provider. Callers read the cache
 * through location, getLocation or getGps. When the cache is empty, startLocation checks
 * permission, picks a provider from criteria, seeds the cache and registers three listeners on the
 * shared LocationManager. The first update any listener receives is stored and triggers
 * stopLocation, which unregisters all listeners, drops the manager and hands the cached value to
 * the one pending callback. Once a fix is cached, reads return it without a new request.
 */
package com.evnevex.custom.base.utils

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

import androidx.core.app.ActivityCompat

import com.evnevex.custom.base.core.ApplicationBase
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast

/**
 *  GPS 定位 工具类
 *  Warnings:
 *    两个注意事项：
 *    1), 需要添加运行时权限  在需要的时候主动添加即可
 *              Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION
 *    2), 需要在onDestroy 生命周期里面调用
 *              stopLocation()方法
 */

class LocationTools private constructor(var context: Context?) {

    companion object {

        const val TAG = "LocationTools"

        /**
         * The instance is built once, on the first read of locationTools; SYNCHRONIZED mode makes
         * concurrent first reads share that single instance.
         */
        private val locationToolsLazy =  lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationTools(ApplicationBase.appContext)
        }
        val locationTools: LocationTools
            get() = locationToolsLazy.value

        /**
         * 获取 LocationManager
         * @return
         */
        private fun getLocationManager(context: Context): LocationManager {
            return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        /**
         * 位置服务是否打开
         * @param context
         * @return
         */
        fun gpsIsOpen(context: Context): Boolean {
            // Only the GPS provider is checked, so the result is false even when the network or
            // passive providers are enabled.
            return try {
                getLocationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
                // 如果出错则是放行的 ，只是没有gps
                e.printStackTrace()
                true
            }

        }

        /**
         * 跳转到定位服务设置页面，失败时跳转到系统设置页面
         * @param context
         */
        fun openGPSSeting(context: Context) {

            // Tries three steps in turn: the location-source settings screen, then the general
            // settings screen if that activity cannot start, then a toast if neither can.
            val intent = Intent()
            // NEW_TASK lets the activity start from a context that is not an activity, such as the
            // application context this singleton is built with.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS

            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                val returnedIntent = Intent(Settings.ACTION_SETTINGS)
                returnedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                returnedIntent.action = Settings.ACTION_SETTINGS

                try {
                    context.startActivity(returnedIntent)
                } catch (ex: Exception) {
                    HToast.show("请打开GPS定位系统，否则影响接单和服务流程")
                }

            }

        }
    }


    /**
     *  gps
     */
    var locationManager: LocationManager? = null
    /**
     * Each listener is created by startLocation only when absent and nulled by stopLocation, so
     * each session registers fresh objects.
     */
    var gpsLocationListener: LocationListener? = null             //   "gps"
    var networkLocationListener: LocationListener?  = null         //  "network"
    var passiveLocationListener: LocationListener?  = null         //  "passive"

    /**
     * Holds the request stored by getGps while no fix is cached; stopLocation hands it the result
     * and clears it.
     */
    private var locationCallback: GetLocationCallBack? = null

    // 根据GPS自己获取的最新地址
    private var lastLocation: Location? = null


    /**
     * 1000 * 60L gives 60000 ms; it is passed with 100 m to every requestLocationUpdates call as
     * the minimum time and distance between updates.
     */
    private val updateTime = 1000 * 60L                 //   1分钟
    private val updateDistance = 100f                   //   100米


    init {
        // Construction needs a non-null context. The manager fetched here is dropped by
        // stopLocation and fetched again in startLocation.
        this.locationManager = getLocationManager(context!!)
    }

    /**
     * Starts a location session and returns early when neither location permission is granted or
     * getBestProvider finds no provider. Any exception is printed and swallowed, so callers never
     * see a failure, only a null or later result.
     */
    private fun startLocation() {
        try {
            if (locationManager == null && context != null) {
                HLog.d("LocationToolsgps location manager 为空")
                locationManager = getLocationManager(context!!)
            }
            // A disabled GPS provider is only logged; the permission check and the network and
            // passive registrations still go ahead.
            if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                HLog.d("LocationTools未启用GPS，提醒用户打开GPS服务")
            }

            if (locationManager == null) return

            // The session continues if either permission is granted. With only coarse granted, for
            // example, the second test is false, the AND is false and nothing returns.
            if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                HLog.d("LocationTools应用没有权限")
                return
            }

            // 获取最佳 provider
            val gpsProvider = locationManager!!.getBestProvider(criteria, true) ?: return
            // 获取lastknown位置
            lastLocation = locationManager!!.getLastKnownLocation(gpsProvider)
            // The best provider chosen from criteria is used only for this last-known lookup.
            // Updates are still requested from the three named providers, whichever one it picked.
            if (lastLocation != null) {
                HLog.i("LocationToolsgps 获取lastknown定位 lng:" + lastLocation!!.longitude + " lat:" + lastLocation!!.latitude)
            } else {
                HLog.i("LocationToolsgps 获取lastknown定位为空 ")
            }

            // Listeners are reused while present. Calling requestLocationUpdates again with the
            // same listener replaces its earlier registration in LocationManager, so each listener
            // keeps one registration.
            if (gpsLocationListener == null) {
                gpsLocationListener = getGpsLocationSee()
            }
            if (networkLocationListener == null) {
                networkLocationListener = getNewtworkLocationListener()
            }
            if (passiveLocationListener == null) {
                passiveLocationListener = getPassiveLocationSee()
            }
            // The network and passive listeners are registered before GPS. Each registration is
            // tried on its own, so one provider failing does not keep the others from registering.
            try { locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateTime, updateDistance, networkLocationListener!!) } catch (e: Exception) { e.printStackTrace() }
            try { locationManager!!.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, updateTime, updateDistance, passiveLocationListener!!) } catch (e: Exception) { e.printStackTrace() }
            try { locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateTime, updateDistance, gpsLocationListener!!) } catch (e: Exception) { e.printStackTrace() }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when the try block runs to its end or throws; the early returns above skip
        // this log.
        HLog.i("LocationTools start location end!")
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        // Runs after the first update from any listener, and is also meant for onDestroy. It
        // unregisters and nulls every listener, and nulls the manager so the next startLocation
        // fetches it again from context.
        if (locationManager != null) {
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
        // The callback is cleared before it fires, so it runs at most once.
        val callback = locationCallback
        locationCallback = null
        // When no fix arrived, for example when onDestroy calls this before any update, the
        // pending callback receives null.
        callback?.onResult(lastLocation)
        HLog.i("LocationTools stop location end!")
    }

    /**
     * 获取当前位置
     * @return
     */
    val location: Location?
        get() {
            // Does not wait for a fix: with an empty cache it starts a session and returns null at
            // once. The fix then arrives only in lastLocation and in any pending getGps callback.
            if (lastLocation != null) {
                HLog.i("LocationTools获取的最新位置 lng:" + lastLocation!!.longitude
                        + "  lat:" + lastLocation!!.latitude)
                return lastLocation
            }
            startLocation()
            HLog.i("LocationTools: 获取的位置失败")
            return null
        }






    /**
     * 获取GPS位置，使用回调方式
     *
     * @param locationCallback
     */
    fun getGps(locationCallback: GetLocationCallBack) {
        // A cached fix is delivered at once and any earlier pending callback is discarded.
        // Otherwise the callback waits for the first listener update and is delivered through
        // stopLocation.
        if (location != null) {
            locationCallback.onResult(location)
            this.locationCallback = null
        } else {
            this.locationCallback = locationCallback
            startLocation()
        }
    }


    /**
     * 获取位置
     * @param startLocationService 如果没有位置，是否立即启动定位
     * @return
     */
    fun getLocation(startLocationService: Boolean): Location? {

        // Works like the location getter, except the caller chooses whether an empty cache starts
        // a session. With false this only reads lastLocation, or returns null.
        if (lastLocation != null) {
            HLog.i("LocationTools获取的最新位置 lng:" + lastLocation!!.longitude + "  lat:" + lastLocation!!.latitude)
            return lastLocation
        }
        //如果参数为true，再开始定位
        if (startLocationService) {
            startLocation()
        }
        HLog.i("LocationTools: 获取的位置失败")
        return null
    }

    /**
     * 获取定位对象参数
     * @return
     */
    private val criteria: Criteria
        get() {
            // Accuracy and power are read from accuracy by index: 0 is ACCURACY_FINE and 1 is
            // POWER_MEDIUM. A null provider from getBestProvider ends startLocation.
            val criteria = Criteria()
            val accuracey = accuracy

            criteria.accuracy = accuracey[0]// 高精度
            criteria.isSpeedRequired = false// 不需要获取速度
            criteria.isCostAllowed = true// 允许产生资费的
            criteria.isBearingRequired = false// 不要求方向
            criteria.isAltitudeRequired = false// 不要求海拔
            criteria.powerRequirement = accuracey[1]// 中等耗电

            return criteria
        }

    /**
     * 精度
     * @return
     */
    private val accuracy: IntArray
        get() = intArrayOf(Criteria.ACCURACY_FINE, Criteria.POWER_MEDIUM)

    /**
     * 获取GPS定位监听
     * @return
     */
    private fun getGpsLocationSee(): LocationListener {
        // The first update overwrites the cache and calls stopLocation, so a session ends after
        // one fix from whichever listener reports first.
        return object : LocationListener {

            override fun onLocationChanged(location: Location) {
                lastLocation = location
                HLog.d("LocationToolsgps location listener onLocationChanged 时间：" + location.time)
                HLog.d("LocationToolsgps location listener  onLocationChanged 经度：" + location.longitude)
                HLog.d("LocationToolsgps location listener  onLocationChanged 纬度：" + location.latitude)
                stopLocation()
            }

            override fun onProviderDisabled(provider: String) {}

            /**
             * When the provider is enabled, the cache is refreshed from that provider's last known
             * fix without calling stopLocation, so a pending callback is not run here. A null
             * last-known fix replaces any value already cached.
             */
            override fun onProviderEnabled(provider: String) {

                if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                // After stopLocation the manager is null, so provider events that arrive late
                // leave the cache unchanged.
                if (locationManager != null) {
                    lastLocation = locationManager!!.getLastKnownLocation(provider)
                }
            }

            /**
             * Status changes are only logged and never touch the cache or end the session.
             */
            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                when (status) {
                    LocationProvider.AVAILABLE // GPS状态为可见时
                    -> HLog.d("LocationTools当前GPS状态为可见状态")
                    LocationProvider.OUT_OF_SERVICE // GPS状态为服务区外时
                    -> HLog.d("LocationTools当前GPS状态为服务区外状态")
                    LocationProvider.TEMPORARILY_UNAVAILABLE // GPS状态为暂停服务时
                    -> HLog.d("LocationTools当前GPS状态为暂停服务状态")
                }
            }
        }
    }

    /**
     * network 定位噶监听
     * @return
     */
    private fun getNewtworkLocationListener(): LocationListener {
        // Handles updates exactly as the GPS listener does; only the log text differs.
        return object : LocationListener {

            override fun onLocationChanged(location: Location) {
                lastLocation = location
                HLog.d("LocationToolsnetwork location listener onLocationChanged 时间：" + location.time)
                HLog.d("LocationToolsnetwork location listener onLocationChanged 经度：" + location.longitude)
                HLog.d("LocationToolsnetwork location listener  onLocationChanged 纬度：" + location.latitude)
                stopLocation()
            }

            override fun onProviderDisabled(provider: String) {}

            override fun onProviderEnabled(provider: String) {

                if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                if (locationManager != null) {
                    lastLocation = locationManager!!.getLastKnownLocation(provider)
                }
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                when (status) {
                    LocationProvider.AVAILABLE // GPS状态为可见时
                    -> HLog.d("LocationTools当前GPS状态为可见状态")
                    LocationProvider.OUT_OF_SERVICE // GPS状态为服务区外时
                    -> HLog.d("LocationTools当前GPS状态为服务区外状态")
                    LocationProvider.TEMPORARILY_UNAVAILABLE // GPS状态为暂停服务时
                    -> HLog.d("LocationTools当前GPS状态为暂停服务状态")
                }
            }
        }
    }

    /**
     * 获取passive定位监听
     * @return
     */
    private fun getPassiveLocationSee(): LocationListener {
        // The passive provider reports fixes requested by other apps, so this listener can end a
        // session before this app's own providers produce an update.
        return object : LocationListener {

            override fun onLocationChanged(location: Location) {
                lastLocation = location
                HLog.d("LocationToolspassive location listener onLocationChanged 时间：" + location.time)
                HLog.d("LocationToolspassive location listener onLocationChanged 经度：" + location.longitude)
                HLog.d("LocationToolspassive location listener onLocationChanged 纬度：" + location.latitude)
                stopLocation()
            }

            override fun onProviderDisabled(provider: String) {}

            override fun onProviderEnabled(provider: String) {

                if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }

                if (locationManager != null) {
                    lastLocation = locationManager!!.getLastKnownLocation(provider)
                }
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

                when (status) {
                    LocationProvider.AVAILABLE // GPS状态为可见时
                    -> HLog.d("LocationTools当前GPS状态为可见状态")
                    LocationProvider.OUT_OF_SERVICE // GPS状态为服务区外时
                    -> HLog.d("LocationTools当前GPS状态为服务区外状态")
                    LocationProvider.TEMPORARILY_UNAVAILABLE // GPS状态为暂停服务时
                    -> HLog.d("LocationTools当前GPS状态为暂停服务状态")
                }
            }
        }
    }




    //////////////////////////////////////面向接口编程///////////////////////////

    /**
     * 定位完成后回调
     */
    interface GetLocationCallBack {
        /**
         * Receives the cached fix, or null when the session ended without one.
         */
        fun onResult(location: Location?)
    }
}
