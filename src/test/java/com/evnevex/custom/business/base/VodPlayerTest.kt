package com.evnevex.custom.business.base

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.composite.event.H5VideoBackEvent
import com.evnevex.custom.core.data.bean.VideoBean
import com.evnevex.custom.testing.Device
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The video page (/vodplayer/aliyun): opened with a video from a web page, it plays it in the
 * player view and, when closed, tells the web page through its callback; opened from a play_video link, it plays
 * the video without a tap.
 */
@RunWith(RobolectricTestRunner::class)
class VodPlayerTest {

    @get:Rule
    val activities = OpenedActivities()

    /**
     * Only the first test reads this list, and only after the page has been destroyed.
     */
    private val closed = mutableListOf<H5VideoBackEvent>()

    @Subscribe
    fun onVideoClose(event: H5VideoBackEvent) {
        closed.add(event)
    }

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
        // Loads the route table that navigation by path looks paths up in.
        AppRoutes.load()
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        LegacyBackend.stop()
    }

    @Test
    fun routeOpensThePlayerAndClosingTellsTheWebPage() {
        val video = VideoBean()
        video.videoId = "V1001"
        video.coverURL = "https://img.travel.example/video/V1001.jpg"
        // The route's extras: params_data carries the video and h5Callback the name that the close
        // event reports back.
        ARouter.getInstance().build("/vodplayer/aliyun").withSerializable("params_data", video)
            .withString("h5Callback", "onVideoBack").navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // The start may come after a looper turn, so the test polls; intent ?: keeps the first
        // intent found, because nextStartedActivity removes it from the record.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(AliyunVodPlayerActivity::class.java.name, intent!!.component!!.className)

        val page = Robolectric.buildActivity(AliyunVodPlayerActivity::class.java, intent).setup()
        page.pause().stop().destroy()
        // Exactly one close event is expected, with the callback name given to the route and type
        // "1".
        assertEquals(listOf("onVideoBack" to "1"), closed.map { it.callback to it.type })
    }

    @Test
    fun aPlayVideoLinkPlaysWithoutATap() {
        val app = RuntimeEnvironment.getApplication()
        // homeFromLink runs LoadingActivity on the link and returns the home intent it started,
        // and MainActivity is opened from that intent here.
        activities.open(MainActivity::class.java, LegacyBackend.homeFromLink("{\"event\":\"play_video\",\"data\":{\"videoId\":\"V1001\"}}"))
        // The home runs the link's action a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(AliyunVodPlayerActivity::class.java.name, intent!!.component!!.className)

        val page = activities.open(AliyunVodPlayerActivity::class.java, intent)
        val state = page.findViewById<ImageView>(com.garravex.aliyun.R.id.alivc_player_state)
        // The state icon switching to the pause selector shows that playback started with no
        // click.
        LegacyBackend.idleUntil { shadowOf(state.drawable).createdFromResId == com.garravex.aliyun.R.drawable.jz_click_pause_selector }
    }
}
