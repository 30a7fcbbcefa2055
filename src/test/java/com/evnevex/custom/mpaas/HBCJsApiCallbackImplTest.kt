/*
 * Runs a real H5Activity with the host's hbcJsApi callbacks installed and calls them the way page
 * script would, through the WebView's __nebulaHost interface. Each answer is read back as the last
 * JavaScript the WebView evaluated. Setup sets the app context, initialises mPaaS with
 * HMriverInitImpl's parameters and installs HBCJsApiCallbackImpl.shared before starting a page.
 * Answers carry code 1 on success and -1 on failure, quoted in the immediate answers and numeric
 * in some asynchronous ones. Tests using BackendLogin start it, log in a phone number and stop it
 * in finally.
 */
package com.evnevex.custom.mpaas

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.mpaas.ChooseImageActivity
import cn.dalneza.mpaas.HBCFileProvider
import cn.dalneza.mpaas.handler.CclxSpeechTranscriberHelper
import cn.dalneza.mpaas.plugin.HMriverInitImpl
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.bridge.KmpNavigationCommand
import com.evnevex.custom.DevActivity
import com.evnevex.custom.JVerificationActivity
import com.evnevex.custom.MainActivity
import com.evnevex.custom.PushCenterActivity
import com.evnevex.custom.core.data.bean.PushMessage
import com.evnevex.custom.alipay.AlipayCallbackActivity
import com.evnevex.custom.base.utils.LocationTools
import com.evnevex.custom.data.Constants
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.LoginBean
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.Device
import com.evnevex.custom.wxapi.WXEntryActivity
import com.callanex.uikit.livekit.livestream.VideoLiveListActivity
import com.evnevex.custom.wxapi.WXHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.core.MP
import com.mpaas.nebula.adapter.api.MPNebula
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's answers to a page's hbcJsApi calls, as MainActivity installs them. */
@RunWith(RobolectricTestRunner::class)
class HBCJsApiCallbackImplTest {

    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * Built in setUp from the intent that MPNebula.startUrl recorded; every call goes through this
     * activity's page WebView.
     */
    private lateinit var activity: H5Activity

    @Before
    fun setUp() {
        Device.checkActivities()
        // Context, mPaaS and the callback are all in place before the page starts, so the page's
        // calls reach the host callbacks.
        com.cyverix.devkit.HApp.setAppContext(app)
        MP.init(app, HMriverInitImpl({}, { throw IllegalStateException("no activity") }).initParam(app))
        HBCJsApiCallbackImpl.shared.initCallback()
        // startUrl only records an H5Activity start; the next line builds that activity from the
        // recorded intent.
        MPNebula.startUrl("https://h5.example.invalid/index.html")
        activity = Robolectric.buildActivity(H5Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Invokes the bridge's call method by reflection, passing the action, the JSON arguments and
     * the callback id cb1. It idles the main looper and returns the last evaluated script, or an
     * empty string if there is none.
     */
    private fun call(json: String, action: String = "hbcJsApi"): String {
        val webView = activity.page!!.webView
        val host = shadowOf(webView).getJavascriptInterface("__nebulaHost")
        // isAccessible is set so the method can be invoked even when the interface's class is not
        // public.
        host.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(host, action, json, "cb1")
        shadowOf(Looper.getMainLooper()).idle()
        // Answers that arrive after asynchronous work may not be here yet; those tests wait with
        // BackendLogin.waitFor instead.
        return shadowOf(webView).lastEvaluatedJavascript.orEmpty()
    }

    @Test
    fun callPhoneOpensTheDialerWithTheNumber() {
        // With an answer for ACTION_DIAL on tel set up, the call must answer code 1 and start the
        // dialer with tel:10086.
        Device.answers(Intent.ACTION_DIAL, scheme = "tel")
        val js = call("""{"event":"call_phone","phone":"10086"}""")
        assertTrue(js, js.contains("\"code\":\"1\""))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10086", dial.dataString)
    }

    @Test
    fun callPhoneAndSaveImageWithoutTheirParameterAnswerAnError() {
        // Each event missing its required field (phone, url) answers code -1.
        assertTrue(call("""{"event":"call_phone"}""").contains("\"code\":\"-1\""))
        assertTrue(call("""{"event":"save_file_image"}""").contains("\"code\":\"-1\""))
    }

    @Test
    fun saveFileImageStoresThePictureInTheAlbum() {
        // A real 4×4 PNG is written to app storage, so the save gets a decodable picture at a
        // plain file path.
        val png = File(app.filesDir, "poster.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        call("""{"event":"save_file_image","url":"${png.absolutePath}"}""")
        val webView = activity.page!!.webView
        // The save finishes asynchronously, so this waits for any answer carrying a code and then
        // requires success.
        BackendLogin.waitFor { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("\"code\"") }
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"code\":\"1\""))
    }

    @Test
    fun cameraStartTakesAPhotoUploadsItAndAnswersWithItsLink() {
        BackendLogin.start()
        try {
            // The photo is uploaded to the backend, so a user is logged in before the camera
            // starts.
            BackendLogin.login("13700000071")
            // Robolectric starts no manifest provider by itself: start the file provider as the manifest declares it.
            Robolectric.buildContentProvider(HBCFileProvider::class.java)
                .create(app.packageManager.resolveContentProvider("com.evnevex.custom.fileprovider", PackageManager.GET_META_DATA)!!)
            // The permissions are granted before the call, so no permission request is pending
            // when the chooser starts.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            Device.answers(MediaStore.ACTION_IMAGE_CAPTURE)
            call("""{"event":"camera_start"}""")
            // camera_start opens ChooseImageActivity, which is built from the recorded intent and
            // then starts the capture intent for a result.
            val chooser = Robolectric.buildActivity(ChooseImageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val capture = shadowOf(chooser).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
            // The camera app writes the photo where the chooser asked, through the app's file provider.
            val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            app.contentResolver.openOutputStream(photo)!!.use { it.write(byteArrayOf(1, 2, 3)) }
            // RESULT_OK comes back with an empty intent, so the chooser must read the photo from
            // the uri it handed out, not from the result data.
            shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, Intent())
            val webView = activity.page!!.webView
            // Success here is the numeric code 1; the data must be the uploaded http link, and the
            // chooser must be finishing.
            BackendLogin.waitFor { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("\"code\":1") }
            val js = shadowOf(webView).lastEvaluatedJavascript
            assertTrue(js, js.contains("\"data\":\"http") && chooser.isFinishing)
        } finally {
            BackendLogin.stop()
        }
    }

    @Test
    fun aPhotoTakenWhileTheChooserIsRecreatedIsStillUploaded() {
        BackendLogin.start()
        try {
            BackendLogin.login("13700000071")
            Robolectric.buildContentProvider(HBCFileProvider::class.java)
                .create(app.packageManager.resolveContentProvider("com.evnevex.custom.fileprovider", PackageManager.GET_META_DATA)!!)
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            Device.answers(MediaStore.ACTION_IMAGE_CAPTURE)
            call("""{"event":"camera_start"}""")
            val controller = Robolectric.buildActivity(ChooseImageActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            // The whole started-for-result record is kept, because its requestCode is needed after
            // recreation.
            val capture = shadowOf(controller.get()).nextStartedActivityForResult
            app.contentResolver.openOutputStream(capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(byteArrayOf(1, 2, 3)) }
            // The chooser is recreated (a rotation, or its process restored) while the camera is open.
            val chooser = controller.recreate().get()
            // The result reaches the new instance under the original request code, so the upload
            // can only happen if the output uri survives recreation.
            shadowOf(chooser).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, Intent())
            val webView = activity.page!!.webView
            BackendLogin.waitFor { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("\"code\":1") }
            val js = shadowOf(webView).lastEvaluatedJavascript
            assertTrue(js, js.contains("\"data\":\"http"))
        } finally {
            BackendLogin.stop()
        }
    }

    @Test
    fun pickedImagesAreUploadedAndAnsweredInPickOrder() {
        BackendLogin.start()
        try {
            BackendLogin.login("13700000073")
            Device.answers(MediaStore.ACTION_PICK_IMAGES, type = "image/*")
            call("""{"event":"choose_image_video","choose_type":1,"choose_num":2}""")
            val chooser = Robolectric.buildActivity(ChooseImageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val pick = shadowOf(chooser).nextStartedActivityForResult.intent
            // Two small files, a.png and b.png, are passed as file uris; destructuring keeps their
            // order.
            val (a, b) = listOf("a.png", "b.png").map { Uri.fromFile(File(app.filesDir, it).apply { writeBytes(byteArrayOf(1, 2)) }) }
            // Both picks come back in the ClipData, a first and then b.
            shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, a).apply { addItem(ClipData.Item(b)) } })
            val webView = activity.page!!.webView
            BackendLogin.waitFor { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("\"code\":1") }
            val js = shadowOf(webView).lastEvaluatedJavascript
            // a.png must appear before b.png in the answer. The range check also fails if either
            // name is missing, because indexOf gives -1.
            assertTrue(js, js.indexOf("a.png") in 0 until js.indexOf("b.png") && chooser.isFinishing)
        } finally {
            BackendLogin.stop()
        }
    }

    @Test
    fun liveListOpensTheLivePageAndACallNeedsItsGroup() {
        // cclx_live_list answers at once and starts VideoLiveListActivity.
        assertTrue(call("""{"event":"cclx_live_list"}""").contains("\"code\":\"1\""))
        assertEquals(VideoLiveListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // cclx_call_launch without groupId answers with the error text checked here; with a
        // groupId it answers code 1.
        assertTrue(call("""{"event":"cclx_call_launch"}""").contains("groupId是必传参数"))
        assertTrue(call("""{"event":"cclx_call_launch","groupId":"g1"}""").contains("\"code\":\"1\""))
    }

    @Test
    fun launchQuotationOpensTheTripEditorOnTheKmpSide() {
        // A host user is synced to the KMP side before the call and cleared again in finally.
        UserLocal.setUser(LoginBean().apply { userId = "71"; userInfo = """{"userId":"71","userToken":"ut-71"}""" })
        syncKmpAuthFromHost()
        try {
            val js = call("""{"event":"launch_quotation","schemaVersion":1,"requestId":"q1"}""")
            assertTrue(js, js.contains("\"code\":1"))
            // The command is read from the bridge's flow; withTimeout fails the test if none
            // arrives within two seconds.
            val command = runBlocking { withTimeout(2_000) { KmpHostBridge.navigationCommands.first() } }
            assertTrue(command is KmpNavigationCommand.OpenTravelOrderEdit)
        } finally {
            UserLocal.setUser(null)
            syncKmpAuthFromHost()
        }
    }

    @Test
    fun oneClickLoginWithoutTheCarrierCheckAnswersNotSupported() {
        // login_verification starts JVerificationActivity. Building it runs the carrier check,
        // which must answer -1 with the text checked below.
        call("""{"event":"login_verification"}""")
        Robolectric.buildActivity(JVerificationActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(activity.page!!.webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"code\":\"-1\"") && js.contains("当前网络环境不支持认证"))
    }

    @Test
    fun aTappedPushIsHandedToTheTopPage() {
        // The PushMessage is passed whole as the key_push_content extra.
        val push = PushMessage().apply { event = "order"; contentText = "订单已确认" }
        val intent = Intent(app, PushCenterActivity::class.java).putExtra("key_push_content", push)
        val center = Robolectric.buildActivity(PushCenterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // PushCenterActivity finishes after handing the push over, and the page must receive a
        // click_push event carrying the message text.
        assertTrue(center.isFinishing)
        val js = shadowOf(activity.page!!.webView).lastEvaluatedJavascript.orEmpty()
        assertTrue(js, js.contains("\"click_push\"") && js.contains("订单已确认"))
    }

    /** back_to_home returns to the open main tabs (singleTask, onNewIntent) on their first tab; a cleared task's fresh one would replay an earlier logout. */
    @Test
    fun backToHomeReturnsToTheOpenMainTabs() {
        call("""{"event":"back_to_home"}""")
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(0, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The tab extra must be 0, the first tab; the default of -1 would show that the extra is
        // missing.
        assertEquals(0, home.getIntExtra("tab", -1))
        // The H5 page finishes itself after starting the home.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startDebugOpensTheDeveloperPage() {
        call("""{"event":"start_debug"}""")
        // The developer page is built from the recorded start and must stay open.
        val dev = Robolectric.buildActivity(DevActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertFalse(dev.isFinishing)
    }

    @Test
    fun speechStartsRecordingOnlyWithTheMicrophone() {
        // The page calls the speech action itself, its event being start or end.
        fun answer(expected: String): String {
            // Speech calls use the cclx_speech_transcriber action instead of hbcJsApi, and their
            // answer arrives asynchronously, hence the wait for the expected text.
            call("""{"event":"start"}""", "cclx_speech_transcriber")
            val webView = activity.page!!.webView
            BackendLogin.waitFor { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains(expected) }
            return shadowOf(webView).lastEvaluatedJavascript
        }
        // With RECORD_AUDIO denied, start answers -1 with the no-permission text.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(answer("没有录音权限").contains("\"code\":\"-1\""))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Device.microphone(0)
        var heard = false
        // The listener sets heard on its first call; the wait below uses this to know that
        // recording has begun.
        CclxSpeechTranscriberHelper.kmpRmsListener = { heard = true }
        assertTrue(answer("已开始录音").contains("\"code\":\"1\""))
        // The page ends a recording that has begun (the dialog starts on the recorder's own thread).
        BackendLogin.waitFor { heard }
        // The listener is a static field on the helper, so it is cleared before the recording
        // ends.
        CclxSpeechTranscriberHelper.kmpRmsListener = null
        call("""{"event":"end","isUpload":"0"}""", "cclx_speech_transcriber")
        // Waits until the last answer is no longer the started message, then requires code 1 for
        // the end.
        BackendLogin.waitFor { !shadowOf(activity.page!!.webView).lastEvaluatedJavascript.orEmpty().contains("已开始录音") }
        assertTrue(shadowOf(activity.page!!.webView).lastEvaluatedJavascript.contains("\"code\":\"1\""))
    }

    @Test
    fun theLoginMiniAppHandsTheUserToTheHostAndTheKmpSide() {
        try {
            // userInfo is a JSON string nested in the arguments, hence the escaped quotes. Its
            // userToken must become both the host user's ut and the KMP token.
            val js = call("""{"event":"login_info_event","userId":"72","userInfo":"{\"userId\":\"72\",\"userToken\":\"ut-72\"}"}""")
            assertTrue(js, js.contains("\"code\":\"1\""))
            assertEquals("ut-72", UserLocal.getUser()!!.ut)
            assertEquals("ut-72", HNetAuth.currentUt())
        } finally {
            UserLocal.setUser(null)
            syncKmpAuthFromHost()
        }
    }

    @Test
    fun shareWxSendsThePageToWeChatAndAnswersWithItsReply() {
        // The real API is kept and restored in finally. The proxy records each sendReq and
        // forwards every other call to it.
        val sdk = WXHelper.api
        val sent = mutableListOf<BaseReq>()
        // A dynamic proxy implements IWXAPI, so requests are captured instead of sent. args is
        // null for calls without arguments, hence the empty array.
        WXHelper.api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") sent.add(args[0] as BaseReq) else m.invoke(sdk, *(args ?: emptyArray()))
        } as IWXAPI
        try {
            // The request must carry scene 1 and the page url unchanged.
            call("""{"event":"share_wx","scene":1,"title":"Kyoto","desc":"Day 1","url":"https://m.example.invalid/trip/7","icon":"AQID"}""")
            val req = sent.single() as SendMessageToWX.Req
            assertEquals(1, req.scene)
            assertEquals("https://m.example.invalid/trip/7", (req.message.mediaObject as WXWebpageObject).webpageUrl)
            // WeChat's reply comes back through WXEntryActivity.
            Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(SendMessageToWX.Resp())
            // The reply is handed on through the main looper, so it is idled before the answer is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(activity.page!!.webView).lastEvaluatedJavascript.orEmpty()
            assertTrue(js, js.contains("\"code\":\"1\""))
            // A page without a thumbnail passes a null icon: the page is still sent, without one.
            call("""{"event":"share_wx","scene":0,"title":"Kyoto","url":"https://m.example.invalid/trip/7","icon":null}""")
            // The null-icon call still sends a request, making two in all, and the second has no
            // thumbData.
            assertEquals(2, sent.size)
            assertNull((sent.last() as SendMessageToWX.Req).message.thumbData)
        } finally {
            WXHelper.api = sdk
        }
    }

    @Test
    fun getLocationAnswersWithTheDevicesNextFix() {
        // Fine location is granted so the tool may ask the location manager for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The tool is a singleton: point it at this test's application, with no fix kept from before.
        LocationTools.locationTools.apply { context = app; locationManager = null }
        LocationTools::class.java.getDeclaredField("lastLocation").apply { isAccessible = true }.set(LocationTools.locationTools, null)
        call("""{"event":"get_location"}""")
        // The fix is simulated only after the call, so the answer must come from this next fix and
        // carry its coordinates.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.7148; longitude = 139.7967; time = System.currentTimeMillis() })
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(activity.page!!.webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"code\":1") && js.contains("35.7148") && js.contains("139.7967"))
    }

    @Test
    fun appLoginOpensTheLoginMiniAppOnlyOnce() {
        // The flag is reset to 0, so the first call must open the mini app with appId 10000004.
        Constants.SHOW_LOGIN_PAGE = 0
        assertTrue(call("""{"event":"app_login"}""").contains("\"code\":\"1\""))
        assertEquals("10000004", shadowOf(app).nextStartedActivity.getStringExtra("appId"))
        // While the login page is up, a second call opens nothing.
        assertTrue(call("""{"event":"app_login"}""").contains("\"code\":\"-1\""))
        // nextStartedActivity is null when the second call recorded no start.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun payMiniGoWithoutWeChatAnswersThatPaymentCouldNotStart() {
        // The WeChat app (a host) is not installed, so WeChat Pay's mini-program is not reached.
        val js = call("""{"event":"pay_mini_go","appid":"gh_pay","path":"pages/pay","query":{"orderNo":"T7"}}""")
        assertTrue(js, js.contains("\"code\":\"-1\"") && js.contains("微信支付拉起失败"))
    }

    @Test
    fun payAlipayGoAnswersThePageWithAlipaysUnpaidReturn() {
        // appPayRequest is a JSON string nested in the arguments.
        call("""{"event":"pay_alipay_go","appPayRequest":"{\"tradeNo\":\"T7\"}"}""")
        // Nothing is paid; the payment app's return intent lands in AlipayCallbackActivity.
        val back = shadowOf(activity).nextStartedActivity
        assertEquals(AlipayCallbackActivity::class.java.name, app.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        // Building the callback activity with that intent delivers the return, which must answer
        // code 1 carrying resultStatus=6001.
        Robolectric.buildActivity(AlipayCallbackActivity::class.java, back).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(activity.page!!.webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"code\":\"1\"") && js.contains("resultStatus=6001"))
    }

    @Test
    fun loginWxSendsTheAuthRequestToWeChatOnlyWhenInstalled() {
        val sdk = WXHelper.api
        val sent = mutableListOf<BaseReq>()
        // The proxy reads installed on every isWXAppInstalled call, so flipping it changes the
        // path of the next call.
        var installed = false
        WXHelper.api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            when (m.name) {
                "isWXAppInstalled" -> installed
                "sendReq" -> sent.add(args[0] as BaseReq)
                else -> m.invoke(sdk, *(args ?: emptyArray()))
            }
        } as IWXAPI
        try {
            // Not installed: the call answers with the not-installed text and sends nothing.
            assertTrue(call("""{"event":"login_wx"}""").contains("设备没有安装微信"))
            assertTrue(sent.isEmpty())
            installed = true
            call("""{"event":"login_wx"}""")
            // Installed: exactly one SendAuth request goes out, with scope snsapi_userinfo.
            assertEquals("snsapi_userinfo", (sent.single() as SendAuth.Req).scope)
        } finally {
            WXHelper.api = sdk
        }
    }
}
