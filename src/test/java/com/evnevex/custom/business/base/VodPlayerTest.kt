package com.evnevex.custom.business.base

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.composite.event.H5VideoBackEvent
import com.evnevex.custom.core.data.bean.VideoBean
import com.evnevex.custom.testing.Device
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The video page (/vodplayer/aliyun): opened with a video from a web page, it plays it in the
 * player view and, when closed, tells the web page through its callback.
 */
@RunWith(RobolectricTestRunner::class)
class VodPlayerTest {

    private val closed = mutableListOf<H5VideoBackEvent>()

    @Subscribe
    fun onVideoClose(event: H5VideoBackEvent) {
        closed.add(event)
    }

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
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
        ARouter.getInstance().build("/vodplayer/aliyun").withSerializable("params_data", video)
            .withString("h5Callback", "onVideoBack").navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(AliyunVodPlayerActivity::class.java.name, intent!!.component!!.className)

        val page = Robolectric.buildActivity(AliyunVodPlayerActivity::class.java, intent).setup()
        page.pause().stop().destroy()
        assertEquals(listOf("onVideoBack" to "1"), closed.map { it.callback to it.type })
    }
}
