package com.evnevex.custom.testing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The device around the app. With Robolectric's activity check on, a start that no activity answers fails, as on
 * a device; the device's own apps that answer what the app asks of others stand in here: the permission prompt
 * always, and the app for an [answers] action (dialer, camera, picker, share sheet) where a test needs it.
 */
object Device {
    fun checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        answers("android.content.pm.action.REQUEST_PERMISSIONS", pkg = "org.robolectric.permissioncontroller")
    }

    fun answers(action: String, scheme: String? = null, type: String? = null, pkg: String = "device") {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val answer = ComponentName(pkg, action)
        packages.addActivityIfNotPresent(answer)
        packages.addIntentFilterForActivity(answer, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            scheme?.let { addDataScheme(it) }
            type?.let { addDataType(it) }
        })
    }

    /**
     * The microphone hears a constant [level]; a read takes as long as its 16 kHz 16-bit samples last, as on a device
     * (Robolectric's own answers at once, and a recorder's loop then floods memory and the main looper).
     */
    fun microphone(level: Short) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            Thread.sleep(sizeInBytes / 32L)
            val buf = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN)
            while (buf.remaining() >= 2) buf.putShort(level)
            return sizeInBytes
        }
    })
}
