/*
 * Opens the larger-image viewer the way callers do, through LargerImageUtils from a bare host
 * activity, then drives it. The starting index 1 of three pictures shows as "2/3", moving the
 * pager to index 2 shows "3/3", and clicking the pager's first child finishes the page. The looper
 * is idled after each change so that posted title updates run before the asserts.
 */
package com.evnevex.custom.composite.activity

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evnevex.custom.R
import com.evnevex.custom.core.utils.LargerImageUtils
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The larger-image page as the pages open it (LargerImageUtils): it starts at the picture asked
 * for, counts pages as the user swipes, and a tap on a picture closes it.
 */
@RunWith(RobolectricTestRunner::class)
class LargerImageActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun browsesThePicturesAndClosesOnTap() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The last argument is a zero-based index, so 1 selects the second of three pictures,
        // titled "2/3".
        LargerImageUtils.showLargerImages(host, listOf("https://img.example/a.jpg", "https://img.example/b.jpg", "https://img.example/c.jpg"), 1)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(LargerImageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = page.findViewById<TextView>(R.id.larger_img_title)
        assertEquals("2/3", title.text.toString())

        // The ViewPager is taken as the first child of fragment_container, not found by id, so a
        // layout change there breaks this cast.
        val pager = page.findViewById<android.view.ViewGroup>(R.id.fragment_container).getChildAt(0) as ViewPager
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", title.text.toString())

        // performClick runs the picture's click listener directly, so isFinishing can be checked
        // without idling.
        pager.getChildAt(0).performClick()
        assertTrue(page.isFinishing)
    }
}
