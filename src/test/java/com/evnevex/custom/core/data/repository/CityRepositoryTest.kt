package com.evnevex.custom.core.data.repository

import android.os.Looper
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.CityBean
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The city lookups of the legacy city pickers on the Room database (HbcDatabase): hot cities are the
 * open ones flagged hot, by weight; a city looked up by id must be open and abroad.
 */
@RunWith(RobolectricTestRunner::class)
class CityRepositoryTest {

    private fun city(id: Int, name: String, hot: Int, weight: Int, countryId: Int, status: Int) {
        HbcDatabase.db.openHelper.writableDatabase.execSQL(
            "INSERT INTO city (city_id, city_name, is_hot, hot_weight, country_id, status, is_hot_from) VALUES (?, ?, ?, ?, ?, ?, 0)",
            arrayOf<Any>(id, name, hot, weight, countryId, status)
        )
    }

    @Test
    fun hotCitiesAndLookupById() {
        city(1, "东京", 1, 5, 81, 1)
        city(2, "巴黎", 1, 9, 33, 1)
        city(3, "罗马", 1, 7, 39, 0)
        city(4, "北京", 1, 8, 68, 1)
        city(5, "悉尼", 0, 6, 61, 1)

        var result: List<CityBean>? = null
        CityRepository().getTuijian(3, object : CityRepository.OnResultListener {
            override fun onResult(countryList: List<CityBean>?) {
                result = countryList
            }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("巴黎", "北京", "东京"), result!!.map { it.name })

        // The pickers query off the main thread, as Room requires.
        Executors.newSingleThreadExecutor().submit {
            val dao = HbcDatabase.db.cityDao()
            assertEquals("东京", dao.queryCityOfId(1)!!.name)
            assertNull(dao.queryCityOfId(3))
            assertNull(dao.queryCityOfId(4))
            assertTrue(dao.querySearchByKeyOutAndOpen("%悉%", "悉")!!.single().cityId == 5)
        }.get()
    }
}
