/*
 * Registers notification channel groups and channels with the system NotificationManager from
 * caller-supplied lists. initNotificationChannel creates every group before any channel, so each
 * channel's groupId can name a group made in the same call. Below Android O it only stores the
 * lists.
 */
package com.cyverix.devkit.utils

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.Service
import android.media.AudioAttributes
import android.os.Build
import com.cyverix.devkit.HApp

class HNotificationHelper {
    private var channel:List<HNotificationChannel>? = null
    private var channelGroup:List<HNotificationChannelGroup>? = null

    fun initNotificationChannel(
        channelGroup: List<HNotificationChannelGroup>,
        channel: List<HNotificationChannel>
    ) {
        this.channelGroup=channelGroup
        this.channel=channel
        val nm = HApp.appContext.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager?
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelGroup.forEach {
                createNotificationChannelGroup(nm,it)
            }
            channel.forEach {
                createNotificationChannel(nm,it)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannelGroup(nm:NotificationManager,group:HNotificationChannelGroup) {
        val notificationChannelGroup=
            NotificationChannelGroup(
            group.id,
            group.name
            )
        nm.createNotificationChannelGroup(notificationChannelGroup)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(nm:NotificationManager,channelData:HNotificationChannel) {
        // Every channel gets high importance, public lock-screen visibility, a badge and
        // do-not-disturb bypass; only group, lights, vibration and sound come from channelData.
        val notificationChannel=NotificationChannel(channelData.id,channelData.name,NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.group=channelData.groupId
        notificationChannel.enableLights(channelData.enableLights)
        notificationChannel.enableVibration(channelData.enableVibration)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.setShowBadge(true)
        notificationChannel.setSound(
            channelData.sound,
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        )
        notificationChannel.setBypassDnd(true)
        // Creating a channel whose id already exists does not reset settings the user can change,
        // such as sound or vibration, so changed values here take effect only under a new id.
        nm.createNotificationChannel(notificationChannel)
    }
}
