package com.tencent.qcloud.tuikit.tuichat.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** True when the app holds the runtime permission. */
fun isPermissionGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
