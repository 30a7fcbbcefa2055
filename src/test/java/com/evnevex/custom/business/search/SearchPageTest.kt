/*
 * Runs the search page end to end with Robolectric's choreographer paused, advancing the clock 20
 * ms per frame through frame(). search() navigates to /search/main, opens SearchActivity and
 * submits a word with an Enter key event. The tests then read ResultAllViewModel and
 * SearchViewModel from the activity's ViewModelProvider, which hands back the instances the page
 * itself uses. Each wait calls frame() so that queued work keeps moving. stop() clears the saved
 * history before the backend stops, so one test's words do not appear in the next.
 */
package com.evnevex.custom.business.search

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import adapter.EmptyAwareListAdapter
import com.evnevex.custom.business.search.result.all.ResultAllViewModel
import com.evnevex.custom.business.together.ExperTogetherActivity
import com.evnevex.custom.core.data.bean.PlayBean
import com.garravex.mobile.widget.list.CCList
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
 * lists the local people, services and places found for it (a place opens its page), and the word goes to the history.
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
        // A fresh SearchViewModel reaches the same saved history that the page wrote, so it can
        // clear it after the activity is gone.
        SearchViewModel().clearHistory()
        LegacyBackend.stop()
        // Unpausing restores the choreographer's default for whatever runs next in the same
        // process.
        ShadowChoreographer.setPaused(false)
    }

    /**
     * 20 ms is longer than one 16 ms frame at 60 Hz, so each call runs at least the frame that
     * falls due in that time.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private val app get() = RuntimeEnvironment.getApplication()

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // A laid-out page holds the main queue's plain messages until its next frame.
        LegacyBackend.idleUntil { frame(); intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Opens the search page and enters [word]. */
    private fun search(word: String): SearchActivity {
        ARouter.getInstance().build("/search/main").navigation(app)
        val intent = nextStarted()
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        val page = pages.open(SearchActivity::class.java, intent)
        val box = page.findViewById<EditText>(R.id.search_edittext)
        // setText alone does not search; the Enter key-down event is what submits the word.
        box.setText(word)
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        return page
    }

    @Test
    fun typedWordShowsResultTabs() {
        val page = search("东京")

        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        // The four result tabs come in a fixed order, and the first, the "all" tab, is selected.
        assertEquals(listOf("全部", "当地人", "玩乐商品", "地点"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, page.findViewById<ViewPager>(R.id.search_result_viewpager).currentItem)
        // ViewModelProvider on the activity returns the instance the page already created, so its
        // LiveData is the one the page fills.
        val all = ViewModelProvider(page)[ResultAllViewModel::class.java]
        LegacyBackend.idleUntil { frame(); all.guides.value != null && all.service.value != null }
        // The local people come in the backend's order for this word.
        assertEquals(listOf("佐藤 健", "李 明"), all.guides.value!!.list!!.map { it.providerName })
        assertEquals("东京市内包车", all.service.value!![0].title)
        assertEquals(listOf("东京"), ViewModelProvider(page)[SearchViewModel::class.java].getSearchHistory())
    }

    @Test
    fun cityWithoutLocalPeopleStillShowsItsServices() {
        val page = search("京都")
        val all = ViewModelProvider(page)[ResultAllViewModel::class.java]
        LegacyBackend.idleUntil { frame(); all.guides.value != null && all.service.value != null }
        // The guides value arrives as a non-empty object holding an empty list, and the header
        // still shows.
        assertEquals(0, all.guides.value!!.list!!.size)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.search_result_all_header).visibility)
    }

    @Test
    fun allTabListsThePlacesOfTheWordAndOneOpensItsPage() {
        val page = search("曼谷")
        // The list may not exist yet, so these lambdas look it up again on each poll and yield an
        // empty list until it does.
        val playList = { page.findViewById<CCList>(R.id.search_result_play_list)?.recyclerView }
        @Suppress("UNCHECKED_CAST")
        val rows = { (playList()?.adapter as EmptyAwareListAdapter<PlayBean>?)?.datas.orEmpty() }
        LegacyBackend.idleUntil { frame(); rows().isNotEmpty() }
        assertEquals(listOf("大皇宫", "卧佛寺", "湄南河泰式厨房"), rows().map { it.nameCn })

        val list = playList()!!
        // Measured unspecified and laid out at 1080x1920 so that a view holder exists at position
        // 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val place = nextStarted()
        assertEquals(ExperTogetherActivity::class.java.name, place.component!!.className)
        // A place row opens ExperTogetherActivity with the place's id passed as experId.
        assertEquals("P2301", place.getStringExtra("experId"))
    }
}
