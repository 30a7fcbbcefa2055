package com.evnevex.custom.core.widget

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagGroupTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun tag(width: Int) = TextView(context).apply { minWidth = width; minimumWidth = width }

    @Test
    fun tapReportsTagPositionAndRowsWrap() {
        val group = TagGroup(context)
        val tags = listOf(tag(300), tag(300), tag(300))
        // Listener set after the tags, as the set-meal page does once its list arrives.
        group.setTags(tags)
        var clicked: Pair<View?, Int>? = null
        group.setOnTagItemClickListener(object : TagGroup.OnTagItemClickListener {
            override fun onTagClick(view: View?, position: Int) {
                clicked = view to position
            }
        })
        tags[2].performClick()
        assertSame(tags[2], clicked!!.first)
        assertEquals(2, clicked!!.second)

        // 700 px holds two 300 px tags a row, so the third starts a second row.
        group.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        group.layout(0, 0, 700, group.measuredHeight)
        assertEquals(tags[0].top, tags[1].top)
        assertEquals(0, tags[2].left)
        assertTrue(tags[2].top > tags[0].top)

        // New tags replace the old ones.
        group.setTags(listOf(tag(100)))
        assertEquals(1, group.childCount)
    }
}
