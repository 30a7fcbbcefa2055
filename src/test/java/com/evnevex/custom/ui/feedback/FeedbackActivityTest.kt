/*
 * Opens FeedbackActivity with a screenshot path in the "params_key_data" extra.
 * ViewModelProvider(activity) returns the same FeedbackViewModel instance the activity uses, so
 * the test can submit through it and read its state. setUp starts the backend for both tests. Only
 * the success case logs a user in. The failure case relies on the upload failing before any
 * submission.
 */
package com.evnevex.custom.ui.feedback

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.BackendLogin.waitFor
import com.evnevex.custom.testing.Device
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Shake feedback: the screenshot MainActivity hands over is uploaded, then the text is submitted. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Before
    fun setUp() {
        Device.checkActivities()
        BackendLogin.start()
    }

    @After
    fun tearDown() = BackendLogin.stop()

    private fun open(screenshot: File): FeedbackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
            .putExtra("params_key_data", screenshot.absolutePath)
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    @Test
    fun screenshotAndTextAreSubmittedAndThePageCloses() {
        BackendLogin.login("13700000002")
        // The bytes are arbitrary; the file only has to exist so that the upload can read it.
        val shot = File(RuntimeEnvironment.getApplication().filesDir, "shot.png")
            .apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val activity = open(shot)
        val vm = ViewModelProvider(activity)[FeedbackViewModel::class.java]
        // The path handed over in the extra is expected to reach the view model unchanged.
        assertEquals(shot.absolutePath, vm.screenFile.value)

        vm.addUserFeedback("行程页打不开")
        // Upload and submission run asynchronously; the page finishing is the last step, so the
        // test waits for it.
        waitFor { activity.isFinishing }
        assertTrue(vm.submitResult.value)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun missingScreenshotFailsTheUploadAndThePageStays() {
        // A path that does not exist makes the upload fail. The test then expects the failure
        // toast, no submit result and an open page.
        val activity = open(File("/nonexistent/shot.png"))
        val vm = ViewModelProvider(activity)[FeedbackViewModel::class.java]
        vm.addUserFeedback("行程页打不开")
        waitFor { vm.toastShow.value != null }
        assertEquals("上传图片失败", vm.toastShow.value)
        assertFalse(vm.submitResult.value)
        assertFalse(activity.isFinishing)
    }
}
