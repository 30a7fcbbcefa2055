/*
 * Puts a CCControlView into a bare activity and drives it through its public calls. It checks the
 * position and duration labels, the delayed auto-hide while playing, and the End hide that
 * outlasts later Normal hides until reset.
 */
package com.garravex.aliyun.view.control

import android.app.Activity
import com.evnevex.custom.OpenedActivities
import org.junit.Rule
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garravex.aliyun.R
import com.garravex.aliyun.view.interfaces.ViewAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CCControlViewTest {

    @get:Rule val activities = OpenedActivities()

    @Test
    fun controlBarShowsPositionAndHidesRules() {
        val activity = activities.open(Activity::class.java)
        val bar = CCControlView(activity, null)
        activity.setContentView(bar)
        // 75,000 ms is 75 s, which shows as 01:15. The duration was never set, so its label stays
        // at 00:00.
        bar.setVideoPosition(75_000)
        assertEquals("01:15", bar.findViewById<TextView>(R.id.alivc_info_position).text.toString())
        assertEquals("00:00", bar.findViewById<TextView>(R.id.alivc_info_duration).text.toString())

        // While playing, a bar shown again hides itself after two seconds.
        bar.hide(ViewAction.HideType.Normal)
        // The auto-hide after show is tested in the Playing state.
        bar.setPlayState(CCControlView.PlayState.Playing)
        bar.show()
        assertEquals(View.VISIBLE, bar.visibility)
        // Time on the paused main looper only moves when advanced. Three seconds passes the
        // two-second hide, while idle() alone would leave it pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, bar.visibility)

        // Hidden at the end of play, it stays hidden until reset.
        bar.hide(ViewAction.HideType.End)
        // A Normal hide after an End hide does not lift it, so show leaves the bar GONE.
        bar.hide(ViewAction.HideType.Normal)
        bar.show()
        assertEquals(View.GONE, bar.visibility)
        // reset clears the End hide, so the next show makes the bar visible again.
        bar.reset()
        bar.show()
        assertEquals(View.VISIBLE, bar.visibility)
    }
}
