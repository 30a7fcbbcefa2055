/*
 * Opens the POI page through ARouter with a place id and a referring page name, with the user
 * logged in during setup. The test takes the started intent and waits for the adapter to list
 * experiences. It then checks the toolbar names and the order of the experiences, clicks the
 * bottom bar's collect area and waits for the label to show one collector.
 */
package com.evnevex.custom.business.together

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.ExperInfoBean
import adapter.EmptyAwareListAdapter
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
 * The POI page (/exper/together, as a "detail_poi" action or a recommendation opens it): the place,
 * the experiences shared there, and collecting it from its bottom bar.
 */
@RunWith(RobolectricTestRunner::class)
class ExperTogetherActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        AppRoutes.load()
        LegacyBackend.start()
        // Logging in during setup means the page's first load is already made as this user.
        LegacyBackend.logIn("13800000071")
    }

    @After
    fun stop() = LegacyBackend.stop()

    @Test
    fun showsThePlaceItsExperiencesAndCollectsIt() {
        ARouter.getInstance().build("/exper/together").withString("experId", "2171").withString("pageNameRefer", "详情页")
            .navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // The elvis keeps the first intent taken, because nextStartedActivity removes it from the
        // queue.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(ExperTogetherActivity::class.java.name, intent!!.component!!.className)
        val page = pages.open(ExperTogetherActivity::class.java, intent)

        @Suppress("UNCHECKED_CAST")
        val adapter = page.findViewById<RecyclerView>(R.id.exper_together_recyclerview).adapter as EmptyAwareListAdapter<ExperInfoBean>
        // The toolbar names and the list are read only after the first experiences arrive.
        LegacyBackend.idleUntil { adapter.listCount > 0 }
        // The toolbar carries the place's names.
        assertEquals("浅草寺", page.findViewById<TextView>(R.id.text_view100).text.toString())
        assertEquals("Senso-ji", page.findViewById<TextView>(R.id.text_view101).text.toString())
        // Newest first.
        assertEquals(listOf(9001, 9002), adapter.datas.map { it.id })

        val count = page.findViewById<TextView>(R.id.exper_bottom_tv)
        // Before collecting, the label shows plain text; afterwards it shows the number of
        // collectors, here 1.
        assertEquals("收藏", count.text.toString())
        // view20 is the clickable collect area, while the label is a separate TextView that
        // updates only after the request returns, hence the wait.
        page.findViewById<View>(R.id.view20).performClick()
        LegacyBackend.idleUntil { count.text.toString() == "1人收藏" }
    }
}
