/*
 * Builds the common tracking parameters attached to every log event, along with helpers that
 * report the network state. getParams writes into the caller's JSON object, or a new one, in a
 * fixed order. The fields are device and user identity, OS and hardware details, time zone,
 * current time, last known location, connection state and type, SIM operator, app version,
 * foreground flag and channel. The network label it writes comes from isNetworkConnected and
 * getNetWorkType together. Every method catches its own exceptions, so a failure gives a fallback
 * result rather than an error.
 */
package com.evnevex.custom.core.statistic

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.ChannelUtils
import com.evnevex.custom.core.utils.LocationTools
import com.evnevex.custom.core.utils.NetworkEnum
import com.evnevex.custom.core.utils.PhoneInfo

import utils.StringUtils

import java.util.TimeZone

import org.json.JSONObject

object AliLogUtils {

    /**
     * 获取网络类型
     */
    fun getNetWorkType(context: Context): NetworkEnum {
        // Any exception inside this block, such as a failed service cast, ends in the TYPE_NONE
        // return at the bottom.
        try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Wi‑Fi is checked first, so a device with both Wi‑Fi and mobile data reports
            // TYPE_WIFI, and a Wi‑Fi link that is still connecting already counts.
            val networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                return NetworkEnum.TYPE_WIFI
            }
            val mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            val permission = "android.permission.READ_PHONE_STATE"
            // Without READ_PHONE_STATE the cellular type is never read, so a phone on mobile data
            // still gets TYPE_NONE.
            val res = ContextCompat.checkSelfPermission(context, permission)
            if (res == PackageManager.PERMISSION_GRANTED) {
                val networkType = mTelephonyManager.networkType
                // Each listed radio type returns at once, for example LTE gives TYPE_4G and EDGE
                // gives TYPE_2G; any type not listed matches no branch and falls through to
                // TYPE_NONE.
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_GPRS -> {
                        return NetworkEnum.TYPE_2G
                    }
                    TelephonyManager.NETWORK_TYPE_CDMA -> {
                        return NetworkEnum.TYPE_2G
                    }
                    TelephonyManager.NETWORK_TYPE_EDGE -> {
                        return NetworkEnum.TYPE_2G

                    }
                    TelephonyManager.NETWORK_TYPE_1xRTT -> {
                        return NetworkEnum.TYPE_2G
                    }
                    TelephonyManager.NETWORK_TYPE_EVDO_0 -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_HSDPA -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_HSPA -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_HSUPA -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_UMTS -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_EHRPD -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_EVDO_B -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_HSPAP -> {
                        return NetworkEnum.TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_LTE -> {
                    return NetworkEnum.TYPE_4G
                }

                    // IDEN is grouped with GPRS, CDMA, EDGE and 1xRTT as 2G.
                    TelephonyManager.NETWORK_TYPE_IDEN -> {
                    return NetworkEnum.TYPE_2G

                }
                }
            }
        } catch (e: Exception) {

        }

        return NetworkEnum.TYPE_NONE

    }

    /**
     * Returns the typeStr of the enum value chosen by getNetWorkType, including TYPE_NONE when
     * detection fails.
     */
    fun getNetWorkTypeStr(context: Context): String {
        return getNetWorkType(context).typeStr
    }

    /**
     * 获取公共参数
     */
    fun getParams(paramsJsonObject: JSONObject?): JSONObject {
        var jsonObject = JSONObject()
        // A non-null argument is not copied: all fields below are put into the caller's own
        // object, and that same object is returned.
        if (paramsJsonObject != null) {
            jsonObject = paramsJsonObject
        }
        // Fields are written one by one, so an exception part-way, for example from a null
        // appContext at a !!, keeps the fields already written, drops the rest and still returns
        // the object.
        try {
            jsonObject.put("hbcDeviceId", PhoneInfo.iMEI) //设备ID
            // The user id is added only when non-empty, while the access key is written on every
            // call.
            if (!TextUtils.isEmpty(UserLocal.getUserId())) {
                jsonObject.put("hbcUserId", UserLocal.getUserId())
            }
            jsonObject.put("hbcUserAk", UserLocal.getAccessKey())
            jsonObject.put("hbcPlatformType", "android")
            jsonObject.put("hbcOsVersion", Build.VERSION.RELEASE)
            jsonObject.put("hbcHardwareModel", Build.MODEL)
            jsonObject.put("hbcSystemJailbreak", if (PhoneInfo.isRoot) 1 else 0)
            jsonObject.put("hbcAppType", "DLCAPP")
            val tz = TimeZone.getDefault()
            // rawOffset is in milliseconds and ignores daylight saving, so a UTC+8 zone gives
            // 28800000.
            jsonObject.put("hbcTimezone", tz.rawOffset)
            // The creation time is in whole seconds, unlike the millisecond timestamps in
            // AvroUtils.
            jsonObject.put("hbcCreateTime", System.currentTimeMillis() / 1000)
            val locationTools = LocationTools.getInstance(ApplicationBase.appContext!!)!!
            val location: Location? = locationTools.location
            // Coordinates are added only when LocationTools has a location; otherwise both keys
            // are left out.
            if (null != location) {
                jsonObject.put("hbcLongitude", location.longitude)
                jsonObject.put("hbcLatitude", location.latitude)
            }
            val isNetworkConnected = isNetworkConnected()

            // This label is kept unless isNetworkConnected reports an active connection.
            var netWorkTypeStr = "无网络"
            if (isNetworkConnected) {
                val typeStr = getNetWorkTypeStr(ApplicationBase.appContext!!)
                // When connected, an empty type string or the literal "null" becomes the
                // unknown-network label; any other string is passed through StringUtils.format.
                netWorkTypeStr = if (!TextUtils.isEmpty(typeStr) && !TextUtils.equals(typeStr, "null")) StringUtils.format(typeStr) else "未知网络"
            }
            // Written as 1 when connected and 0 otherwise, from the same check that chose the
            // network label.
            jsonObject.put("hbcNeterrorEnable", if (isNetworkConnected) 1 else 0)
            jsonObject.put("hbcNetType", netWorkTypeStr)

            val mTelephonyManager = ApplicationBase.appContext!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simOperatorName = mTelephonyManager.simOperatorName
            jsonObject.put("hbcNetTelecomoperators", simOperatorName)
            jsonObject.put("hbcAppVersion", UserLocal.version)
            // Only a swtichStatus of exactly 1 gives 1; every other value gives 0.
            jsonObject.put("hbcIsforgroud", if (ApplicationBase.swtichStatus == 1) 1 else 0)
            jsonObject.put("hbcEventFrom", "APP")

            // The channel key is written only when ChannelUtils returns a non-empty channel.
            if (!TextUtils.isEmpty(ChannelUtils.getChannel())) {
                jsonObject.put("hbcAppChannel", ChannelUtils.getChannel())
            }


        } catch (e: Exception) {

        }

        return jsonObject
    }


    /**
     * 检查网络是否连接
     */
    fun isNetworkConnected(): Boolean {
        // The result stays false unless an active network is found connected; a null appContext or
        // any exception also gives false.
        var result = false
        try {
            if (ApplicationBase.appContext == null) {
                return false
            }
            val connectivityManager = ApplicationBase.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // This reads the active network, while getNetWorkType probes Wi‑Fi and then the
            // cellular type, so the two can disagree.
            val networkInfo = connectivityManager.activeNetworkInfo
            result = networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
        }

        return result
    }
}
