/*
 * Opens the guide list for a city through ARouter with cityId and countryName extras and waits for
 * the adapter to fill from LegacyBackend. It then checks the item count and the header texts. The
 * route table is loaded and the backend started before each test, and the backend is stopped after
 * it.
 */
package com.evnevex.custom.business.guide

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.business.LegacyBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 当地人列表 (/guide/list): the guides of a city under a header with their count. */
@RunWith(RobolectricTestRunner::class)
class GuideListActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() = LegacyBackend.stop()

    @Test
    fun cityGuidesUnderTheirCount() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/guide/list").withInt("cityId", 217).withString("countryName", "东京").navigation(app)
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        val page = activities.open(GuideListActivity::class.java, intent)
        // The wait ends at the first item, so the count checked next assumes the whole list
        // arrives in one update.
        LegacyBackend.idleUntil { page.mAdpater.listCount > 0 }
        assertEquals(2, page.mAdpater.listCount)
        // The title shows the countryName extra as passed, and the description puts the list count
        // in front of its text.
        assertEquals("东京", page.tvTitle.text.toString())
        assertEquals("2位当地华人为您服务", page.tvDesc.text.toString())
    }
}
