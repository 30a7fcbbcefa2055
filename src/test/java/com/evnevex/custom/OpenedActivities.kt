package com.evnevex.custom

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Activities a test opens, closed at its end. Compose's AndroidUiDispatcher.Main is one per JVM: while a message it
 * posted is pending it posts no other, so a message that Robolectric drops between tests (an open composition's
 * frame or coroutine) leaves every later test without recompositions and launched coroutines. Closing the activities
 * and running the main looper dry before the test ends keeps it working.
 */
class OpenedActivities : ExternalResource() {
    private val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    override fun after() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
