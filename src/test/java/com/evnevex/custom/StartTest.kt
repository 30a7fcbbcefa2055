package com.evnevex.custom

import android.content.ContentProvider
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.DialogFragment
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.brimeria.kmp.capp.handler.HHandler
import com.cyverix.devkit.net.ApiException
import com.cyverix.devkit.net.NetErrorHelper
import com.evnevex.custom.base.PrivatePolicyDialog
import com.evnevex.custom.ui.dialog.CommonDialog
import com.evnevex.custom.testing.BackendLogin
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** 启动：闪屏先要隐私同意，同意后倒计时结束进入主页，主页的 Tab 栏承载 Compose 应用。 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        BackendLogin.start()
        // Robolectric does not start the manifest's providers; the Compose resources need this one.
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.evnevex.custom.resources.AndroidContextProvider")
    }

    @get:Rule
    val activities = OpenedActivities()

    /** MainActivity's callbacks in the KMP side's static HHandler are dropped, so later tests start without them. */
    @After
    fun tearDown() {
        BackendLogin.stop()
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
        val texts = nodes(main.window.decorView).flatMap { it.texts() }
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "消息", "我的")))
    }

    /** The main page's handler of devkit's session codes: 10012 ("logged in elsewhere") tells a signed-in user only. */
    @Test
    fun sessionTakenElsewhereIsToldOnlyToASignedInUser() {
        activities.open(MainActivity::class.java)
        idle(500)
        NetErrorHelper.globleListener!!.onException(ApiException("10012", "logged in elsewhere"))
        assertTrue(ShadowDialog.getShownDialogs().none { it is CommonDialog })

        BackendLogin.login("13800000091")
        NetErrorHelper.globleListener!!.onException(ApiException("10012", "logged in elsewhere"))
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog>().single()
        assertEquals("您的账号已在其他设备登录，请重新登录",
            dialog.findViewById<android.widget.TextView>(R.id.dialogMessage)!!.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialogBtnCancel)!!.visibility)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun SemanticsNode.texts(): List<String> =
        config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
