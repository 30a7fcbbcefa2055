/*
 * Runs the detail_provide action from JSON and opens the guide page it starts. It then waits for
 * LegacyBackend's guide data to fill the name before reading the profile texts. Next it clicks the
 * bottom bar's service button and checks the started intent for the form activity and the refer
 * page title passed along. Both steps use next, which polls until Robolectric's application shadow
 * yields a started intent.
 */
package com.evnevex.custom.business.guide

import android.content.Intent
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.composite.action.page.ActionProviderDetail
import com.garravex.mobile.action.ActionBean
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 当地人详情页 (/guide/detail), opened by the detail_provide action: the guide's profile, and its button to the custom-travel form. */
@RunWith(RobolectricTestRunner::class)
class GuideDetailActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /**
     * Each call takes the next intent off the queue, so the calls must follow the order in which
     * the pages were started.
     */
    private fun next(): Intent {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun providerDetailShowsTheGuideAndLeadsToTheForm() {
        // The action data gives the provider, a city id and a city name, and the location text
        // later puts a country in front of that city name.
        val json = """{"event":"detail_provide","data":{"provider_id":"G1001","city_id":"217","city_name":"东京"}}"""
        ActionUtils.doActionOfJson(RuntimeEnvironment.getApplication(), json)
        val page = activities.open(GuideDetailActivity::class.java, next())
        // The name is empty until the guide data arrives, which makes its text the wait condition.
        LegacyBackend.idleUntil { page.guide_name.text.isNotEmpty() }
        assertEquals("佐藤 健", page.guide_name.text.toString())
        assertEquals("日本·东京", page.guide_location.text.toString())
        assertEquals("东京十年·中文流利", page.guide_resume.text.toString())
        // The bottom count is shown as the number followed by a suffix.
        assertEquals("340人", page.mBottomView.count.text.toString())

        // Without the customer-service switch the button opens the custom-travel form.
        page.mBottomView.findViewById<android.view.View>(R.id.guide_detail_bottom_service).performClick()
        val form = next()
        assertEquals(GuideTravelActivity::class.java.name, form.component!!.className)
        // The form learns which page sent it through the referPageTitle extra.
        assertEquals("当地人详情页", form.getStringExtra("referPageTitle"))
    }
}
