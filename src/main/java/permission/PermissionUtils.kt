package permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Runtime permissions of the legacy pages: what is already granted is allowed at once, the rest is
 * asked of the user and the answer goes to the allowed or the denied listener.
 */
object PermissionUtils {

    private const val REQUEST_CODE = 1
    private var requests = 0

    @JvmStatic
    fun requestPermission(
        activity: ComponentActivity,
        allowed: PermissionAllowedListener?,
        denied: PermissionDeniedListener?,
        vararg perms: String
    ) {
        val missing = perms.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            allowed?.onPermissionsAllowed(REQUEST_CODE, perms.toList())
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission.PermissionUtils#" + requests++,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val refused = missing.filter { result[it] != true }
            if (refused.isEmpty()) {
                allowed?.onPermissionsAllowed(REQUEST_CODE, perms.toList())
            } else {
                denied?.onPermissionsDenied(REQUEST_CODE, refused)
            }
        }
        launcher.launch(missing.toTypedArray())
    }
}
