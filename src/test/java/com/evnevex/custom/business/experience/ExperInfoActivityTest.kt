/*
 * Opens the experience page the way the app does, through ARouter, and checks what the page loads
 * from LegacyBackend. The route table is loaded before each test so that ARouter can resolve the
 * path. The started intent is caught from Robolectric's application shadow and then opened through
 * the OpenedActivities rule.
 */
package com.evnevex.custom.business.experience

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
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

/**
 * The experience page (/exper/detail, as an "experience" action or an experience card opens it):
 * the experience with its place, and its author's page beside it.
 */
@RunWith(RobolectricTestRunner::class)
class ExperInfoActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    @Test
    fun showsTheExperienceItsPlaceAndItsAuthorsPage() {
        ARouter.getInstance().build("/exper/detail").withString("experId", "9001").navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // The ?: keeps the first intent found, because nextStartedActivity takes it off the queue
        // and a later read would return null.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(ExperInfoActivity::class.java.name, intent!!.component!!.className)
        val page = pages.open(ExperInfoActivity::class.java, intent)

        // The page is the owner here, so this returns the page's own view model rather than a new
        // one.
        val viewModel = ViewModelProvider(page)[ExperViewModel::class.java]
        // The author page address is set only once the backend answers, so the test waits for it
        // before comparing.
        LegacyBackend.idleUntil { viewModel.getGuideUrlLiveData().value != null }
        assertEquals("https://pages.travel.example/provider/U71", viewModel.getGuideUrlLiveData().value)
        // The toolbar carries the place's names.
        assertEquals("浅草寺", page.findViewById<TextView>(R.id.text_view100).text.toString())
        assertEquals("清晨的浅草寺", viewModel.getShareParams().title)
    }
}
