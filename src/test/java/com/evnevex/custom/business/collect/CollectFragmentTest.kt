/*
 * Exercises CollectFragment and CollectPlayListFragment against the backend, with a user logged in
 * at setup. Collections are first created through CollectViewModel and ExperViewModel, each
 * awaited through its LiveData. The fragment is then added to a bare FragmentActivity, and the
 * test polls until tabs or rows appear. Rows are reached by measuring and laying out the
 * RecyclerView by hand, and clicks go to views inside their view holders. The tests cover opening
 * and deleting a row, two deletes that overlap, and loading the next page on a pull up.
 */
package com.evnevex.custom.business.collect

import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.experience.ExperViewModel
import com.evnevex.custom.business.poa.PoaDetailActivity
import com.google.android.material.tabs.TabLayout
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The collections tab: the city tabs over the user's collections (places, play products, experiences), the
 * collections listed under them, each opening its page, and a delete button that uncollects one.
 */
@RunWith(RobolectricTestRunner::class)
class CollectFragmentTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        LegacyBackend.logIn("13800000073")
        AppRoutes.load()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    /**
     * Waits for the first value the LiveData emits, whatever it is, and ignores the value; the
     * observer stays attached afterwards.
     */
    private fun <T> await(liveData: LiveData<T>) {
        var done = false
        liveData.observeForever { done = true }
        LegacyBackend.idleUntil { done }
    }

    @Test
    fun listsCollectionsAndDeletesOne() {
        val app = RuntimeEnvironment.getApplication()
        val viewModel = CollectViewModel()
        // Two places in cities 217 and 218; each city later gets its own tab.
        await(viewModel.addCollection(1, "P2171", "1", "217", null))
        await(viewModel.addCollection(1, "P2181", "1", "218", null))
        // A play product and an experience, as their pages collect them.
        await(viewModel.addCollection(2, "G2171001", "", "217", null))
        val experience = ExperViewModel().addCollection("9001", 3, 217)
        await(experience)
        // The experience collect is expected to answer 1.
        assertEquals(1, experience.value)

        val host = activities.open(FragmentActivity::class.java)
        val fragment = CollectFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.fav_tab_layout)
        // Three tabs: "全部" first, then one for each city that has a collection.
        LegacyBackend.idleUntil { tabs.tabCount == 3 }
        assertEquals(listOf("全部", "东京", "大阪"), (0 until 3).map { tabs.getTabAt(it)!!.text })

        // A lambda, so every check looks up whichever child list fragment is visible at that
        // moment instead of one found earlier.
        val list = { fragment.childFragmentManager.fragments.filterIsInstance<CollectPlayListFragment>().first { it.isVisible } }
        // Four rows: the two places, the play product and the experience.
        LegacyBackend.idleUntil { list().favAdapter?.datas?.size == 4 }
        val recycler = list().requireView().findViewById<CCList>(R.id.fav_listview).recyclerView
        // measure with 0 passes unspecified specs, and layout then gives the RecyclerView a 1080
        // by 1920 box; without a laid-out size it binds no view holders, and
        // findViewHolderForAdapterPosition has nothing to return.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        val row = { i: Int -> (recycler.findViewHolderForAdapterPosition(i) as RecyclerView.ViewHolder).itemView }
        // A row opens its page: the play product's.
        row(list().favAdapter!!.datas.indexOfFirst { it?.id == "G2171001" }).findViewById<android.view.View>(R.id.list_item_view).performClick()
        var page: android.content.Intent? = null
        LegacyBackend.idleUntil { page = page ?: shadowOf(app).nextStartedActivity; page != null }
        assertEquals(PoaDetailActivity::class.java.name, page!!.component!!.className)
        assertEquals("G2171001", page!!.getStringExtra("goodsNo"))

        // The row at position 0 is deleted, whichever collection it holds, so four rows become
        // three.
        row(0).findViewById<android.view.View>(R.id.tv_delete).performClick()
        LegacyBackend.idleUntil { list().favAdapter?.datas?.size == 3 }
    }

    @Test
    fun twoRowsDeletedBeforeTheFirstAnswerLeaveTheThird() {
        val viewModel = CollectViewModel()
        for (id in listOf("P2171", "P2172", "P2173")) await(viewModel.addCollection(1, id, "1", "217", null))
        val host = activities.open(FragmentActivity::class.java)
        val fragment = CollectPlayListFragment.newInstance()
        // reload is called before the fragment is attached, with city "217"; all three places
        // collected above are in that city.
        fragment.reload("217", null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        LegacyBackend.idleUntil { fragment.favAdapter?.datas?.size == 3 }
        val recycler = fragment.requireView().findViewById<CCList>(R.id.fav_listview).recyclerView
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        val delete = { i: Int -> recycler.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(R.id.tv_delete) }
        // Drains pending work so the first click starts from an idle looper.
        shadowOf(Looper.getMainLooper()).idle()
        delete(0).performClick()
        // The first answer is back on the main thread, not yet handed to the list, when the second row is deleted.
        for (i in 0 until 1000) if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) else break
        // The loop above sleeps in 10 ms steps, at most 1000 times or about ten seconds, and stops
        // as soon as the main looper has a queued task, so this click lands before that task runs.
        delete(1).performClick()
        // The wait uses < 2 rather than == 1 so it ends on any smaller list, and the next
        // assertion then names what is left.
        LegacyBackend.idleUntil { fragment.favAdapter!!.datas.size < 2 }
        // Rows 0 and 1 (P2171 and P2172) are gone, so only the third remains.
        assertEquals(listOf("P2173"), fragment.favAdapter!!.datas.map { it?.id })
    }

    @Test
    fun aFullFirstPageLoadsTheNextOnPullingUp() {
        val viewModel = CollectViewModel()
        for (id in listOf("P2171", "P2172", "P2173", "P2174", "P2181", "P2182", "P2191", "P2192", "P2301", "P2302", "P2303")) {
            // Eleven places, all collected with an empty city string.
            await(viewModel.addCollection(1, id, "1", "", null))
        }
        val host = activities.open(FragmentActivity::class.java)
        val fragment = CollectPlayListFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The first page stops at ten rows, so the eleventh needs a second request.
        LegacyBackend.idleUntil { fragment.favAdapter?.datas?.size == 10 }
        val list = fragment.requireView().findViewById<CCList>(R.id.fav_listview)
        // An exact width of 1080 with an unspecified height lets the RecyclerView measure to the
        // height of its rows, and layout then uses that measured height.
        list.recyclerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
        list.recyclerView.layout(0, 0, 1080, list.recyclerView.measuredHeight)
        // At the end of the rows, a pull up asks for the eleventh.
        list.smartRefreshLayout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 500f, 0))
        // The move goes up by one pixel (y from 500 to 499) after the down event; the refresh
        // layout is expected to take it as a pull up at the end of the rows.
        list.smartRefreshLayout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 499f, 0))
        LegacyBackend.idleUntil { fragment.favAdapter?.datas?.size == 11 }
    }
}
