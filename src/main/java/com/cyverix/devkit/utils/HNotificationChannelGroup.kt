package com.cyverix.devkit.utils

/**
 * A notification channel group; HNotificationChannel.groupId names it by id.
 */
data class HNotificationChannelGroup(
    val id: String,
    val name: String,
)
