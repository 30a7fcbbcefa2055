package com.evnevex.custom.business.poi

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView
import com.evnevex.custom.business.poi.widget.PoiDetailDescView
import com.evnevex.custom.business.poi.widget.PoiDetailLocalPeopleView
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.bean.PoiDetailBean
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A POI's detail page opened by its route: the place, the local people there and more around it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PoiDetailActivityTest {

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
    fun showsThePlaceItsLocalPeopleAndMoreAround() {
        ARouter.getInstance().build("/poi/detail").withString("poiId", "P2171").navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        assertEquals(PoiDetailActivity::class.java.name, intent!!.component!!.className)
        val page = pages.open(PoiDetailActivity::class.java, intent)

        val adapter = page.findViewById<RecyclerView>(R.id.poi_detail_recyclerview).adapter as MultiTypeAdapter
        LegacyBackend.idleUntil { adapter.items.lastOrNull() is PoaDetailRecommendView.RecommendBean && adapter.items.any { it is PoiDetailLocalPeopleView.ProviderDataBean } }
        assertEquals("浅草寺", (adapter.items[0] as PoiDetailBean).nameCn)
        assertEquals(PoiDetailDescView.PoiDescBean::class.java, adapter.items[1]!!.javaClass)
        assertEquals(1, adapter.items.count { it is PoiDetailLocalPeopleView.ProviderDataBean })
        assertEquals("东京", (adapter.items.last() as PoaDetailRecommendView.RecommendBean).cityName)
        assertEquals((adapter.items[0] as PoiDetailBean).serviceDesc,
            page.findViewById<TextView>(R.id.order_unpaid_title_tv).text.toString())
    }
}
