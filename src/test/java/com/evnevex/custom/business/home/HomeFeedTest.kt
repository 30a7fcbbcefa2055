/*
 * Drives the home view models directly, with no activity, against LegacyBackend, which is started
 * before and stopped after each test. Each load is asynchronous: the test calls it,
 * LegacyBackend.idleUntil spins until the LiveData holds a value, and only then asserts. The
 * banner-header test instead builds a bare FragmentActivity, hands the view hand-made beans and
 * drains the main looper itself.
 */
package com.evnevex.custom.business.home

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.home.banner.BannerTopView
import com.evnevex.custom.business.home.experience.ExperViewModel
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.data.bean.HomeBannersBean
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
 * The legacy home tab's content as its view models load it: the header's banners and small
 * banners, the pop-up ad of the home position, and the recommendation feed, ten cards a page, each
 * page answered at the offset it was asked for.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    /**
     * A getter, so the application is fetched at each use rather than once per class instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LegacyBackend.start()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    @Test
    fun headerLoadsBannersSmallBannersAndThePopUpAd() {
        val home = HomepageViewModel(app)
        val banners = home.getHomeVideoList()
        home.loadBanner()
        // getHomeVideoList is the LiveData that loadBanner fills; it is taken before the load so
        // the wait has something to poll.
        LegacyBackend.idleUntil { banners.value != null }
        assertEquals(listOf("东京一日游", "冬季包车季"), banners.value!!.newBannerList!!.map { it.title })
        assertEquals("detail_poa", banners.value!!.newBannerList!![0].action!!.event)
        assertEquals(3, banners.value!!.homeLittleOperationList!!.size)

        val ads = MainViewModel(app).getAdShow()
        LegacyBackend.idleUntil { ads.value != null }
        assertEquals(listOf("新人礼包"), ads.value!!.map { it.title })
    }

    @Test
    fun bannersWithoutAnActionStillShow() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = BannerTopView(page)
        page.setContentView(header)
        val bare = HomeAdShowBean().apply { title = "冬季包车季" }
        // One action-less bean fills both banners and the single small banner, so the header has
        // to lay out beans whose action is null.
        header.setData(HomeBannersBean().apply { newBannerList = listOf(bare, bare); homeLittleOperationList = listOf(bare) })
        // Drains the main looper so anything setData queued has run before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("冬季包车季", header.findViewById<TextView>(R.id.text_view80).text.toString())
    }

    @Test
    fun feedPagesByOffset() {
        val feed = ExperViewModel()
        val pages = feed.recommendList
        feed.loadRecommendData(0)
        LegacyBackend.idleUntil { pages.value != null }
        assertEquals(10, pages.value!!.list!!.size)
        // With a total of 11 and 10 in the first page, exactly one card is left for the page at
        // offset 10.
        assertEquals(11, pages.value!!.total)
        assertEquals(0, feed.offset)

        // Cleared so the wait below stops only on the second page's answer, not on the first page
        // still held.
        pages.value = null
        feed.loadRecommendData(10)
        LegacyBackend.idleUntil { pages.value != null }
        assertEquals(listOf("G2171001"), pages.value!!.list!!.map { it.id })
        assertEquals(10, feed.offset)
    }
}
