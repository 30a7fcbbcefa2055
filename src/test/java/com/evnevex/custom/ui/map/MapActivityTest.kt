package com.evnevex.custom.ui.map

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.MainActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.data.bean.MapPointBean
import com.brimeria.kmp.capp.handler.HHandler
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import com.garravex.im.HIM
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.bean.message.LocationMessageBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A location tapped in an IM chat opens the host's map page at that place. */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    /** MainActivity's callbacks in the KMP side's static HHandler are dropped, as in StartTest. */
    @After
    fun tearDown() {
        BackendLogin.stop()
        ComposeTesting.dropHostCallbacks()
    }

    @Test
    fun imLocationTapShowsThePlaceAndTheUpArrowCloses() {
        BackendLogin.start()
        ComposeTesting.startResources()
        val main = activities.open(MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val place = LocationMessageBean().apply {
            onProcessMessage(V2TIMManager.getMessageManager().createLocationMessage("浅草寺", 139.7967, 35.7148))
        }
        HIM.onLocationClickListener!!.invoke(place)
        val map = activities.open(MapActivity::class.java, shadowOf(main).nextStartedActivity)
        // The point the page centres and marks (AMap's native layer, absent here, draws nothing).
        assertEquals(MapPointBean(139.7967, 35.7148), ViewModelProvider(map)[MapViewModel::class.java].mapPoint)
        val up = ArrayList<View>()
        map.findViewById<View>(R.id.toolbar_map).findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        up.single().performClick()
        assertTrue(map.isFinishing)
    }
}
