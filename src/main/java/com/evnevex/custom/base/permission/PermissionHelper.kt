/*
 * Connects permission requests from H5 pages to Android runtime permissions. transJsApi turns H5
 * type names into manifest permission strings, chekPermissions reports whether all of them are
 * granted, and requestPermissions asks for them. The request goes through the host activity's
 * ActivityResponsable callback when the activity implements it, and otherwise through
 * ActivityCompat on the first activity in ApplicationBase.activityList. A request that includes
 * fine location first shows PermissionDialog, and the system request starts only after the user
 * taps OK.
 */
package com.evnevex.custom.base.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONArray
import com.alipay.mobile.framework.app.ui.ActivityResponsable
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.evnevex.custom.base.core.ApplicationBase
import com.cyverix.devkit.utils.HLog

object PermissionHelper {

    private val TYPE_PERMISSION_CALENDAR = "calendar"
    private val TYPE_PERMISSION_CAMERA = "camera"
    private val TYPE_PERMISSION_CONTACTS = "contacts"
    private val TYPE_PERMISSION_LOCATION = "location"
    private val TYPE_PERMISSION_MICROPHONE = "microphone"
    private val TYPE_PERMISSION_PHONE = "phone"
    private val TYPE_PERMISSION_SENSORS = "sensors"
    private val TYPE_PERMISSION_STORAGE = "storage"

    //相册读取
    private val TYPE_PERMISSION_MEDIA_IMAGES = "mediaImages"
    //视频读取
    private val TYPE_PERMISSION_MEDIA_VIDEO = "mediaVideo"

    //H5权限类型 转 Android权限类型
    fun transJsApi(permission: JSONArray): Array<String> {
        // Unknown keys are skipped and repeated keys add repeated entries; for example
        // ["calendar","camera","x"] gives [READ_CALENDAR, WRITE_CALENDAR, CAMERA], and an empty
        // array gives an empty array.
        val list = ArrayList<String>()
        for (i in 0 until permission.size) {
            // Keys are compared by their string form, case-sensitively.
            val key = permission[i].toString()
            if (TYPE_PERMISSION_CALENDAR == key) {
                list.add(Manifest.permission.READ_CALENDAR)
                list.add(Manifest.permission.WRITE_CALENDAR)
            } else if (TYPE_PERMISSION_CAMERA == key) {
                list.add(Manifest.permission.CAMERA)
            } else if (TYPE_PERMISSION_CONTACTS == key) {
                list.add(Manifest.permission.READ_CONTACTS)
                list.add(Manifest.permission.WRITE_CONTACTS)
            } else if (TYPE_PERMISSION_LOCATION == key) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION)
            } else if (TYPE_PERMISSION_MICROPHONE == key) {
                list.add(Manifest.permission.RECORD_AUDIO)
            } else if (TYPE_PERMISSION_PHONE == key) {
                list.add(Manifest.permission.READ_PHONE_STATE)
            } else if (TYPE_PERMISSION_SENSORS == key) {
                list.add(Manifest.permission.BODY_SENSORS)
            } else if (TYPE_PERMISSION_STORAGE == key) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else if (TYPE_PERMISSION_MEDIA_IMAGES == key) {
                list.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else if (TYPE_PERMISSION_MEDIA_VIDEO == key) {
                list.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
        }
        return list.toTypedArray()
    }

    //检查对应类型的权限是否已申请
    private fun chekPermission(context: Context?, permission: String?): Boolean {
        // Both arguments must be non-null; the !! assertions throw otherwise.
        return ContextCompat.checkSelfPermission(context!!, permission!!) == PackageManager.PERMISSION_GRANTED
    }

    //检查对应类型的权限是否已申请
    fun chekPermissions(context: Context?, permission: Array<String>): Boolean {
        // Stops at the first permission not granted; an empty array returns true.
        for(p in permission){
            if(!chekPermission(context,p)){
                return false
            }
        }
        return true
    }

    //申请权限
    fun requestPermissions(context: H5BridgeContext, permissions: Array<String>?, callback: (IntArray) -> Unit) {
        //申请位置权限，需要先弹出一个对话框，不用系统自动的
        if(permissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true){
            // Only a FragmentActivity can host the dialog fragment; the return below applies in
            // either case.
            if (context.activity is FragmentActivity) {
                val activity = (context.activity as FragmentActivity)

                val permissionDialog = PermissionDialog()
                // Declining logs and reports every requested permission as denied to callback.
                permissionDialog.cancelListener = {
                    HLog.d("用户拒绝了位置请求权限")
                    callback(IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
                }
                // OK requests the whole permissions array, not just location, with request code 1.
                permissionDialog.okListener =  {
                    if (context.activity is ActivityResponsable) {
                        (context.activity as ActivityResponsable).requestPermissions(permissions, 1) { _, _, grantResults -> callback(grantResults) }
                    } else {
                        // ActivityCompat sends the result to this activity's
                        // onRequestPermissionsResult with request code 1, not to callback.
                        val activity =  ApplicationBase.activityList[0] as Activity
                        ActivityCompat.requestPermissions(activity, permissions, 1)
                    }
                }
                permissionDialog.show(activity.supportFragmentManager)
            }
            // Returning here keeps location requests from also reaching the direct request below.
            return
        }
        // Requests without fine location skip the dialog and go straight to the system request.
        if (context.activity is ActivityResponsable) {
            (context.activity as ActivityResponsable).requestPermissions(permissions, 1) { _, _, grantResults -> callback(grantResults) }
        } else {
            val activity =  ApplicationBase.activityList[0] as Activity
            // permissions must be non-null on this fallback path because of the !! assertion.
            ActivityCompat.requestPermissions(activity, permissions!!, 1)
        }
    }

}
