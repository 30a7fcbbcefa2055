package com.evnevex.custom

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.platform.app.InstrumentationRegistry
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.UserRepository
import com.brimeria.kmp.capp.pages.login.LoginViewModel
import com.mpaas.nebula.adapter.api.MPNebula
import com.tencent.imsdk.v2.V2TIMManager
import stubs.backend.Backend
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import com.brimeria.kmp.capp.handler.HHandler
import com.cyverix.devkit.net.ApiException
import com.garravex.im.HbcConversationFragment
import com.garravex.im.ui.chat.ARG_PARAM_CHATDEF_INPUT
import com.garravex.im.ui.chat.ARG_PARAM_ORDER_TRAVEL_NO
import com.garravex.im.ui.chat.HChatSheetDialog
import com.cyverix.devkit.net.NetErrorHelper
import com.cyverix.devkit.service.HShakeService
import com.cyverix.devkit.ui.HScreenCaptureActivity
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.LoginBean
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.base.PrivatePolicyDialog
import com.evnevex.custom.ui.dialog.CommonDialog
import com.evnevex.custom.ui.dialog.VersionDialog
import com.evnevex.custom.ui.feedback.FeedbackActivity
import com.evnevex.custom.ui.offlinePkg.OfflinePkgFragment
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.Device
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.time.Duration
import java.util.Base64
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** 启动：闪屏先要隐私同意，同意后倒计时结束进入主页，主页的 Tab 栏承载 Compose 应用。 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        BackendLogin.start()
        ComposeTesting.startResources()
    }

    @get:Rule
    val activities = OpenedActivities()

    /** MainActivity's callbacks in the KMP side's static HHandler are dropped, and the KMP side signed out, so later tests start without them. */
    @After
    fun tearDown() {
        BackendLogin.stop()
        syncKmpAuthFromHost()
        ComposeTesting.dropHostCallbacks()
    }

    @Test
    fun theLauncherAsksForConsentThenOpensTheMainTabs() {
        val app = RuntimeEnvironment.getApplication()
        UserLocal.setAccessKey(null)
        val splash = activities.open(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        idle(500)
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<PrivatePolicyDialog>().single()
        // Nothing moves on before consent.
        idle(6_000)
        assertEquals(null, shadowOf(app).nextStartedActivity)

        (dialog as DialogFragment).dialog!!.findViewById<View>(R.id.private_policy_bottom_argee).performClick()
        assertTrue(QuinoxlessPrivacyUtil.isUserAgreed(app))
        var next = shadowOf(app).nextStartedActivity
        for (i in 0 until 40) {
            if (next != null) break
            idle(250)
            next = shadowOf(app).nextStartedActivity
        }
        assertNotNull(next)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The first start takes the device's access key from the backend and hands it to the KMP side.
        BackendLogin.waitFor { HNet.ins.config.ak == UserLocal.getAccessKey() }
        assertEquals(UserLocal.getAccessKey(), HNet.ins.config.ak)
        assertNotEquals(BackendLogin.AK, HNet.ins.config.ak)

        val main = activities.open(MainActivity::class.java, next)
        idle(2_000)
        val texts = ComposeTesting.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "消息", "我的")))

        // The release data names the app's own version: no upgrade to show.
        assertTrue(main.supportFragmentManager.fragments.none { it is VersionDialog })

        // The native tabs: 消息 (signed in) hosts the IM conversation list, 行程, 发现 and 我的 their H5 apps' preset pages.
        BackendLogin.login("13800000092")
        ComposeTesting.click(main, "消息")
        idle(500)
        assertTrue(main.supportFragmentManager.findFragmentByTag("NativePageContainer:Message") is HbcConversationFragment)
        fun page(url: String) = app.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
        for ((tab, route) in listOf("行程" to "Order", "发现" to "Work", "我的" to "My")) {
            ComposeTesting.click(main, tab)
            idle(500)
            val fragment = main.supportFragmentManager.findFragmentByTag("NativePageContainer:$route") as OfflinePkgFragment
            val web = fragment.requireView().findViewById<FrameLayout>(R.id.hbc_root_layout).getChildAt(0) as WebView
            assertTrue(page(shadowOf(web).lastLoadedUrl).contains("<h1>$tab</h1>"))
        }
        // The login H5 app that a KMP page opens hands its user over with login_info_event.
        HHandler.handleOpenLogin!!.invoke()
        assertTrue(page(shadowOf(app).nextStartedActivity.getStringExtra(MPNebula.EXTRA_URL)!!).contains("login_info_event"))
    }

    /** A tap on the splash skips its countdown: the main tabs open once, with the tapped page. */
    @Test
    fun aTapOnTheSplashOpensTheMainTabsOnce() {
        val app = RuntimeEnvironment.getApplication()
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app)
        val splash = activities.open(SplashActivity::class.java)
        idle(500)
        ComposeTesting.nodes(splash.window.decorView).first { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertNotNull(main.getStringExtra("PUSH_EXT"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * 我的's 登录 opens the login app, whose page sends its captcha requests with the device's key from the app's
     * mPaaS storage (getAPDataStorage): the code is texted, a wrong one refused, and the right one signs the user in
     * through login_info_event. Robolectric runs no page script: the test makes the page's calls and requests.
     */
    @Test
    fun theLoginAppFromMyTabSignsInWithATextedCode() {
        val app = RuntimeEnvironment.getApplication()
        val opened = call(myPage(), "hbcJsApi", """{"event":"app_login"}""")
        assertTrue(opened, opened.contains("\"code\":\"1\""))
        val login = activities.open(H5Activity::class.java, shadowOf(app).nextStartedActivity).page!!
        assertEquals("10000004", login.params.getString("appId"))

        // The page's post(): the key, then its form with the key as the gateway's ak header, after the browser's preflight.
        val stored = call(login.webView, "getAPDataStorage", """{"type":"common","business":"HBC_DATA","key":"HBC_AK"}""")
        val ak = JSONObject.parseObject(stored.substringAfter(",").substringBeforeLast(",")).getString("data")
        assertEquals(UserLocal.getAccessKey(), ak)
        fun post(path: String, mobile: String, captcha: String): JsonObject {
            val url = Backend.baseUrl() + "capp-api/login/v1.0/c/" + path
            val preflight = Request.Builder().url(url).method("OPTIONS", null).header("Origin", "null")
                .header("Access-Control-Request-Method", "POST").header("Access-Control-Request-Headers", "ak").build()
            OkHttpClient().newCall(preflight).execute().use {
                assertTrue(it.isSuccessful && it.header("Access-Control-Allow-Headers") == "*" && it.header("Access-Control-Allow-Origin") == "*")
            }
            val form = FormBody.Builder().add("areaCode", "+86").add("mobile", mobile).add("captcha", captcha).build()
            OkHttpClient().newCall(Request.Builder().url(url).header("ak", ak).post(form).build()).execute().use {
                return Gson().fromJson(it.body!!.string(), JsonObject::class.java)
            }
        }
        val mobile = "13800000095"
        assertEquals("200", post("sendLoginCaptcha", mobile, "").get("status").asString)
        val code = Backend.sentCaptcha(mobile)!!
        assertEquals("验证码错误", post("mobileCaptchaLogin", mobile, if (code == "0000") "0001" else "0000").get("message").asString)
        val data = post("mobileCaptchaLogin", mobile, code).getAsJsonObject("data")
        val info = data.getAsJsonObject("userInfo").apply { addProperty("userToken", data.get("userToken").asString) }
        val event = JSONObject().fluentPut("event", "login_info_event").fluentPut("userId", info.get("userId").asString)
            .fluentPut("userInfo", info.toString())
        assertTrue(call(login.webView, "hbcJsApi", event.toJSONString()).contains("\"code\":\"1\""))
        assertEquals(info.get("userId").asString, UserLocal.getUser()?.userId)
    }

    /** The Compose login hands its user to the host (as login_info_event does): the host's refresh keeps it, and IM signs in. */
    @Test
    fun composeLoginReachesTheHostAndIm() {
        activities.open(MainActivity::class.java)
        val login = LoginViewModel(UserRepository())
        // The host points the KMP side at the api_url setting at each sync: each request here goes to this test's backend.
        fun toBackend() = CappHNetHostBridge.flushHNet(ak = BackendLogin.AK, ut = null, apiUrl = Backend.baseUrl(), apiKey = null)
        toBackend()
        login.sendLoginCaptcha("+86", "13800000093")
        BackendLogin.waitFor { Backend.sentCaptcha("13800000093") != null }
        toBackend()
        login.loginByCaptcha("+86", "13800000093", Backend.sentCaptcha("13800000093")!!)
        BackendLogin.waitFor { V2TIMManager.getInstance().loginUser != null }
        val userId = login.loginUser.value!!.userId
        assertEquals(userId, UserLocal.getUser()?.userId)
        assertEquals("u$userId", V2TIMManager.getInstance().loginUser)
        HHandler.handleRefreshAuth!!.invoke()
        assertEquals(userId, HNetAuth.currentUser()?.userId)
    }

    /** A debug build shows the home tab's 调试 entry, which opens the developer page with its debug-only button. */
    @Test
    fun theDebugEntryOpensTheDeveloperPage() {
        val main = activities.open(MainActivity::class.java)
        BackendLogin.waitFor { ComposeTesting.clickable(main, "调试") != null }
        ComposeTesting.click(main, "调试")
        // Compose lays the new page out when the window draws, which Robolectric does not do by itself.
        val window = main.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        idle(100)
        val texts = ComposeTesting.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("AI Chatbot", "创建员工旅行单")))
    }

    /** The developer page's 创建员工旅行单 opens its staff order, Z5140782130 (the backend's, of its account), to be paid. */
    @Test
    fun theDeveloperPagesStaffOrderLoads() {
        ComposeTesting.serveApiUrl(Backend.baseUrl())
        UserLocal.setUser(BackendLogin.login("13900005140"))
        val main = activities.open(MainActivity::class.java)
        BackendLogin.waitFor { ComposeTesting.clickable(main, "调试") != null }
        ComposeTesting.click(main, "调试")
        BackendLogin.waitFor { draw(main); ComposeTesting.clickable(main, "创建员工旅行单") != null }
        ComposeTesting.click(main, "创建员工旅行单")
        BackendLogin.waitFor { draw(main); "东京6月1日出发" in ComposeTesting.texts(main) }
        val texts = ComposeTesting.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("东京6月1日出发", "¥3510")))
        assertFalse(texts.toString(), "订单加载失败" in texts)
    }

    /** 我的's 开发者页面 (start_debug) opens the developer page, whose IM会话 opens the group chat with its greeting in the input. */
    @Test
    fun theDeveloperPagesImChatHasItsGreetingAsInput() {
        val chat = openDevActivity().let {
            ComposeTesting.click(it, "IM会话")
            it.supportFragmentManager.findFragmentByTag("HChatDialog") as HChatSheetDialog
        }
        assertEquals("向导您好，您的报价略超我们预期啦，您看能给优惠一些吗？", chat.requireArguments().getString(ARG_PARAM_CHATDEF_INPUT))
        assertNull(chat.requireArguments().getString(ARG_PARAM_ORDER_TRAVEL_NO))
    }

    /** The developer page's 活动页 (H5 app 10000005) and 小程序 (mini-program 8000000000000001) open their preset pages. */
    @Test
    fun theDeveloperPagesAppButtonsOpenTheirPages() {
        val app = RuntimeEnvironment.getApplication()
        val dev = openDevActivity()
        for ((button, heading) in listOf("活动页" to "首页", "小程序" to "小程序")) {
            ComposeTesting.click(dev, button)
            val url = shadowOf(app).nextStartedActivity.getStringExtra(MPNebula.EXTRA_URL)!!
            val page = app.assets.open(url.removePrefix("file:///android_asset/").substringBefore('#')).reader().readText()
            assertTrue(url, page.contains("<h1>$heading</h1>"))
        }
    }

    /**
     * A page's switch_tab, a push to /main/home?tab=3 and a page's back_to_home reach the open main tabs (onNewIntent)
     * and move the tab bar to the tab each asks for.
     */
    @Test
    fun pagesAndPushesMoveTheTabBar() {
        val app = RuntimeEnvironment.getApplication()
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app)
        val main = activities.open(MainActivity::class.java)
        idle(500)
        ComposeTesting.click(main, "我的")
        idle(500)
        fun shown() = listOf("Message", "Order", "Work", "My")
            .filter { main.supportFragmentManager.findFragmentByTag("NativePageContainer:$it")?.isHidden == false }
        fun deliver(intent: Intent) {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent)
            idle(500)
        }
        assertEquals(listOf("My"), shown())
        MPNebula.startApp("10000008", Bundle())
        val page = activities.open(H5Activity::class.java, shadowOf(app).nextStartedActivity)

        call(page.page!!.webView, "hbcJsApi", """{"event":"switch_tab","tab":2}""")
        deliver(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("Order"), shown())

        fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())
        val route = b64("""{"page":"/main/home","query":"${b64("/main/home?tab=3")}"}""")
        deliver(Intent(app, MainActivity::class.java).putExtra("PUSH_EXT", """{"target":"native","query":"$route"}"""))
        deliver(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("Work"), shown())

        call(page.page!!.webView, "hbcJsApi", """{"event":"back_to_home"}""")
        deliver(shadowOf(app).nextStartedActivity)
        assertEquals(emptyList<String>(), shown())
    }

    /**
     * The main page's handler of devkit's session codes: 10012 ("logged in elsewhere") tells a signed-in user only,
     * also when a request on an IO thread meets it (the IM account MainActivity asks for when it resumes).
     */
    @Test
    fun sessionTakenElsewhereIsToldOnlyToASignedInUser() {
        val main = activities.open(MainActivity::class.java)
        idle(500)
        NetErrorHelper.globleListener!!.onException(ApiException("10012", "logged in elsewhere"))
        assertTrue(ShadowDialog.getShownDialogs().none { it is CommonDialog })

        val user = BackendLogin.login("13800000091")
        BackendLogin.login("13800000091")
        UserLocal.setUser(user)
        syncKmpAuthFromHost()
        InstrumentationRegistry.getInstrumentation().apply { callActivityOnPause(main); callActivityOnResume(main) }
        BackendLogin.waitFor { ShadowDialog.getShownDialogs().any { it is CommonDialog } }
        // The user is logged out on the host and, through MainActivity, on the KMP side.
        assertNull(UserLocal.getUser())
        assertFalse(HNetAuth.isUserLoggedIn())
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog>().single()
        assertEquals("您的账号已在其他设备登录，请重新登录",
            dialog.findViewById<android.widget.TextView>(R.id.dialogMessage)!!.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialogBtnCancel)!!.visibility)
    }

    /**
     * A home request that meets an expired session (the travel advisor's, once its countdown ends): its need-login,
     * from the request's IO thread, opens the login page, and 消息 still does after.
     */
    @Test
    fun anExpiredSessionMetByAHomeRequestOpensTheLoginPage() {
        ComposeTesting.serveApiUrl(Backend.baseUrl())
        UserLocal.setUser(LoginBean().apply { userId = "1"; userInfo = """{"userId":"1","userToken":"expired"}""" })
        val main = activities.open(MainActivity::class.java)
        BackendLogin.waitFor { ComposeTesting.clickable(main, "海外接机") != null }
        ComposeTesting.click(main, "海外接机")
        idle(4_000)
        BackendLogin.waitFor { "欢迎使用" in ComposeTesting.texts(main) }
        ComposeTesting.lastClickable(main, "Back")!!.config[SemanticsActions.OnClick].action!!.invoke()
        BackendLogin.waitFor { "欢迎使用" !in ComposeTesting.texts(main) }
        ComposeTesting.click(main, "消息")
        BackendLogin.waitFor { "欢迎使用" in ComposeTesting.texts(main) }
        assertTrue("欢迎使用" in ComposeTesting.texts(main))
    }

    /** A KMP page's call button (HHandler.handleOpenPhone) dials through MainActivity. */
    @Test
    fun kmpCallButtonDialsThroughTheHost() {
        Device.answers(Intent.ACTION_DIAL, scheme = "tel")
        val main = activities.open(MainActivity::class.java)
        HHandler.handleOpenPhone!!.invoke("+81312345678")
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+81312345678", dial.data.toString())
    }

    /**
     * The upgrade prompt MainActivity shows at the start for a version newer than the app's (mPaaS's release data):
     * statuses 202 and 204 may be put off, any other forces it.
     */
    @Test
    fun onlyStatus202Or204LetsTheUpgradeWait() {
        val app = RuntimeEnvironment.getApplication()
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app)
        idle(100)
        // The release data's latest version (8.8.5, not forced) is newer than this installed one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "8.8.0"
        val main = activities.open(MainActivity::class.java)
        fun dialog() = main.supportFragmentManager.fragments.filterIsInstance<VersionDialog>().lastOrNull()
        BackendLogin.waitFor { dialog() != null }
        assertEquals("8.8.5", dialog()!!.binding.versionCodeTv.text.toString())
        assertEquals(View.VISIBLE, dialog()!!.binding.dialogBtnCancel.visibility)
        main.showNewVersion(ClientUpgradeRes().apply { resultStatus = 201; newestVersion = "10.2.0" })
        idle(100)
        assertEquals(View.GONE, dialog()!!.binding.dialogBtnCancel.visibility)
    }

    /** Shake → screenshot → feedback, as MainActivity wires devkit's shake service and capture page. */
    @Test
    fun aShakeAsksForAScreenshotWhichOpensTheFeedbackPage() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val main = activities.open(MainActivity::class.java)
        idle(500)
        val shake = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == HShakeService::class.java.name }
        Robolectric.buildService(HShakeService::class.java, shake).create().startCommand(0, 1)
        while (shadowOf(app).nextStartedActivity != null) continue
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 80f)).build())
        idle(100)
        assertEquals(HScreenCaptureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The capture service (MediaProjection, a device) hands its shot back by this broadcast.
        app.sendBroadcast(Intent("H_BROADCAST_ACTION_SCREEN_CAPTURE_RESULT").setPackage(app.packageName).putExtra("image", "/capture/1.png"))
        idle(100)
        val feedback = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        assertEquals("/capture/1.png", feedback.getStringExtra("params_key_data"))
    }

    /** 我的's page in MainActivity, once the user has consented (mPaaS started). */
    private fun myPage(): WebView {
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(RuntimeEnvironment.getApplication())
        val main = activities.open(MainActivity::class.java)
        idle(500)
        ComposeTesting.click(main, "我的")
        idle(500)
        val fragment = main.supportFragmentManager.findFragmentByTag("NativePageContainer:My") as OfflinePkgFragment
        return fragment.requireView().findViewById<FrameLayout>(R.id.hbc_root_layout).getChildAt(0) as WebView
    }

    /** The developer page that 我的's 开发者页面 (start_debug) opens. */
    private fun openDevActivity(): DevActivity {
        call(myPage(), "hbcJsApi", """{"event":"start_debug"}""")
        return activities.open(DevActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** A page's AlipayJSBridge.call(action, params), as the mPaaS stand-in's page script makes it: the script it is answered with. */
    private fun call(web: WebView, action: String, params: String): String {
        val host = shadowOf(web).getJavascriptInterface("__nebulaHost")
        host.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(host, action, params, "cb1")
        idle(100)
        return shadowOf(web).lastEvaluatedJavascript.orEmpty()
    }

    /** Compose lays a new page out when the window draws, which Robolectric does not do by itself. */
    private fun draw(activity: MainActivity) {
        val window = activity.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
