/*
 * Builds a settings intent for the running app's package and starts it, choosing by SDK level
 * which settings screen is opened.
 */
package com.evnevex.custom.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object NotificationsUtils {
    /**
     * Opens the system's notification settings of this app (its app details before Android 8).
     */
    fun openPush(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        // Without NEW_TASK, starting an activity from a non-activity context such as the
        // application context fails.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
