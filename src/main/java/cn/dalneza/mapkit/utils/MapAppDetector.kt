/*
 * Checks whether known map apps are installed and opens a coordinate in a map app through a geo:
 * Uri. Each install check passes one of the four package-name constants to isAppInstalled. The two
 * open methods build the same view intent, and the Google one is pinned to that package. When
 * nothing resolves, they show a toast instead of starting an activity.
 */
package cn.dalneza.mapkit.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

object MapAppDetector {
    // 高德地图com.autonavi.minimap
    val PN_GAODE_MAP = "com.autonavi.minimap"
    // 百度地图 com.baidu.BaiduMap
    val PN_BAIDU_MAP = "com.baidu.BaiduMap"
    // 腾讯地图 com.tencent.map
    val PN_TENCENT_MAP = "com.tencent.map"
    // 谷歌地图 com.google.android.apps.maps
    val PN_GOOGLE_MAP = "com.google.android.apps.maps"

    /**
     * Counts an app as installed only if its package is found and its application is enabled. A
     * missing package throws NameNotFoundException, which is swallowed so the result is false.
     */
    fun isAppInstalled(context: Context,packageName: String): Boolean {
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            if (packageInfo !=null && packageInfo.applicationInfo!=null && packageInfo.applicationInfo!!.enabled) {
                return true
            }
        }catch (_: PackageManager.NameNotFoundException) {

        }
        return false
    }

    /**
     * 判断是否安装了高德地图
     * @param context
     * @return
     */
    fun isGdMapInstalled(context: Context):Boolean{
        return isAppInstalled(context, PN_GAODE_MAP)
    }

    /**
     * 判断是否安装了百度地图
     * @param context
     * @return
     */
    fun isBaiduMapInstalled(context: Context):Boolean{
        return isAppInstalled(context, PN_BAIDU_MAP)
    }

    /**
     * 判断是否安装了腾讯地图
     * @param context
     * @return
     */
    fun isTencentMapInstalled(context: Context):Boolean{
        return isAppInstalled(context, PN_TENCENT_MAP)
    }

    /**
     * 判断是否安装了谷歌地图
     * @param context
     * @return
     */
    fun isGoogleMapInstalled(context: Context):Boolean{
        return isAppInstalled(context, PN_GOOGLE_MAP)
    }

    fun openLocalMap(context: Context, lat:String, lng: String) {
        val loc = Intent(Intent.ACTION_VIEW)
        // Coordinates go in unchanged: lat "39.9" and lng "116.4" give geo:39.9,116.4. Nothing
        // checks that they are numeric.
        loc.data = Uri.parse("geo:${lat},${lng}")
        if (loc.resolveActivity(context.packageManager) != null){
            context.startActivity(loc)
        }else{
            Toast.makeText(context, "设备未安装三方地图", Toast.LENGTH_SHORT).show()
        }
    }

    fun openGoogleMap(context: Context, lat:String, lng: String) {
        val loc = Intent(Intent.ACTION_VIEW)
        loc.data = Uri.parse("geo:${lat},${lng}")
        // Pinning the package makes resolveActivity return null when Google Maps is absent, even
        // if another app could handle geo: Uris.
        loc.setPackage(PN_GOOGLE_MAP)
        if (loc.resolveActivity(context.packageManager) != null){
            context.startActivity(loc)
        }else{
            Toast.makeText(context, "设备未安装谷歌地图", Toast.LENGTH_SHORT).show()
        }
    }
}
