/*
 * Exercises PoiDetailViewModel without any UI. load() sets the source, requests the detail with
 * one LiveData for success and one for failure, and waits until either gets a value, then returns
 * the view model and any error. A known id fills poiDetailBean; an unknown id leaves it null and
 * reports an error.
 */
package com.evnevex.custom.business.poi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.PoiDetailBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** POI 详情: the place the page was opened for; an unknown id reaches the failure side, the bean stays unset. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailViewModelTest {

    @Before
    fun start() = LegacyBackend.start()

    @After
    fun stop() = LegacyBackend.stop()

    private fun load(poiId: String): Pair<PoiDetailViewModel, Throwable?> {
        val vm = PoiDetailViewModel()
        // requestPoiDetail takes no id, so initSource must set the id and the source page before
        // the request is made.
        vm.initSource(poiId, "搜索页", "搜索")
        val succeed = MutableLiveData<PoiDetailBean?>()
        val failure = MutableLiveData<Throwable?>()
        vm.requestPoiDetail(succeed, failure)
        // Either side ends the wait, so a failing request does not hang the test while it waits on
        // the success side.
        LegacyBackend.idleUntil { succeed.value != null || failure.value != null }
        return vm to failure.value
    }

    @Test
    fun detailOfThePlace() {
        val (vm, error) = load("P2171")
        assertNull(error)
        assertEquals("浅草寺", vm.poiDetailBean!!.poiName)
        assertEquals(217, vm.poiDetailBean!!.cityId)
    }

    @Test
    fun unknownPlaceFails() {
        val (vm, error) = load("P0")
        assertNotNull(error)
        assertNull(vm.poiDetailBean)
    }
}
