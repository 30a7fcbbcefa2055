package com.brimeria.kmp.capp.pages.lineround

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cyverix.devkit.HApp
import com.evnevex.custom.MainActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.ComposeTesting.texts
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * 线路详情（首页「线路包车」→ 路线列表 → 详情）：沿途风景带评分、基本信息带里程；行程里的景点打开景点页，其图片打开带详情评分的图集，
 * 酒店打开带详情评论数的酒店页；已登录时「复制为我的行程」打开带路线各天的行程编辑。
 */
@RunWith(RobolectricTestRunner::class)
class LineRoadDetailScreenTest {

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() {
        val url = BackendLogin.start()
        ComposeTesting.serveApiUrl(url)
        ComposeTesting.startResources()
    }

    @After
    fun tearDown() {
        BackendLogin.stop()
        HApp.setAppContext(RuntimeEnvironment.getApplication())
        syncKmpAuthFromHost()
        LineRoadDetailCache.clear()
        // The route list keeps Tokyo's rows for the next list of Tokyo: dropped, as the next test starts without them.
        (LineRoadListCache::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(LineRoadListCache) as MutableMap<*, *>).clear()
        ComposeTesting.dropHostCallbacks()
    }

    @Test
    fun aRoutesSightsAndHotelOpenTheirPagesAndCopyOpensTheTripEditorOnTheRoutesDays() {
        BackendLogin.login("13900000037")
        val main = activities.open(MainActivity::class.java)
        fun texts() = ComposeTesting.texts(main)
        tap(main, "线路包车")
        tap(main, "东京经典两日游")
        // The days sit below the fold of the detail page; the label and value pairs seen on the way down.
        val shown = mutableSetOf<Pair<String, String>>()
        for (i in 0 until 15) {
            if (waitFor(main, 500) { shown += texts().zipWithNext(); ComposeTesting.clickable(main, "银座花园酒店") != null }) break
            ComposeTesting.nodes(main.window.decorView).filter { SemanticsProperties.VerticalScrollAxisRange in it.config }
                .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 600f) }
        }
        // The route's mileage by road over its POIs, and 浅草寺's score, from the backend's data.
        assertTrue(shown.toString(), ("里程" to "13.9公里") in shown && ("评分" to "4.5") in shown)
        tap(main, "银座花园酒店")
        waitFor(main) { "(540+)" in texts() }
        assertTrue(texts().toString(), "特色设施" in texts() && "银座花园酒店" in texts() && "(540+)" in texts())
        ComposeTesting.lastClickable(main, "返回")!!.config[SemanticsActions.OnClick].action!!.invoke()

        tap(main, "浅草寺")
        waitFor(main) { "1820条评论" in texts() }
        assertTrue(texts().toString(), "营业时间" in texts() && "1820条评论" in texts())
        // Its picture (a clickable as wide as the page) opens the gallery, headed by the loaded detail's score and reviews.
        fun picture() = ComposeTesting.nodes(main.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null &&
            it.texts().isEmpty() && it.size.width >= main.window.decorView.width * 9 / 10 }
        assertTrue(texts().toString(), waitFor(main) { picture() != null })
        picture()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(main) { "1820" in texts() }
        assertTrue(texts().toString(), "4.5" in texts() && "--" !in texts())
        ComposeTesting.lastClickable(main, "返回")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(main) { "1820" !in texts() }

        ComposeTesting.lastClickable(main, "返回")!!.config[SemanticsActions.OnClick].action!!.invoke()
        tap(main, "复制为我的行程")
        waitFor(main) { "下一步" in texts() }
        assertTrue(texts().toString(), "下一步" in texts() && "路线加载中，请稍后重试" !in texts())
        assertTrue(texts().toString(), "浅草寺" in texts())
    }

    private fun tap(main: MainActivity, label: String) {
        assertTrue(ComposeTesting.texts(main).toString(), waitFor(main) { ComposeTesting.clickable(main, label) != null })
        ComposeTesting.click(main, label)
    }

    /** Compose lays a new page out when the window draws, which Robolectric does not do by itself: the test lays it out. */
    private fun waitFor(main: MainActivity, ms: Long = 15_000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ComposeTesting.roots(main.window.decorView).forEach { it.measureAndLayoutForTest() }
        }
        return condition()
    }
}
