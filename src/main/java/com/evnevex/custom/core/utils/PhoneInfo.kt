/*
 * Reads device and network identifiers and state for the rest of the app, and opens the dialer.
 * The object keeps two lazily filled strings. The Wi-Fi MAC is kept once it has been read, while
 * the network name is recomputed on each getNet call. The identifier getters read system services
 * or the app context held by MyApplication, and fall back to "0", an empty string or null instead
 * of throwing. The root check runs ls -l on fixed su paths in a child process and reads the
 * permission string it prints.
 */
package com.evnevex.custom.core.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.garravex.mobile.uuid.CCUid

import com.evnevex.custom.core.application.MyApplication

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

object PhoneInfo {
    private val imei: String? = null
    private var net: String? = null
    private var mac: String? = null

    @JvmStatic
    fun CallDial(context: Context, number: String) {
        // ACTION_DIAL only fills the number into the dialer, and the user still has to place the
        // call, so no call permission is needed.
        val uri = Uri.parse("tel:$number")
        context.startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    @JvmStatic
    val iMEI: String
        get() {
            // This value comes from CCUid, not from the telephony service; iMEIOld below reads the
            // telephony id.
            val info = CCUid.getInstance()
            return info.uid
        }

    /**
     * @return WiFiMacAddress(MAC)
     */
    @JvmStatic
    fun getMac(ctx: Context): String? {
        // A non-null result is cached for the life of the process. If connectionInfo is null, mac
        // stays null and the next call tries again.
        if (mac == null) {
            val wm = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wi = wm.connectionInfo
            if (wi != null) {
                mac = wi.macAddress
            }
        }
        return mac
    }

    /**
     * @return 当前网络名称
     */
    @JvmStatic
    fun getNet(ctx: Context): String? {
        net = null
        if (net == null) {
            try {
                val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetInfo = connectivityManager.activeNetworkInfo
                if (activeNetInfo != null) {
                    net = activeNetInfo.typeName.trim()
                }
                // If no network is active, net is still null here, so the !! throws and the empty
                // catch makes the method return null. For typeName "MOBILE" with a non-empty
                // subtypeName, net becomes the trimmed subtype; an empty subtype keeps "MOBILE".
                if (net!!.indexOf("WIFI") < 0) {
                    net = activeNetInfo?.subtypeName?.takeIf { it.isNotEmpty() }?.trim() ?: net
                }
                // Only the first space-separated word is kept, so a name "A B" becomes "A".
                val split = net!!.split(" ")
                net = split[0]
            } catch (e: Exception) {
            }
        }
        return net
    }

    private fun isCanExecute(filePath: String): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec("ls -l $filePath")
            val info = BufferedReader(InputStreamReader(process.inputStream)).readLine()
            if (info == null || info.length < 4) {
                return false
            }
            // For "-rwxr-xr-x" index 3 is 'x', the owner execute bit, so the result is true;
            // "-rw-r--r--" gives '-' and false.
            val flag = info[3]
            // 通过ls -l返回的权限标志位的第四个字符判断，s或x表示可执行
            flag == 's'.toChar() || flag == 'x'.toChar()

        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            // The finally block destroys the child process on every path, including the early
            // return false above.
            process?.destroy()

        }

    }

    // 判断手机是否root，不弹出root请求框
    @JvmStatic
    val isRoot: Boolean
        get() {
            // A path counts as root only if the file exists and its owner execute bit is set. Only
            // the bin and xbin locations are checked.
            if (File("/system/bin/su").exists() && isCanExecute("/system/bin/su")) {
                return true
            }
            return if (isCanExecute("/system/xbin/su") && File("/system/xbin/su").exists()) {
                true
            } else false
        }

    /**
     * 获取androidId
     */
    val androidId: String
        get() {
            var androidId: String
            try {
                // Any exception yields "" instead of propagating to the caller.
                androidId = Settings.System.getString(
                    MyApplication.getAppContext().contentResolver, Settings.System.ANDROID_ID
                )
            } catch (e: Exception) {
                androidId = ""
            }
            return androidId;
        }

    /**
     * 获取旧版IMEI
     */
    val iMEIOld: String
        get() {
            var imei = "0"
            try {
                val telephonyManager: TelephonyManager =
                    MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        ?: return "0"
                // Without READ_PHONE_STATE the getter returns "0" before it touches deviceId.
                if (ContextCompat.checkSelfPermission(
                        MyApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return "0"
                }
                imei = telephonyManager.deviceId;
                // "0" is the single fallback for a missing service, a missing permission, an empty
                // id or an exception inside the try.
                if (TextUtils.isEmpty(imei)) {
                    imei = "0"
                }
            } catch (e: Exception) {
            }
            return imei
        }


}
