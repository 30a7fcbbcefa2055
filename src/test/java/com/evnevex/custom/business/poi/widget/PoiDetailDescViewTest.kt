/*
 * Builds PoiDetailDescView directly, binds a bean that has only English name and address fields
 * set, and reads the rendered views. It checks that the English values stand in for the name and
 * address, that caption and introduction are joined by a newline, and that the second and third
 * detail rows are hidden. It also checks that a collection flag of 1 shows the collected label and
 * that the coupon row stays hidden without a coupon.
 */
package com.evnevex.custom.business.poi.widget

import android.view.View
import android.widget.TextView
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.PoiDetailBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The POI detail header: name and text fallbacks, detail rows hidden when empty, collected state. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailDescViewTest {

    /**
     * Takes any root view, so text can be looked up inside one detail row instead of the whole
     * header.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun setData_fallsBackToEnglishAndHidesEmptyRows() {
        val view = PoiDetailDescView(RuntimeEnvironment.getApplication())
        // Only English fields are set, so the title and the address row can only come from the
        // fallbacks.
        view.setData(PoiDetailBean().apply {
            nameEn = "Senso-ji"
            addressEn = "2-3-1 Asakusa"
            caption = "Oldest temple"
            introduction = "Kaminarimon gate"
            collectionFlag = 1
        })

        assertEquals("Senso-ji", text(view, R.id.poi_desc_title_tv))
        assertEquals("Oldest temple\nKaminarimon gate", text(view, R.id.poi_desc_content_tv))
        val addressRow = view.findViewById<View>(R.id.poi_desc_item_view1)
        assertEquals(View.VISIBLE, addressRow.visibility)
        // The content text is looked up inside the first row's container rather than across the
        // whole view.
        assertEquals("2-3-1 Asakusa", text(addressRow, R.id.poi_detail_desc_item_content_tv))
        assertEquals(View.GONE, view.findViewById<View>(R.id.poi_desc_item_view2).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.poi_desc_item_view3).visibility)
        assertEquals("已收藏", text(view, R.id.poi_desc_collect_tv))
        assertEquals(View.GONE, view.findViewById<View>(R.id.poi_detail_coupon_layout).visibility)
    }
}
