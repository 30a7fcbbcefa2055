package com.evnevex.custom

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import cn.dalneza.kmp.base.net.HNetAuth
import com.brimeria.kmp.capp.handler.HHandler
import com.cyverix.devkit.net.ApiException
import com.garravex.im.HbcConversationFragment
import com.cyverix.devkit.net.NetErrorHelper
import com.cyverix.devkit.service.HShakeService
import com.cyverix.devkit.ui.HScreenCaptureActivity
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.base.PrivatePolicyDialog
import com.evnevex.custom.ui.dialog.CommonDialog
import com.evnevex.custom.ui.dialog.VersionDialog
import com.evnevex.custom.ui.feedback.FeedbackActivity
import com.evnevex.custom.ui.offlinePkg.OfflinePkgFragment
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.Device
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        HHandler::class.java.declaredFields.filter { Function::class.java.isAssignableFrom(it.type) }
            .forEach { it.isAccessible = true; it.set(null, null) }
    }

    @Test
    fun theLauncherAsksForConsentThenOpensTheMainTabs() {
        val app = RuntimeEnvironment.getApplication()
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

        val main = activities.open(MainActivity::class.java, next)
        idle(2_000)
        val texts = ComposeTesting.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "消息", "我的")))

        // The native tabs: 消息 (signed in) hosts the IM conversation list, 我的 its offline package's page.
        BackendLogin.login("13800000092")
        ComposeTesting.click(main, "消息")
        idle(500)
        assertTrue(main.supportFragmentManager.findFragmentByTag("NativePageContainer:Message") is HbcConversationFragment)
        ComposeTesting.click(main, "我的")
        idle(500)
        val my = main.supportFragmentManager.findFragmentByTag("NativePageContainer:My") as OfflinePkgFragment
        val web = my.requireView().findViewById<FrameLayout>(R.id.hbc_root_layout).getChildAt(0) as WebView
        assertEquals("file:///android_asset/nebulaPreset/10000007/index.html", shadowOf(web).lastLoadedUrl)
    }

    /** The main page's handler of devkit's session codes: 10012 ("logged in elsewhere") tells a signed-in user only. */
    @Test
    fun sessionTakenElsewhereIsToldOnlyToASignedInUser() {
        activities.open(MainActivity::class.java)
        idle(500)
        NetErrorHelper.globleListener!!.onException(ApiException("10012", "logged in elsewhere"))
        assertTrue(ShadowDialog.getShownDialogs().none { it is CommonDialog })

        BackendLogin.login("13800000091")
        syncKmpAuthFromHost()
        NetErrorHelper.globleListener!!.onException(ApiException("10012", "logged in elsewhere"))
        idle(100)
        // The user is logged out on the host and, through MainActivity, on the KMP side.
        assertNull(UserLocal.getUser())
        assertFalse(HNetAuth.isUserLoggedIn())
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog>().single()
        assertEquals("您的账号已在其他设备登录，请重新登录",
            dialog.findViewById<android.widget.TextView>(R.id.dialogMessage)!!.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialogBtnCancel)!!.visibility)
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

    /** The upgrade prompt MainActivity shows for a newer version: statuses 202 and 204 may be put off, any other forces it. */
    @Test
    fun onlyStatus202Or204LetsTheUpgradeWait() {
        val main = activities.open(MainActivity::class.java)
        fun laterButton(status: Int): Int {
            main.showNewVersion(ClientUpgradeRes().apply { resultStatus = status; newestVersion = "10.2.0" })
            idle(100)
            return main.supportFragmentManager.fragments.filterIsInstance<VersionDialog>().last().binding.dialogBtnCancel.visibility
        }
        assertEquals(View.VISIBLE, laterButton(202))
        assertEquals(View.GONE, laterButton(201))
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

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
