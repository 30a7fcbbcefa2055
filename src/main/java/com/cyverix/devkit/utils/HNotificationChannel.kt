/*
 * Holds the settings HNotificationHelper applies when it creates one notification channel.
 */
package com.cyverix.devkit.utils

import android.net.Uri

data class HNotificationChannel(
    val id: String,
    val name: String,
    val groupId: String,
    val enableLights:Boolean=true,
    val enableVibration:Boolean=true,
    val sound: Uri
    )
