/*
 * Tests the trip comment flow against the stub backend. reservePastTrip posts a reservation
 * straight to the trip plan endpoint with the logged-in user's keys, which gives the user an ended
 * trip waiting for a comment. The first test drives SopDialogViewModel and SopDialog inside a bare
 * FragmentActivity, sends a comment, checks that the view model then posts a response without an
 * order, and reads the comment back through TravelRepository. The second starts the app from a
 * link with no access key, accepts the two start dialogs, lets MainActivity show the dialog by
 * itself, attaches an album photo and checks the picture status after sending.
 */
package com.evnevex.custom.business.sop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.routes.AppRoutes
import com.cyverix.devkit.net.Net
import com.evnevex.custom.OpenedActivities
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.TravelRepository
import com.evnevex.custom.R
import com.evnevex.custom.base.net.TokenInterceptor
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.home.LoadingActivity
import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.testing.Device
import com.garravex.mobile.album.config.AlbumIntentKeys
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/**
 * The trip comment: an ended trip waits for the user's comment, the dialog sends it, and the trip waits no more;
 * the route's comment list shows it with its grade.
 */
@RunWith(RobolectricTestRunner::class)
class SopDialogTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    /** Books a one-day trip of the classic route R1002 on a day that has passed. */
    private fun reservePastTrip() {
        // The smallest reservation body this test uses: one customer, one car model and one day
        // with one poi.
        val json = """{"orderExtInfoReq":{"customerName":"张三","customerMobile":"13700000041"},
            "responseQuoteDataVoList":[{"carModelId":1}],
            "tripPlanRouteVo":{"travelNo":"R1002","tripDayList":[{"localDate":"2026-01-05","poiList":[{"poiRefCityId":217,"poiName":"浅草寺","location":"35.7148,139.7967"}]}]}}"""
        // The request is built by hand with OkHttp, so the ak and ut headers are added here. Both
        // come from UserLocal and throw through !! if no one is logged in.
        val request = Request.Builder().url(Backend.baseUrl() + "capp-api/tripPlan/c/v2.0/reserve")
            .header("ak", UserLocal.accessKey!!).header("ut", UserLocal.getUserToken()!!)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // use closes the response; any code other than 200 fails the test before a dialog is
        // looked for.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun anEndedTripIsCommentedOnce() {
        LegacyBackend.logIn("13700000041")
        reservePastTrip()
        // A bare FragmentActivity is enough to own the view model and host the dialog.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(host)[SopDialogViewModel::class.java]
        // checkNew looks for a trip waiting for a comment and posts what it finds to newSop.
        viewModel.checkNew()
        LegacyBackend.idleUntil { viewModel.newSop.value != null }
        val waiting = viewModel.newSop.value!!
        assertNotNull(waiting.orderDetailRsp!!.orderNo)

        val dialog = SopDialog.newInstance(waiting)
        dialog.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // The grade text shown before any choice is made.
        assertEquals("非常满意", dialog.requireView().findViewById<TextView>(R.id.text_view56).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.text_view57).text = "司机很准时"
        dialog.requireView().findViewById<TextView>(R.id.submit_button).performClick()

        // Sent, the dialog closes and asks again: no trip waits any more.
        LegacyBackend.idleUntil { !dialog.isAdded && viewModel.newSop.value !== waiting }
        // The new response carries no order, so no other trip is waiting.
        assertEquals(null, viewModel.newSop.value!!.orderDetailRsp)

        // The route's comments, as its detail page loads them, count the grade sent.
        CappHNetHostBridge.flushHNet(ak = UserLocal.accessKey, ut = null, apiUrl = Backend.baseUrl(), apiKey = null)
        // runBlocking is used because getTripCommentList is a suspend call.
        val comments = runBlocking { TravelRepository().getTripCommentList("R1002") }!!
        // One grade of 5 averages to "5.0".
        assertEquals("5.0", comments.average)
        assertEquals(listOf("5" to "司机很准时"), comments.commentList!!.map { it.commentGrade to it.commentContent })
    }

    /**
     * The app's first start is a dlc:// link: the legacy start takes the device key, and the photo of a
     * comment is uploaded through devkit's Net with that key, so the comment is sent.
     */
    @Test
    fun afterAFirstStartFromALinkACommentWithAPhotoIsSent() {
        val app = RuntimeEnvironment.getApplication()
        // Clearing the key makes this a first start, so the loading page must obtain a key itself.
        UserLocal.setAccessKey(null)
        // devkit's Net is pointed at the stub with TokenInterceptor, so the photo upload reaches
        // it with the key.
        Net.INS.init(Backend.baseUrl(), listOf(TokenInterceptor()))
        // The runtime permissions are granted up front, but the app's own policy and permission
        // dialogs still appear.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppRoutes.load()
        val action = "{\"event\":\"webview\",\"data\":{\"url\":\"https://info.travel-app.example/link.html\"}}"
        // The action JSON travels Base64 encoded, URL-safe and without line wraps, in the link's
        // action parameter.
        val link = "dlc://open?action=" + Base64.encodeToString(action.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val loading = activities.open(LoadingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // The latest dialog is read again for each click, because the permission dialog appears
        // only after the policy dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.policy_dialog_layout_btn_first).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.permission_dialog_layout_btn_first).performClick()
        // peekNextStartedActivity leaves the started intent in the queue, so it can open
        // MainActivity below.
        LegacyBackend.idleUntil { loading.isFinishing && shadowOf(app).peekNextStartedActivity() != null }
        LegacyBackend.logIn("13700000042")
        reservePastTrip()
        // The queued intent opens the home page, and any other starts are then dropped.
        val home = activities.open(MainActivity::class.java, shadowOf(app).nextStartedActivity)
        shadowOf(app).clearNextStartedActivities()
        // The home page shows the dialog itself once it finds the waiting trip.
        LegacyBackend.idleUntil { home.supportFragmentManager.fragments.any { it is SopDialog } }
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<SopDialog>().single()

        // A photo from the album.
        val photo = File(app.cacheDir, "trip.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        dialog.requireView().findViewById<View>(R.id.add_image_button).performClick()
        // The clock is advanced 100 ms so the chooser dialog appears before its second item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The album is started for result from the home activity; its intent is answered with
        // RESULT_OK and a path list holding the photo.
        val album = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home).receiveResult(album, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(AlbumIntentKeys.OUTPUT_IMAGE_PATH_LIST, arrayListOf(photo.path)))
        dialog.requireView().findViewById<TextView>(R.id.submit_button).performClick()

        val viewModel = ViewModelProvider(home)[SopDialogViewModel::class.java]
        LegacyBackend.idleUntil { !dialog.isAdded && viewModel.newSop.value?.orderDetailRsp == null }
        // Exactly one picture is held, and its status is 1 once the comment has been sent.
        assertEquals(1, viewModel.pictures!!.single().status)
    }
}
