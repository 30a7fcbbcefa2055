package com.evnevex.custom.ui.main

import android.view.View
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.brimeria.kmp.capp.handler.HHandler
import com.evnevex.custom.MainActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.Device
import com.garravex.im.HIM
import com.mpaas.nebula.adapter.api.MPNebula
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxChatHistoryMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The group chat's quick actions, as MainActivity registers them with TUIKit: 行程单 opens the group's itinerary page. */
@RunWith(RobolectricTestRunner::class)
class MainConfigHelperTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @get:Rule
    val activities = OpenedActivities()

    /** MainActivity's callbacks in the KMP side's static HHandler are dropped, as in StartTest. */
    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        BackendLogin.stop()
        ComposeTesting.dropHostCallbacks()
    }

    @Test
    fun aGroupChatsServiceBillActionOpensTheItinerary() {
        BackendLogin.start()
        ComposeTesting.startResources()
        BackendLogin.login("13700000087")
        val app = RuntimeEnvironment.getApplication()
        // The user has agreed to the privacy policy at the splash, which starts mPaaS.
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app)
        // Any earlier IM session is ended first, so loginUser is not already set when the wait
        // below checks it.
        HIM.logout { _, _ -> }
        val main = activities.open(MainActivity::class.java)
        BackendLogin.waitFor { V2TIMManager.getInstance().loginUser != null }
        // Discards every start MainActivity made while opening, so the next nextStartedActivity
        // belongs to the chat.
        while (shadowOf(app).nextStartedActivity != null) continue
        assertTrue(HIM.openChat(main, true, "G1018"))
        // Opens the chat screen from the intent that openChat started.
        val chat = activities.open(TUIGroupChatActivity::class.java, shadowOf(app).nextStartedActivity)
        // single() requires exactly one view with this label in the chat screen.
        ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "行程单", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals("10000017", page.getStringExtra("appId"))
        // The itinerary page is expected to be the preset asset of mini-app 10000017, with the
        // chat's group id G1018 as its groupId parameter.
        assertEquals("file:///android_asset/nebulaPreset/10000017/view/itinerary/index.html?groupId=G1018", page.getStringExtra(MPNebula.EXTRA_URL))
    }

    /** A chat-history card's page gets the user's ak and ut only when it is on the app's own host. */
    @Test
    fun aChatHistoryCardSendsTheUsersKeysOnlyToTheAppsOwnHost() {
        BackendLogin.start()
        ComposeTesting.startResources()
        BackendLogin.login("13700000087")
        val app = RuntimeEnvironment.getApplication()
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app)
        HIM.logout { _, _ -> }
        activities.open(MainActivity::class.java)
        BackendLogin.waitFor { V2TIMManager.getInstance().loginUser != null }
        while (shadowOf(app).nextStartedActivity != null) continue
        fun open(url: String): String {
            // The businessID makes TUIChatService parse the custom message into a chat-history
            // card bean, which is handed straight to the listener MainActivity set.
            val card = V2TIMManager.getMessageManager().createCustomMessage("""{"businessID":"cclx_chat_history","appHtmlUrl":"$url"}""".toByteArray())
            HIM.onChatHistoryClickListener!!(TUIChatService.parseMessage(card) as CclxChatHistoryMessageBean)
            return shadowOf(app).nextStartedActivity.getStringExtra(MPNebula.EXTRA_URL)!!
        }
        // A page on a foreign host must not receive the access key that BackendLogin stored.
        assertFalse(open("https://h5.example/history").contains("ak=${BackendLogin.AK}"))
        // A URL that starts with the app's api_url setting counts as the app's own host and is
        // expected to carry that key as ak.
        assertTrue(open(app.getString(R.string.api_url) + "history").contains("ak=${BackendLogin.AK}"))
    }
}
