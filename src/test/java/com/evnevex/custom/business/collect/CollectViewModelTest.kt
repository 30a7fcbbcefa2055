/*
 * Calls CollectViewModel's requests directly against the backend, reading each answer through a
 * LiveData observer. A user is logged in at setup, and teardown drops the session and key. Two
 * places in cities 217 and 218 are collected, then the full list and a one-city list are checked.
 * One place is then uncollected and the list is read again.
 */
package com.evnevex.custom.business.collect

import androidx.lifecycle.LiveData
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.CollectBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The collections tab's requests: collecting places, the list with the cities of all collections
 * (the tab's city tabs) narrowed to one city, and uncollecting.
 */
@RunWith(RobolectricTestRunner::class)
class CollectViewModelTest {

    @Before
    fun start() {
        LegacyBackend.start()
        LegacyBackend.logIn("13800000061")
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    /**
     * Returns the first value emitted, which may be null; done, not value, ends the wait, so a
     * null answer still counts as an answer.
     */
    private fun <T> await(liveData: LiveData<T>): T? {
        var done = false
        var value: T? = null
        liveData.observeForever { value = it; done = true }
        LegacyBackend.idleUntil { done }
        return value
    }

    @Test
    fun collectListByCityAndUncollect() {
        val viewModel = CollectViewModel()
        await(viewModel.addCollection(1, "P2171", "1", "217", null))
        await(viewModel.addCollection(1, "P2181", "1", "218", null))

        val all: CollectBean = await(viewModel.getAllFav())!!
        assertEquals(listOf("全部", "东京", "大阪"), all.cityList!!.map { it.cityName })
        assertEquals(setOf("浅草寺", "大阪城"), all.playListRspList!!.map { it.nameCn }.toSet())
        // getFav(0, "218") narrows the list to the one collection in city 218.
        assertEquals(listOf("大阪城"), await(viewModel.getFav(0, "218"))!!.playListRspList!!.map { it.nameCn })

        // Uncollecting answers with a null value, which this await still returns because done ends
        // the wait.
        assertEquals(null, await(viewModel.deleteCollect(1, "P2171", "1", "217", null)))
        val left: CollectBean = await(viewModel.getAllFav())!!
        // The 东京 tab disappears together with that city's last collection.
        assertEquals(listOf("全部", "大阪"), left.cityList!!.map { it.cityName })
        assertEquals(listOf("大阪城"), left.playListRspList!!.map { it.nameCn })
    }
}
