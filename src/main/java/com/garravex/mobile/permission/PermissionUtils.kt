package com.garravex.mobile.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Told that the permissions asked for were granted; uri is the page that asked, if any. */
fun interface OnPermissionAllowed {
    fun onAllowed(permission: String?, uri: String?)
}

/** Told that a permission asked for was refused. */
fun interface OnPermissionDenied {
    fun onDeny(permission: String?, uri: String?)
}

/**
 * Asks for runtime permissions on a page and reports the answer; [PermissionConfig]'s listener
 * hears each answer too (a permission refused for good falls back to [DefaultPermissionHandler]).
 */
object PermissionUtils {

    private const val DENIED_FOR_GOOD = "权限已被拒绝，请在设置中开启"
    private var requests = 0

    @JvmStatic
    fun request(activity: FragmentActivity?, allowed: OnPermissionAllowed?, denied: OnPermissionDenied?, vararg permissions: String) {
        if (activity == null) return
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            permissions.forEach { PermissionConfig.INSTANCE.onAllowed(activity, it, null) }
            allowed?.onAllowed(permissions.firstOrNull(), null)
            return
        }
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register("permission_utils_" + requests++, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val refused = missing.firstOrNull { result[it] != true }
            if (refused == null) {
                missing.forEach { PermissionConfig.INSTANCE.onAllowed(activity, it, null) }
                allowed?.onAllowed(permissions.firstOrNull(), null)
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, refused)) {
                    PermissionConfig.INSTANCE.onDeny(activity, refused, null)
                } else {
                    PermissionConfig.INSTANCE.onDenyAndNeverAsk(activity, refused, DENIED_FOR_GOOD)
                }
                denied?.onDeny(refused, null)
            }
        }
        launcher.launch(missing.toTypedArray())
    }

    /** Asks for one permission; the listener hears which of its three answers the user gave (desc is the permission). */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity?, permission: String, listener: PermissionListener) {
        if (activity == null) return
        request(activity, { _, _ -> listener.onAllowed(activity, permission, permission) }, { _, _ ->
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                listener.onDeny(activity, permission, permission)
            } else {
                listener.onDenyAndNeverAsk(activity, permission, permission)
            }
        }, permission)
    }

    /** Opens the app's page in the system settings, where a permission refused for good is granted. */
    @JvmStatic
    fun openAppSettings(context: Context, permissionName: String?) {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
