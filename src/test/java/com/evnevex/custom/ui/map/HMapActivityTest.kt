package com.evnevex.custom.ui.map

import android.view.ViewGroup
import com.evnevex.custom.DevActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.testing.ComposeTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The developer page's "KMP示例" button opens the full-screen map page. */
@RunWith(RobolectricTestRunner::class)
class HMapActivityTest {

    @get:Rule val activities = OpenedActivities()

    @Test
    fun devPageMapButtonOpensTheMap() {
        val dev = activities.open(DevActivity::class.java)
        ComposeTesting.click(dev, "KMP示例")
        val intent = shadowOf(dev).nextStartedActivity
        assertEquals(HMapActivity::class.java.name, intent.component!!.className)
        val page = activities.open(HMapActivity::class.java, intent)
        // The page is AMap's map view alone, its map ready (AMap's native layer, absent here, draws nothing).
        assertSame(page.hmap, page.findViewById<ViewGroup>(R.id.main).getChildAt(0))
        assertNotNull(page.hmap.map)
        assertFalse(page.isFinishing)
    }
}
