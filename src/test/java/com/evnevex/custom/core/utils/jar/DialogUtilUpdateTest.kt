/*
 * Runs DialogUtil.showUpdateDialog through three cases on one real activity and counts calls to
 * the go-on listener. With no update, the listener runs at once and no dialog is shown. With an
 * optional update, the dialog's negative button runs the listener. With a forced update, the
 * dialog cannot be cancelled and its negative button is hidden. A single DialogUtil instance
 * serves all three calls, and its closeVersionDialog dismisses the forced dialog at the end.
 */
package com.evnevex.custom.core.utils.jar

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The version check's dialog: no update goes straight on, an optional update can be put off
 * (which goes on), a forced update offers no way on and cannot be cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class DialogUtilUpdateTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun updateDialogRules() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Running total of go-on calls: 1 after the first case, 2 after the second, and unchanged
        // by the forced case.
        var goOn = 0
        val onGoOn = DialogInterface.OnClickListener { _, _ -> goOn++ }
        val dialogs = DialogUtil.getInstance(activity)!!

        // With both flags false, the listener runs synchronously and no dialog is created, so the
        // latest dialog stays null.
        dialogs.showUpdateDialog(false, false, "notes", "link", null, onGoOn)
        assertEquals(1, goOn)
        assertNull(ShadowDialog.getLatestDialog())

        dialogs.showUpdateDialog(true, false, "notes", "link", null, onGoOn)
        val optional = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button is the put-off choice; the looper is idled before the count is
        // checked.
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, goOn)

        dialogs.showUpdateDialog(true, true, "notes", "link", null, onGoOn)
        val forced = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(forced.isShowing)
        assertFalse(shadowOf(forced).isCancelable)
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        // Tapping the forced dialog's positive button leaves it showing; only the
        // closeVersionDialog call below dismisses it.
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(forced.isShowing)
        dialogs.closeVersionDialog()
        assertFalse(forced.isShowing)
    }
}
