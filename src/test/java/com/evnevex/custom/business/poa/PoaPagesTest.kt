/*
 * Drives the play product flow against the stub backend under Robolectric. The first test runs the
 * home page's first banner action and opens the detail activity it starts. It waits for the
 * asynchronous review and recommendation items, forces a tall layout so the picture rows get
 * bound, then clicks confirm and checks that the set meal intent carries the same product. The
 * second test calls PoaSetmealViewModel directly, turning its LiveData into values with await, and
 * checks the calendar marks for each weekday. Each test needs start() to load routes and start the
 * backend before anything navigates, and stop() to shut the backend down afterwards.
 */
package com.evnevex.custom.business.poa

import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.poa.viewmodel.PoaSetmealViewModel
import com.evnevex.custom.business.home.HomepageViewModel
import com.evnevex.custom.business.poa.widget.PoaDetailImageView
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView
import com.evnevex.custom.core.data.bean.CommentListBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.garravex.mobile.action.ActionUtils
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * A play product (POA): its detail page opened from the home banner shows the product, its pictures, its reviews and more in
 * its city, and books into the set meal page, whose calendar sells only the open days.
 */
@RunWith(RobolectricTestRunner::class)
class PoaPagesTest {

    /**
     * Pages are opened through this rule with pages.open rather than launched by hand.
     */
    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        // Route tables are loaded before anything navigates, so the banner action and the confirm
        // click can resolve their target activities.
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so the elvis keeps the
        // first one found and later polls cannot overwrite it with null.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun detailShowsTheProductAndBooksItsSetMeals() {
        // Opened from the home page's first banner.
        val home = HomepageViewModel(RuntimeEnvironment.getApplication())
        // The LiveData is taken before loadBanner is called and then polled below, because
        // loadBanner returns before the banners arrive.
        val banners = home.getHomeVideoList()
        home.loadBanner()
        LegacyBackend.idleUntil { banners.value != null }
        // The first banner's action is run the way a tap would run it, and the next assertion
        // expects it to start PoaDetailActivity.
        ActionUtils.doAction(RuntimeEnvironment.getApplication(), banners.value!!.newBannerList!![0].action)
        val intent = nextStarted()
        assertEquals(PoaDetailActivity::class.java.name, intent.component!!.className)
        val page = pages.open(PoaDetailActivity::class.java, intent)

        val list = page.findViewById<RecyclerView>(R.id.poa_detail_recyclerview)
        val adapter = list.adapter as MultiTypeAdapter
        // Both the recommendation item and the comment item must be present before the fixed
        // positions below are read: 0 for the product, 2 for the comments, and last for the
        // recommendations.
        LegacyBackend.idleUntil { adapter.items.any { it is PoaDetailRecommendView.RecommendBean } && adapter.items.any { it is CommentListBean } }
        // Scrolled down to the pictures.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        // An exact 20000 px height makes the RecyclerView bind far more rows than one screen
        // would, so the picture views lower in the list become real children that can be found.
        list.layout(0, 0, list.width, 20000)
        assertTrue((0 until list.childCount).any { list.getChildAt(it) is PoaDetailImageView })
        val product = adapter.items[0] as PoaDetailBean
        assertEquals("东京一日游：浅草寺与东京塔", product.goodsName)
        assertEquals(2, (adapter.items[2] as CommentListBean).total)
        val more = adapter.items.last() as PoaDetailRecommendView.RecommendBean
        assertEquals(listOf("景点", "玩乐", "周边城市"), more.poaList!!.map { it.name })
        assertEquals(listOf("京都", "大阪"), more.cityList!!.map { it.placeName })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.poa_detail_bottom_view).visibility)

        // Any starts still queued are dropped, so nextStarted returns only the intent produced by
        // the confirm click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        page.findViewById<View>(R.id.poa_bottom_confirm_tv).performClick()
        val setmeal = nextStarted()
        assertEquals(PoaSetmealActivity::class.java.name, setmeal.component!!.className)
        // The set meal page receives the whole product bean as a serializable extra, and its goods
        // number is the same one the second test queries with.
        assertEquals("G2171001", (setmeal.getSerializableExtra("poaDetailBean") as PoaDetailBean).goodsNo)
    }

    /**
     * Observes the LiveData and waits for its first emission, then returns it. The separate done
     * flag lets a null emission also end the wait.
     */
    private fun <T> await(liveData: LiveData<T>): T? {
        var done = false
        var value: T? = null
        liveData.observeForever { value = it; done = true }
        LegacyBackend.idleUntil { done }
        return value
    }

    @Test
    fun setMealCalendarSellsOnlyOpenDays() {
        val viewModel = PoaSetmealViewModel(RuntimeEnvironment.getApplication())
        // The view model reads its product from this field, so the field is set before any list is
        // requested.
        viewModel.poaDetailBean = PoaDetailBean().apply { goodsNo = "G2171001" }
        val meals = await(viewModel.getSetmealList(null))!!
        assertEquals(listOf("舒适7座", "豪华5座"), meals.map { it.vehicleTypeLevel })

        // The first set meal is closed on Tuesdays: those days carry only the unselectable mark.
        val days = await(viewModel.getCalendarList(meals[0].id!!, null))!!
        // 28 days make four full weeks, so a consecutive run of days checks each weekday, Tuesday
        // included, four times.
        assertTrue(days.size >= 28)
        for (day in days) {
            // Calendar months count from zero while the day's month is 1-based; for example, month
            // 3 becomes index 2, which is March. The time of day is left at now, which does not
            // change the weekday.
            val date = Calendar.getInstance().apply { set(day.ccCalendar.year, day.ccCalendar.month - 1, day.ccCalendar.day) }
            if (date.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                assertNotNull(day.unselectable)
            } else {
                // Each open day carries a count as its superscript and a price as its subscript.
                assertEquals("6件", day.superScript!!.text)
                assertEquals("680元", day.subScript!!.text)
            }
        }
    }
}
