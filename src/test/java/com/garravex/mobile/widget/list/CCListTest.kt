/*
 * Builds a CCList from a Robolectric attribute set and attaches a LoadListener that records each
 * call by name. The tests then drive autoRefresh, isLoading and finishRefresh to check when a
 * refresh reaches that listener. Only the enable_refresh attribute differs between the two tests.
 */
package com.garravex.mobile.widget.list

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CCListTest {

    /**
     * refresh becomes the attribute text "true" or "false"; enable_loadmore is always "true".
     */
    private fun list(refresh: Boolean): CCList {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.enable_refresh, refresh.toString())
            .addAttribute(R.attr.enable_loadmore, "true")
            .build()
        return CCList(RuntimeEnvironment.getApplication(), attrs)
    }

    @Test
    fun refreshReachesTheListsListenerUntilFinished() {
        val list = list(true)
        val calls = mutableListOf<String>()
        list.setLoadListener(object : CCList.LoadListener {
            override fun onRefresh() { calls.add("refresh") }
            override fun onLoadMore() { calls.add("more") }
        })
        list.autoRefresh()
        // isLoading must already be true straight after autoRefresh, with no looper idling, so the
        // next call counts as overlapping.
        assertTrue(list.isLoading)
        // A second refresh while one runs is not started.
        list.autoRefresh()
        assertEquals(listOf("refresh"), calls)
        // finishRefresh must clear isLoading; only then does the next autoRefresh reach onRefresh,
        // giving two entries.
        list.finishRefresh()
        assertFalse(list.isLoading)
        list.autoRefresh()
        assertEquals(listOf("refresh", "refresh"), calls)
    }

    @Test
    fun noRefreshWhenTheListHasItOff() {
        val list = list(false)
        var refreshed = false
        list.setLoadListener(object : CCList.LoadListener {
            override fun onRefresh() { refreshed = true }
            override fun onLoadMore() {}
        })
        // With refresh off, autoRefresh must neither call onRefresh nor set isLoading.
        list.autoRefresh()
        assertFalse(refreshed)
        assertFalse(list.isLoading)
    }
}
