package com.evnevex.custom.business.search

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.search.result.all.ResultAllViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The search page (/search/main): a word typed and entered shows the result tabs, the "all" tab
 * lists the local people and services found for it, and the word goes to the history.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        // The page resizes its suggestions on every layout, which asks for the next layout: frames
        // run as the clock moves, not all at once
        ShadowChoreographer.setPaused(true)
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() {
        SearchViewModel().clearHistory()
        LegacyBackend.stop()
        ShadowChoreographer.setPaused(false)
    }

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    @Test
    fun typedWordShowsResultTabs() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/search/main").navigation(app)
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(SearchActivity::class.java.name, intent!!.component!!.className)
        val page = pages.open(SearchActivity::class.java, intent)

        val box = page.findViewById<EditText>(R.id.search_edittext)
        box.setText("东京")
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))

        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("全部", "当地人", "玩乐商品", "地点"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, page.findViewById<ViewPager>(R.id.search_result_viewpager).currentItem)
        val all = ViewModelProvider(page)[ResultAllViewModel::class.java]
        LegacyBackend.idleUntil { frame(); all.guides.value != null && all.service.value != null }
        assertEquals(listOf("佐藤 健", "李 明"), all.guides.value!!.list!!.map { it.providerName })
        assertEquals("东京市内包车", all.service.value!![0].title)
        assertEquals(listOf("东京"), ViewModelProvider(page)[SearchViewModel::class.java].getSearchHistory())
    }
}
