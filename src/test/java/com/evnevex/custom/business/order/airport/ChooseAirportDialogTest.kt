/*
 * Shows ChooseAirportDialog in a bare FragmentActivity against airport, city and country rows
 * inserted into the shared database. It waits for the list adapter to fill, then checks the
 * sections built from those rows, the listener's answer and the stored pick history. The history
 * is kept in SharedPreferenceManager under "0" joined to the view model's history constant. clean
 * clears that history and deletes the inserted ids after each test.
 */
package com.evnevex.custom.business.order.airport

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AirPort
import com.garravex.mobile.widget.list.CCList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preference.SharedPreferenceManager

/** 选择机场: the airports of the database under hot and recent sections; the picked one is answered and remembered. */
@RunWith(RobolectricTestRunner::class)
class ChooseAirportDialogTest {

    @get:Rule
    val activities = OpenedActivities()

    private val db get() = HbcDatabase.db.openHelper.writableDatabase

    /**
     * Idles the main looper every 10 ms for up to ten seconds, then checks done once more so a
     * late result still passes; otherwise it fails with "not in time".
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("not in time", done())
    }

    /**
     * Every airport gets spell_initial D and country 68; is_hot is derived from the weight, so 80
     * gives 1 and 0 gives 0.
     */
    private fun airport(id: Int, code: String, name: String, cityId: Int, city: String, hotWeight: Int) = db.execSQL(
        "INSERT OR REPLACE INTO airport (airport_id, airport_name, city_id, city_name, spell_initial, code, is_hot, hot_weight, country_id) VALUES (?, ?, ?, ?, 'D', ?, ?, ?, 68)",
        arrayOf<Any>(id, name, cityId, city, code, if (hotWeight > 0) 1 else 0, hotWeight)
    )

    /** The database and the history are kept in statics across tests: drop what this test adds. */
    @After
    fun clean() {
        db.execSQL("DELETE FROM airport WHERE airport_id IN (1, 2, 3)")
        db.execSQL("DELETE FROM city WHERE city_id IN (217, 218)")
        db.execSQL("DELETE FROM country WHERE country_id = 68")
        SharedPreferenceManager.getInstance().putString("0" + AirportDialogViewModel.RESOURCES_AIRPORT_HISTORY, "")
    }

    private fun open(picked: (AirPort?) -> Unit): Pair<ChooseAirportDialog, List<AirPort>> {
        val activity = activities.open(FragmentActivity::class.java)
        val dialog = ChooseAirportDialog.newInstance(ChooseAirportDialog.Params().apply { titleStr = "选择机场" })
        dialog.show(activity.supportFragmentManager, object : ChooseAirportDialog.OnSelectListener {
            override fun onSelect(airPort: AirPort?) = picked(airPort)
        })
        var rows: List<AirPort> = emptyList()
        idleUntil {
            val list = dialog.view?.findViewById<CCList>(R.id.choose_airport_listview)
            // rows is captured inside the predicate, so the list that ends the wait is the one
            // returned; before the view exists the safe calls yield an empty list.
            rows = (list?.adapter as adapter.EmptyAwareListAdapter<*>?)?.datas?.map { it as AirPort } ?: emptyList()
            rows.isNotEmpty()
        }
        return dialog to rows
    }

    @Test
    fun hotAirportsFirstAndThePickedOneComesBackAsRecent() {
        db.execSQL("INSERT OR REPLACE INTO country (country_id, country_name, iso_code) VALUES (68, '日本', 'JP')")
        db.execSQL("INSERT OR REPLACE INTO city (city_id, city_name, spell_initial, is_hot, hot_weight, country_id, status, is_hot_from) VALUES (217, '东京', 'D', 1, 100, 68, 1, 0), (218, '大阪', 'D', 1, 90, 68, 1, 0)")
        airport(1, "HND", "东京羽田国际机场", 217, "东京", 80)
        airport(2, "NRT", "东京成田国际机场", 217, "东京", 95)
        airport(3, "KIX", "大阪关西国际机场", 218, "大阪", 0)

        var picked: AirPort? = null
        val (dialog, rows) = open { picked = it }
        val hot = rows.filter { it.cityFirstLetter == "热门机场" }.map { it.airportCode }
        // Hot airports are ordered by weight, highest first: NRT at 95 comes before HND at 80, and
        // KIX at 0 is left out.
        assertEquals(listOf("NRT", "HND"), hot)
        // All three also appear under their letter D, so a hot airport is listed twice.
        assertEquals(3, rows.count { it.cityFirstLetter == "D" })

        val hnd = rows.first { it.airportCode == "HND" }
        dialog.onItemClick(View(dialog.requireContext()), rows.indexOf(hnd), hnd)
        assertEquals("HND", picked!!.airportCode)

        // The history stores the picked airport's id, which is 1 for HND; the write may lag the
        // callback, so the test waits for it.
        idleUntil { SharedPreferenceManager.getInstance().getString("0" + AirportDialogViewModel.RESOURCES_AIRPORT_HISTORY) == "1" }
        val (_, again) = open { }
        // A second dialog reads that history back into the recent section.
        assertEquals(listOf("HND"), again.filter { it.cityFirstLetter == "最近搜索" }.map { it.airportCode })
    }
}
