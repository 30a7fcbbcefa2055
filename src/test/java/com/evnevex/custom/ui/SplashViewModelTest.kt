/*
 * Runs SplashViewModel's countdown on Robolectric's paused main looper and moves virtual time
 * forward with idleFor, so nothing waits in real time. After 1.5 s the text is expected to start
 * with the skip label. After 5.5 s in total it should read "-1", which marks the end.
 */
package com.evnevex.custom.ui

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    @Test
    fun countdownShowsTheSkipBadgeThenEndsWithMinusOne() {
        val viewModel = SplashViewModel()
        assertEquals("", viewModel.timeStr.value)

        viewModel.timeStart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(viewModel.timeStr.value, viewModel.timeStr.value.startsWith("跳过"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("-1", viewModel.timeStr.value)
    }

    @Test
    fun cancelledCountdownNeverEnds() {
        val viewModel = SplashViewModel()
        viewModel.timeStart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The countdown is cancelled while it is still running. Five more virtual seconds must
        // leave the skip label in place, so no tick after the cancel may reach "-1".
        viewModel.timeCancel()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(viewModel.timeStr.value.startsWith("跳过"))
    }
}
