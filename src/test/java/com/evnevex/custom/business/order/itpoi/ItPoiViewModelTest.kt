/*
 * Checks the place picker view model's selection against a limit of two passed in the same bundle
 * key the fragment uses. Places are added one tap at a time. A third place is turned away while
 * two are held, and tapping a held place removes it. That frees room for the refused place.
 */
package com.evnevex.custom.business.order.itpoi

import android.os.Bundle
import com.evnevex.custom.core.data.bean.PlayBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The charter place picker's selection: a tap toggles a place, and the limit turns an extra one away. */
@RunWith(RobolectricTestRunner::class)
class ItPoiViewModelTest {

    /**
     * Builds a new bean each call, so isSelect below can match only by the place's value, not by
     * object identity.
     */
    private fun place(id: String) = PlayBean().apply { this.id = id }

    @Test
    fun tapsToggleWithinTheLimit() {
        val viewModel = ItPoiViewModel()
        viewModel.init(Bundle().apply { putSerializable("params_data", ItPoiFragment.Params().apply { maxCount = 2 }) })
        val shown = viewModel.getSelectPlayLiveData()

        viewModel.addSelectPlayBean(place("1"))
        viewModel.addSelectPlayBean(place("2"))
        viewModel.addSelectPlayBean(place("3"))
        assertEquals(listOf("1", "2"), shown.value!!.map { it.id })
        // With limit 2 the third add is ignored, and the selection stays at "1" and "2" in the
        // order they were tapped.
        assertFalse(viewModel.isSelect(place("3")))

        // Adding a place already held removes it, which leaves only "2" and makes room under the
        // limit.
        viewModel.addSelectPlayBean(place("1"))
        assertEquals(listOf("2"), shown.value!!.map { it.id })
        viewModel.addSelectPlayBean(place("3"))
        assertTrue(viewModel.isSelect(place("3")))
    }
}
