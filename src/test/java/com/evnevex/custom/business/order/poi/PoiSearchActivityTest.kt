/*
 * Drives PoiSearchActivity under Robolectric against the LegacyBackend stub. open passes a Params
 * describing Tokyo and the empty-result texts. The test waits for the hot-place list to fill,
 * types a word, and then checks the separate search list. start loads the ARouter route table and
 * starts the backend before each test, and stop shuts it down after each one.
 */
package com.evnevex.custom.business.order.poi

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.garravex.mobile.widget.list.CCList
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The place picker (/poi/search) of a city: its hot places and a typed word's matches. */
@RunWith(RobolectricTestRunner::class)
class PoiSearchActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    /**
     * The Params travel under the "params" extra, and the page is opened through the pages rule
     * rather than built by hand.
     */
    private fun open(): PoiSearchActivity {
        val params = PoiSearchFragment.Params().apply {
            cityId = "217"
            cityName = "东京"
            cityLocation = "35.6812,139.7671"
            empty_text = "没有找到相关地点"
            empty_sub_text = "换个关键词试试"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity::class.java).putExtra("params", params)
        return pages.open(PoiSearchActivity::class.java, intent)
    }

    /**
     * Counts rows through the adapter, so a list whose adapter is not set yet counts as 0 instead
     * of throwing.
     */
    private fun rows(list: CCList) = list.recyclerView.adapter?.itemCount ?: 0

    @Test
    fun typedWordListsTheCitysPlaces() {
        val page = open()
        // Waiting for the four hot places lets the page settle before anything is typed, so the
        // later row count comes only from the search.
        LegacyBackend.idleUntil { rows(page.findViewById(R.id.poi_search_hot)) == 4 }

        page.findViewById<EditText>(R.id.poi_search_edittext).setText("寺")
        // Advancing the main looper by one second lets any delayed work queued by the text change
        // run before the search list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val found = page.findViewById<CCList>(R.id.poi_search_list)
        LegacyBackend.idleUntil { rows(found) > 0 }
        // For "寺" the backend's Tokyo data yields exactly one match.
        assertEquals(1, rows(found))
    }
}
