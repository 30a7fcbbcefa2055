/*
 * Opens the comment list through ARouter with different extras and reads the commenter names from
 * the page adapter once it holds items. comments takes a lambda that adds extras to the Postcard,
 * so each case names only what it passes. The empty lambda opens the list with no extra at all.
 * Each case opens its own page while the backend stays up for the whole test.
 */
package com.evnevex.custom.business.guide

import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.CommentBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 全部评价 (/guide/evaluatelist): the comments of a guide, a product or the daily charter, newest first. */
@RunWith(RobolectricTestRunner::class)
class GuideEvaluateActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() = LegacyBackend.stop()

    private fun comments(build: (Postcard) -> Unit): List<String?> {
        val app = RuntimeEnvironment.getApplication()
        // also(build) applies the caller's extras before navigation runs.
        ARouter.getInstance().build("/guide/evaluatelist").also(build).navigation(app)
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        val page = activities.open(GuideEvaluateActivity::class.java, intent)
        // An empty result would never satisfy this wait, so each case must expect at least one
        // comment.
        LegacyBackend.idleUntil { page.mAdapter.listCount > 0 }
        // Adapter items are cast to CommentBean and read in the order the page holds them.
        return page.mAdapter.datas.map { (it as CommentBean).fromUname }
    }

    @Test
    fun eachCallerGetsItsOwnComments() {
        assertEquals(listOf("王女士", "陈先生"), comments { it.withString("providerId", "G1001") })
        assertEquals(listOf("赵女士"), comments { it.withString("goodsNo", "GD2001") })
        assertEquals(listOf("孙先生", "周女士"), comments { it.withBoolean("isDaily", true) })
        assertEquals(listOf("吴先生"), comments { })
    }
}
