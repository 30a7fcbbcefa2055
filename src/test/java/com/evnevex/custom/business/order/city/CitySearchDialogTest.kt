/*
 * Tests CitySearchDialog shown with type 2 in a bare FragmentActivity. One test seeds the city
 * table, types a keyword, presses enter and taps the first result, then checks the listener's
 * answer and the history list SpUtil keeps under citySearchHistory2. The other denies the location
 * permission and follows the resulting alert to the app settings screen. clean deletes the seeded
 * ids and writes an empty history list after each test.
 */
package com.evnevex.custom.business.order.city

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.KeyEvent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.SpUtil
import com.evnevex.custom.testing.Device
import com.garravex.mobile.widget.list.CCList
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** 选择城市: a typed keyword lists the matching cities of the database; the picked one is answered and remembered. */
@RunWith(RobolectricTestRunner::class)
class CitySearchDialogTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * Seeds a hot city with the given weight and status in country 68; INSERT OR REPLACE lets the
     * same id be written again.
     */
    private fun city(id: Int, name: String, weight: Int, status: Int) {
        HbcDatabase.db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO city (city_id, city_name, is_hot, hot_weight, country_id, status, is_hot_from) VALUES (?, ?, 1, ?, 68, ?, 0)",
            arrayOf<Any>(id, name, weight, status)
        )
    }

    /**
     * Polls for up to ten seconds, idling the main looper every 10 ms, and checks done once more
     * at the end so a late result still passes.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("not in time", done())
    }

    /** The database and the history are kept in statics across tests: drop what this test adds. */
    @After
    fun clean() {
        HbcDatabase.db.openHelper.writableDatabase.execSQL("DELETE FROM city WHERE city_id IN (217, 218, 219)")
        SpUtil.putList(MyApplication.getAppContext(), "citySearchHistory2", ArrayList<CityBean>())
    }

    @Test
    fun searchPickAndHistory() {
        // Only 东京 and 东莞 contain the keyword 东, and 东莞 has status -1, which leaves exactly one
        // row.
        city(217, "东京", 100, 1)
        city(218, "京都", 80, 1)
        city(219, "东莞", 90, -1)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: CityBean? = null
        val dialog = CitySearchDialog.newInstance(CitySearchDialog.Params().apply { type = 2 })
        dialog.show(activity.supportFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(poiBean: CityBean?) {
                picked = poiBean
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        val edit = root.findViewById<EditText>(R.id.city_search_edittext)
        edit.setText("东")
        // The search runs on the enter key; setting the text alone is not what the test relies on.
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val list = root.findViewById<CCList>(R.id.city_search_list).recyclerView
        // closed cities (status -1) are not offered
        idleUntil { (list.adapter?.itemCount ?: 0) == 1 }
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(217, picked!!.cityId)
        val history = SpUtil.getList<CityBean>(activity, "citySearchHistory2", object : TypeToken<ArrayList<CityBean>>() {}.type)
        // The history keeps the picked city by name; after the single pick it holds only 东京.
        assertEquals(listOf("东京"), history!!.map { it.name })
    }

    @Test
    fun locationRefusedForGoodOffersTheAppSettings() {
        Device.answers(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, scheme = "package")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CitySearchDialog.newInstance(CitySearchDialog.Params().apply { type = 2 })
        dialog.show(activity.supportFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(poiBean: CityBean?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.city_search_location).performClick()
        // The user refuses and is not to be asked again: the app's settings page is offered.
        val ask = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered as denied, with one result per permission, so the
        // array length matches the request.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button of the alert shown after the refusal is what leads to the settings
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity that hosts the dialog is the one that starts the settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
