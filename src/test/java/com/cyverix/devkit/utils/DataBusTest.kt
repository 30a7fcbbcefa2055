/*
 * Checks DataBus channels looked up by name. A channel taken with sticky false delivers to
 * lifecycle and forever observers only the values set after they subscribe, and removeObserver
 * stops delivery to the forever observer. A channel taken without the flag hands a new lifecycle
 * observer the value it already holds. Device.checkActivities runs before the test.
 */
package com.cyverix.devkit.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBusTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun nonStickyChannelsDeliverOnlyLaterEventsAndStickyOnesReplayTheLast() {
        // Observed from onCreate, as screens do, before the owner becomes active.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()

        val event = DataBus.with<String>("test_event_non_sticky", false)
        event.value = "before"
        val seen = mutableListOf<String>()
        // The activity is only created here, so this observer stays inactive until the resume
        // below.
        event.observe(activity) { seen.add(it) }
        val seenForever = mutableListOf<String>()
        val forever = Observer<String> { seenForever.add(it) }
        event.observeForever(forever)
        controller.start().resume()
        // After the resume, the lifecycle observer is active, so "after" reaches both observers.
        event.value = "after"
        // "before" was set ahead of both subscriptions, and neither observer receives it.
        assertEquals(listOf("after"), seen)
        assertEquals(listOf("after"), seenForever)

        event.removeObserver(forever)
        event.value = "later"
        assertEquals(listOf("after"), seenForever)

        val state = DataBus.with<String>("test_state_sticky")
        state.value = "last"
        val replayed = mutableListOf<String>()
        // The activity is resumed by now, so the held value is replayed to the new observer at
        // once.
        state.observe(activity) { replayed.add(it) }
        assertEquals(listOf("last"), replayed)
    }
}
