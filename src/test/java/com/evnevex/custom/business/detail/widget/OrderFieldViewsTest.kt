/*
 * Builds the two order form rows straight from the application context and reads their child views
 * by id. OrderInputView's getInputText, and OrderPriceView's setData and setActualPrice, are
 * checked by what they put into those children.
 */
package com.evnevex.custom.business.detail.widget

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evnevex.custom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Order form rows: the input's value and the price row's texts. */
@RunWith(RobolectricTestRunner::class)
class OrderFieldViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inputText_isNullWhenEmptyAndTrimmedOtherwise() {
        val input = OrderInputView(context)
        // When nothing has been typed yet, this gives null rather than an empty string.
        assertNull(input.getInputText())
        input.findViewById<EditText>(R.id.order_input_et).setText("  Zhang San ")
        assertEquals("Zhang San", input.getInputText())
    }

    @Test
    fun priceRow_addsTheYuanSuffixAndHidesAnEmptySubtitle() {
        val price = OrderPriceView(context)
        // With a null third argument and false as the fourth, the test expects both the subtitle
        // and the arrow to stay hidden.
        price.setData("总价", "100", null, false)
        price.setActualPrice("88")
        assertEquals("88元", price.findViewById<TextView>(R.id.order_price_actual_tv).text.toString())
        assertEquals(View.GONE, price.findViewById<View>(R.id.order_price_subtitle_tv).visibility)
        assertEquals(View.GONE, price.findViewById<View>(R.id.order_price_arrow_iv).visibility)
    }
}
