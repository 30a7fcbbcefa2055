/*
 * Puts a CCPlayerView into a bare activity and records its screen-mode and auto-play callbacks in
 * local variables. It then taps the views the player inflates. The screen button must report Full,
 * then Small. After setAutoPlay and setAuthInfo, one looper idle must start playback, and the
 * state button's drawable must follow play and pause.
 */
package com.garravex.aliyun.widget

import android.app.Activity
import android.os.Looper
import com.evnevex.custom.OpenedActivities
import org.junit.Rule
import android.widget.ImageView
import com.garravex.aliyun.R
import com.aliyun.player.source.VidAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CCPlayerViewTest {

    @get:Rule val activities = OpenedActivities()

    @Test
    fun controlBarDrivesThePlayer() {
        val activity = activities.open(Activity::class.java)
        val player = CCPlayerView(activity)
        activity.setContentView(player)
        val modes = mutableListOf<AliyunScreenMode>()
        var autoPlayed = false
        // Every mode change is appended, so the list keeps both the order and the number of
        // switches.
        player.setOnScreenChangeModeListener { modes.add(it) }
        player.setOnAutoPlayListener { autoPlayed = true }
        player.setControlBarSwtichShow(true)

        // The screen button switches to full screen and back.
        val screenButton = player.findViewById<ImageView>(R.id.alivc_screen_mode)
        screenButton.performClick()
        screenButton.performClick()
        // Two taps give two callbacks in order: Full first, then back to Small.
        assertEquals(listOf(AliyunScreenMode.Full, AliyunScreenMode.Small), modes)

        // With auto play, a video starts once prepared after its auth is set: the play button shows pause.
        player.setAutoPlay(true)
        player.setAuthInfo(VidAuth().apply { vid = "v1"; playAuth = "auth" }, 1)
        // Idling runs the queued prepare and auto-start, which fire the auto-play listener.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, autoPlayed)
        val state = player.findViewById<ImageView>(R.id.alivc_player_state)
        // createdFromResId shows which selector the state button holds. The pause selector means
        // the video is playing.
        assertEquals(R.drawable.jz_click_pause_selector, shadowOf(state.drawable).createdFromResId)
        state.performClick()
        // One tap pauses playback, so the button switches to the play selector.
        assertEquals(R.drawable.jz_click_play_selector, shadowOf(state.drawable).createdFromResId)
    }
}
