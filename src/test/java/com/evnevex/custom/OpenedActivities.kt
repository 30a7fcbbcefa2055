package com.evnevex.custom

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.evnevex.custom.testing.Device
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Activities a test opens, closed at its end. Compose's AndroidUiDispatcher.Main is one per JVM: while a message it
 * posted is pending it posts no other, so a message that Robolectric drops between tests (an open composition's
 * frame or coroutine) leaves every later test without recompositions and launched coroutines. Closing the activities
 * and running the main looper dry before the test ends keeps it working; a test that left such a message behind
 * without this rule is undone at the start by clearing the dispatcher's "already posted" flags.
 */
class OpenedActivities : ExternalResource() {
    private val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    override fun before() {
        // As on a device, a start of an activity the manifest does not declare fails.
        Device.checkActivities()
        val dispatcher = AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }

    override fun after() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
