/*
 * Shows VersionDialog in a fresh FragmentActivity and checks its buttons and how it handles Back.
 * showDialog sets the version, message and forced flag before show. It then idles the looper so
 * the dialog's view and binding exist when the test reads them. pressBack sends keys to the
 * framework Dialog itself, not the activity, which is the path the dialog's own Back handling
 * sees.
 */
package com.evnevex.custom.ui.dialog

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The upgrade prompt: a forced update (any status but 202/204) hides "later" and ignores Back;
 * an optional one offers "later" and lets Back close it.
 */
@RunWith(RobolectricTestRunner::class)
class VersionDialogTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    private fun showDialog(forced: Boolean): VersionDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = VersionDialog()
        dialog.setVersionCode("10.2.0")
        dialog.setMessage("新版本说明")
        dialog.setForcedUpdate(forced)
        dialog.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        return dialog
    }

    /**
     * Both key events are sent because the platform Dialog starts tracking Back on key down and
     * acts on key up.
     */
    private fun pressBack(dialog: VersionDialog) {
        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun forcedUpdateHidesLaterAndIgnoresBack() {
        val dialog = showDialog(forced = true)
        assertEquals("10.2.0", dialog.binding.versionCodeTv.text.toString())
        assertEquals(View.GONE, dialog.binding.dialogBtnCancel.visibility)
        pressBack(dialog)
        // The dialog still showing after Back means the forced prompt ignored it.
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun optionalUpdateOffersLaterAndClosesOnBack() {
        val dialog = showDialog(forced = false)
        var later = false
        // The listener is attached after show, and the click is expected to reach it.
        dialog.setCancelListener { later = true }
        assertEquals(View.VISIBLE, dialog.binding.dialogBtnCancel.visibility)
        dialog.binding.dialogBtnCancel.performClick()
        assertTrue(later)
        pressBack(dialog)
        // A dismissed DialogFragment can drop its dialog reference, so null counts as closed.
        assertFalse(dialog.dialog?.isShowing ?: false)
    }
}
