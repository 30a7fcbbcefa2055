package com.evnevex.custom.core.data.repository

import androidx.room.Room
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.DbUtils
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preference.SharedPreferenceManager

/**
 * The city lookups of the legacy city pickers on the Room database (HbcDatabase): hot cities are the
 * open ones flagged hot, by weight; a city looked up by id must be open and abroad.
 */
@RunWith(RobolectricTestRunner::class)
class CityRepositoryTest {

    /**
     * HbcDatabase keeps the database of the run's first application in a static, while the app copies its shipped
     * database to its own application's file: each test opens this application's, as a start does.
     */
    @Before
    fun openThisApplicationsDatabase() {
        HbcDatabase.db.close()
        val lazy = HbcDatabase::class.java.getDeclaredField("db\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Room.databaseBuilder(MyApplication.appContext, HbcDatabase::class.java, HbcDatabase.DB_NAME).build())
    }

    /** Later tests add their own rows. */
    @After
    fun clean() {
        for (table in listOf("airport", "city", "country")) HbcDatabase.db.openHelper.writableDatabase.execSQL("DELETE FROM $table")
    }

    @Test
    fun theEmptyDatabaseIsReplacedByTheShippedOne() {
        // As the legacy pages do at start; it is read once the copy is done.
        DbUtils.checkDB()
        val file = MyApplication.appContext.getDatabasePath(HbcDatabase.DB_NAME)
        val shipped = MyApplication.appContext.assets.open(HbcDatabase.DB_NAME).readBytes()
        LegacyBackend.idleUntil { file.exists() && file.readBytes().contentEquals(shipped) }

        // The backend's cities and airports: Tokyo is a destination abroad, with its two airports.
        var cities: List<CityBean>? = null
        CityRepository().getSearchOfKeywordOut("东京", object : CityRepository.OnResultListener {
            override fun onResult(countryList: List<CityBean>?) { cities = countryList }
        })
        var airports: List<AirPort>? = null
        AirportRepository().getDataOfCityId(217, object : AirportRepository.OnDataListener {
            override fun onData(airPortList: ArrayList<AirPort>?) { airports = airPortList }
        })
        LegacyBackend.idleUntil { cities != null && airports != null }
        assertEquals(listOf(217), cities!!.map { it.cityId })
        assertEquals(listOf("HND", "NRT"), airports!!.map { it.airportCode })
    }

    @Test
    fun airportSearchAnswersWhenTheServerHasNoList() {
        // An empty database falls back to the server, which has no list for this search.
        LegacyBackend.start(takeKey = false)
        SharedPreferenceManager.getInstance().put("db_change_api_enable", 1)
        try {
            var airports: List<AirPort>? = null
            AirportRepository().getDataOfKeyword("东京", object : AirportRepository.OnDataListener {
                override fun onData(airPortList: ArrayList<AirPort>?) { airports = airPortList }
            })
            LegacyBackend.idleUntil { airports != null }
            assertTrue(airports!!.isEmpty())
        } finally {
            SharedPreferenceManager.getInstance().remove("db_change_api_enable")
            LegacyBackend.stop()
        }
    }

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
        LegacyBackend.idleUntil { result != null }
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
