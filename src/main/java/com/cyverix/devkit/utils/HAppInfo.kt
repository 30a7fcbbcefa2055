/*
 * Reads one string entry from the application's manifest meta-data. It returns null when there is
 * no meta-data bundle, when the key is absent or not a string, or when the lookup fails with
 * either caught exception.
 */
package com.cyverix.devkit.utils

import android.content.pm.PackageManager
import com.cyverix.devkit.HApp

object HAppInfo {
    fun getMetaData(key: String): String? {
        try {
            val applicationInfo = HApp.appContext.packageManager.getPackageInfo(HApp.appContext.packageName, PackageManager.GET_META_DATA).applicationInfo
            applicationInfo?.metaData?.let {
                return it.getString(key)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            HLog.e("Failed to load meta-data, NameNotFound: ", e)
        } catch (e: NullPointerException) {
            HLog.e("Failed to load meta-data, NullPointerException: ", e)
        }
        return null
    }
}
