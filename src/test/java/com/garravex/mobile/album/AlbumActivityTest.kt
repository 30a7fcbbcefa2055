/*
 * Checks the selection rules of the AlbumActivity image picker without device storage. Folders are
 * assigned directly, and the check listener is called the way a tapped box would call it. The pick
 * limit comes from the MAX_COUNT extra, and the result lists the paths in the order they were
 * picked. A denied storage permission ends the page with RESULT_CANCELED once its dialog is
 * confirmed.
 */
package com.garravex.mobile.album

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import com.evnevex.custom.testing.Device
import com.garravex.mobile.album.config.AlbumIntentKeys
import com.garravex.mobile.album.entity.AlbumFolder
import com.garravex.mobile.album.entity.AlbumImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * Builds a folder from paths alone, since the picker only reads each image's path.
     */
    private fun folder(vararg paths: String) = AlbumFolder().apply {
        name = "所有图片"
        paths.forEach { p -> addImage(AlbumImage().apply { path = p }) }
    }

    @Test
    fun pickUpToTheLimitAndReturnThePaths() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumActivity::class.java)
            .putExtra(AlbumIntentKeys.MAX_COUNT, 2)
        // Built only up to create, and the permission request is already recorded by then.
        val activity = Robolectric.buildActivity(AlbumActivity::class.java, intent).create().get()
        // The storage permission is asked for before anything is read.
        assertEquals(200, shadowOf(activity).lastRequestedPermission.requestCode)
        // 完成 tapped before the images are loaded leaves the page open.
        activity.findViewById<android.view.View>(R.id.ok_layout).performClick()
        assertTrue(!activity.isFinishing)
        // folders is set directly in place of loading from storage, then folder 0 is shown.
        activity.folders = mutableListOf(folder("/a.jpg", "/b.jpg", "/c.jpg"))
        activity.showFolder(0)

        // One CheckBox serves for every row, so its checked state reflects only the latest call.
        val box = CheckBox(activity)
        activity.imageCheckListener.onCheck(box, 0, true)
        activity.imageCheckListener.onCheck(box, 1, true)
        // A third pick is over the limit: refused and undone.
        box.isChecked = true
        activity.imageCheckListener.onCheck(box, 2, true)
        assertEquals(2, activity.selectedCount)
        assertTrue(!box.isChecked)
        // Unpicking /a.jpg frees a slot, so /c.jpg is accepted next, and the picks are now b then
        // c.
        activity.imageCheckListener.onCheck(box, 0, false)
        activity.imageCheckListener.onCheck(box, 2, true)

        activity.findViewById<android.view.View>(R.id.ok_layout).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(arrayListOf("/b.jpg", "/c.jpg"),
            result.resultIntent.getStringArrayListExtra(AlbumIntentKeys.OUTPUT_IMAGE_PATH_LIST))
    }

    @Test
    fun deniedStorageEndsWithoutAPick() {
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).create().get()
        // 200 is the request code seen above; the denial brings up an AlertDialog whose positive
        // button ends the page.
        activity.onRequestPermissionsResult(200, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
