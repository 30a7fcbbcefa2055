/*
 * Drives two dialogs in a bare AppCompatActivity and reads the intent each tap starts from
 * Robolectric's record of started activities. The share test opens ShareDialog through WebAgent's
 * share action, taps the Weibo row and expects a chooser that wraps a send intent. The customer
 * test shows CustomerDialog and taps the phone row. Both end by checking that the dialog's
 * fragment has left the fragment manager.
 */
package com.evnevex.custom.business.base

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.composite.activity.WebAgent
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The share dialog as a web page asks for it (the "share" action) and the customer dialog as an
 * order's service row opens it: each tap leaves for its channel and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ShareCustomerDialogTest {

    @get:Rule
    val activities = OpenedActivities()

    /**
     * Runs queued main-looper work, such as fragment transactions and click handlers, before the
     * next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * nextStartedActivity removes the intent it returns from the record, so each call yields the
     * next start.
     */
    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun sharePageToWeiboGoesThroughTheShareSheet() {
        Device.answers(Intent.ACTION_CHOOSER)
        val page = activities.open(AppCompatActivity::class.java)
        WebAgent(page).doAction("""{"event":"share","data":{"type":"0","title":"东京5日","subtitle":"亲子游","url":"https://h5.example/t/1"}}""")
        idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single()
        dialog.requireDialog().findViewById<View>(R.id.wb_sina_layout).performClick()
        idle()
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the title and the URL joined by one space; the subtitle is not part
        // of it.
        assertEquals("东京5日 https://h5.example/t/1", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(page.supportFragmentManager.fragments.none { it is ShareDialog })
    }

    @Test
    fun customerDialogDialsTheHotline() {
        Device.answers(Intent.ACTION_DIAL, scheme = "tel")
        val page = activities.open(AppCompatActivity::class.java)
        CustomerDialog.newInstance().show(page.supportFragmentManager)
        idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<CustomerDialog>().single()
        dialog.requireDialog().findViewById<View>(R.id.im_service_internal_phone).performClick()
        idle()
        val dial = next()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number is not passed in by the test; it comes from the dialog itself.
        assertEquals("tel:400-000-0000", dial.dataString)
        assertTrue(page.supportFragmentManager.fragments.none { it is CustomerDialog })
    }
}
