package com.evnevex.custom.business.collect

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.google.android.material.tabs.TabLayout
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The collections tab: the city tabs over the user's collections, the collected places listed under
 * them, and a delete button that uncollects one.
 */
@RunWith(RobolectricTestRunner::class)
class CollectFragmentTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        LegacyBackend.logIn("13800000073")
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    private fun <T> await(liveData: LiveData<T>) {
        var done = false
        liveData.observeForever { done = true }
        LegacyBackend.idleUntil { done }
    }

    @Test
    fun listsCollectionsAndDeletesOne() {
        val viewModel = CollectViewModel()
        await(viewModel.addCollection(1, "P2171", "1", "217", null))
        await(viewModel.addCollection(1, "P2181", "1", "218", null))

        val host = activities.open(FragmentActivity::class.java)
        val fragment = CollectFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.fav_tab_layout)
        LegacyBackend.idleUntil { tabs.tabCount == 2 }
        assertEquals("全部", tabs.getTabAt(0)!!.text)

        val list = { fragment.childFragmentManager.fragments.filterIsInstance<CollectPlayListFragment>().first { it.isVisible } }
        LegacyBackend.idleUntil { list().favAdapter?.datas?.size == 2 }
        val recycler = list().requireView().findViewById<CCList>(R.id.fav_listview).recyclerView
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        (recycler.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView.findViewById<android.view.View>(R.id.tv_delete).performClick()
        LegacyBackend.idleUntil { list().favAdapter?.datas?.size == 1 }
    }
}
