/*
 * Runs HIM against the local IM and backend services. The helpers sign userSigs the way the
 * backend does, log a user in through HIM.init, and send messages, calling idle() after each so
 * callbacks queued on the main looper run. Most chat tests have one user send and log out, then
 * log the recipient in and read the rendered conversation or chat rows. Other tests cover card
 * parsing by businessID, openChat gating, inquiry state codes, push-link routing, group renaming
 * and the red envelope dialog. tearDown logs out of IM and stops the backend, so each test starts
 * signed out.
 */
package com.garravex.im

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cyverix.devkit.utils.DataBus
import com.evnevex.custom.push.PushDispatcher
import com.evnevex.custom.testing.Device
import com.garravex.im.utils.HIMNotificationTransHelper
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.timcommon.bean.InquiryChatStateEnum
import com.tencent.qcloud.tuikit.timcommon.bean.InquiryGroupK1State
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxOrderInquiryMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxQuoteMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.page.GroupInfoActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import androidx.lifecycle.ViewModelProvider
import com.garravex.im.data.repository.HImGroupRepository
import com.garravex.im.page.groupnotes.HImGroupNotesActivity
import com.garravex.im.page.groupnotes.HImGroupNotesViewModel
import com.garravex.im.page.redenvelope.HRedEnvelopeDialog
import com.brimeria.kmp.capp.handler.HHandler
import com.evnevex.custom.MainActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.ComposeTesting.texts
import java.time.Duration
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * IM through HIM on the local IM stand-in: login with the backend's account, a message reaching the
 * other user's Message tab with its unread count, the custom cards, opening a chat, the push link.
 */
@RunWith(RobolectricTestRunner::class)
class HIMTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * This is read on each access rather than cached, so it always gives the application of the
     * running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The SDK app id handed to every HIM.init call in this class.
     */
    private val appId get() = app.resources.getInteger(R.integer.im_sdk_app_id)

    @get:Rule
    val activities = OpenedActivities()

    /** MainActivity's callbacks in the KMP side's static HHandler are dropped, as in StartTest. */
    @After
    fun tearDown() {
        // Logging out and then idling lets the logout callback finish before the backend and host
        // callbacks are dropped.
        HIM.logout { _, _ -> }
        idle()
        BackendLogin.stop()
        ComposeTesting.dropHostCallbacks()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A userSig as the backend stand-in issues it (ImApi.userSig). */
    private fun sig(imId: String, expiry: Long = System.currentTimeMillis() / 1000 + 3600): String {
        // The sig is an HMAC-SHA256 over "imId:expiry", written as two lowercase hex digits per
        // byte. The whole "imId:expiry:hex" is then encoded as URL-safe Base64 without padding.
        // For example, u101 with expiry e encodes "u101:e:<64 hex chars>".
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("im-stand-in".toByteArray(), "HmacSHA256"))
        val hex = mac.doFinal("$imId:$expiry".toByteArray()).joinToString("") { "%02x".format(it) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString("$imId:$expiry:$hex".toByteArray())
    }

    /**
     * result is set only by the HIM.init callback. If idle() did not run that callback, result!!
     * throws and fails the test.
     */
    private fun login(imId: String, userId: String, userSig: String = sig(imId)): Pair<Boolean, String?> {
        var result: Pair<Boolean, String?>? = null
        HIM.init(app, appId, imId, userSig, userId, false) { ok, msg -> result = ok to msg }
        idle()
        return result!!
    }

    private fun send(to: String, msg: V2TIMMessage) {
        // With a receiver id and a null group id, this is a one-to-one message. onError throws, so
        // a refused send fails the test once its callback runs.
        V2TIMManager.getMessageManager().sendMessage(msg, to, null, 0, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(t: V2TIMMessage) {}
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
    }

    @Test
    fun loginWithBackendAccount_setsUid_andRejectsForeignOrExpiredSig() {
        // A valid login reports success with an empty message and sets HIM.uid to the backend user
        // id.
        assertEquals(true to "", login("u101", "101"))
        assertEquals("101", HIM.uid)
        assertEquals("u101", V2TIMManager.getInstance().loginUser)

        HIM.logout { _, _ -> }
        idle()
        // A sig signed for u101 is refused when u102 offers it.
        assertFalse(login("u102", "102", sig("u101")).first)
        var expired = false
        HIM.setOnUserSigExpired { expired = true }
        // An expiry of one second after the epoch is long past, so the login fails and the expired
        // listener fires.
        assertFalse(login("u102", "102", sig("u102", expiry = 1)).first)
        assertTrue(expired)
        // After the failed logins, the SDK reports that no user is logged in.
        assertNull(V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun messageFromOneUser_showsInOthersMessageTab_withUnreadCount_untilCleared() {
        login("u201", "201")
        send("u202", V2TIMManager.getMessageManager().createTextMessage("你好"))
        // The sender logs out first so the recipient can log in on the same SDK.
        HIM.logout { _, _ -> }
        idle()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = HbcConversationFragment()
        // The tab is attached before u202 logs in, so it only loads once the login event below
        // arrives.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // IMRepository posts this once HIM's login succeeds.
        assertTrue(login("u202", "202").first)
        // Posting the login event by hand stands for IMRepository's post, and makes the tab load
        // its conversations.
        DataBus.with<String>("event_him_login_success").postValue("")
        idle()

        val row = activity.window.decorView.findViewsWithText("u201")
        // A row reads "sender\nlast message", with "  (1)" appended while one message is unread.
        assertEquals("u201\n你好  (1)", row.text.toString())

        tab.himTitleFragment.clearUnread()
        idle()
        assertEquals("u201\n你好", activity.window.decorView.findViewsWithText("u201").text.toString())
    }

    @Test
    fun tappingAConversation_opensItsC2CChat_whichMarksItRead() {
        login("u211", "211")
        // A cclx_payment card is listed by its label "[补差价]", not by its text field.
        val card = """{"businessID":"cclx_payment","type":"1","text":"补差价 200元"}"""
        send("u212", V2TIMManager.getMessageManager().createCustomMessage(card.toByteArray(StandardCharsets.UTF_8)))
        HIM.logout { _, _ -> }
        idle()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HbcConversationFragment()).commitNow()
        login("u212", "212")
        DataBus.with<String>("event_him_login_success").postValue("")
        idle()
        val row = activity.window.decorView.findViewsWithText("u211")
        assertEquals("u211\n[补差价]  (1)", row.text.toString())

        row.performClick()
        // The tap's intent names the one-to-one chat page, with the peer's IM id in the chatId
        // extra.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, started.component?.className)
        assertEquals("u211", started.getStringExtra("chatId"))
        // Opening the chat page alone marks the conversation read, so the row below loses its
        // count.
        Robolectric.buildActivity(TUIC2CChatActivity::class.java, started).setup()
        idle()
        assertEquals("u211\n[补差价]", activity.window.decorView.findViewsWithText("u211").text.toString())
    }

    @Test
    fun messageTabBadge_showsTheImUnreadCount_untilTheChatIsRead() {
        BackendLogin.start()
        ComposeTesting.startResources()
        // The message below goes to "u" followed by this backend user's id.
        val me = BackendLogin.login("13700000086")
        // An IM user another test left signed in would be pushed out, which signs the app out.
        HIM.logout { _, _ -> }
        login("u901", "901")
        send("u${me.userId}", V2TIMManager.getMessageManager().createTextMessage("您好"))
        HIM.logout { _, _ -> }
        idle()

        // MainActivity logs the user in to IM on resume; the 消息 tab shows what waits for him.
        val main = activities.open(MainActivity::class.java)
        // The badge is every text inside the clickable labelled 消息.
        fun badge() = ComposeTesting.clickable(main, "消息")!!.texts()
        // until polls up to 200 times. On each miss it sleeps 20 ms and moves the looper 50 ms. It
        // never fails by itself; the asserts after it do.
        fun until(done: () -> Boolean) = repeat(200) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        until { "1" in badge() }
        // Exactly the label and an unread count of 1.
        assertEquals(setOf("消息", "1"), badge().toSet())

        assertTrue(HIM.openChat(main, false, "u901"))
        // Every started intent is drained and the last one kept, which is the chat that openChat
        // just started. last() throws if none was started.
        activities.open(TUIC2CChatActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }.last())
        until { "1" !in badge() }
        // Once the chat is read, only the label is left.
        assertEquals(listOf("消息"), badge())
    }

    private fun android.view.View.findViewsWithText(prefix: String): TextView {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, prefix, android.view.View.FIND_VIEWS_WITH_TEXT)
        // single() throws unless exactly one view contains the prefix, so the prefix must be
        // unique on screen.
        return found.single() as TextView
    }

    @Test
    fun customCard_isParsedIntoItsBean_byBusinessId() {
        login("u301", "301")
        val json = """{"businessID":"cclx_order_inquiry","text":"[询价] 东京5日","title":"待报价"}"""
        val msg = V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray(StandardCharsets.UTF_8))
        send("u302", msg)

        // The cclx_order_inquiry businessID selects CclxOrderInquiryMessageBean. The cast fails if
        // parsing picked another type.
        val bean = TUIChatService.parseMessage(msg) as CclxOrderInquiryMessageBean
        assertEquals("待报价", bean.bean?.title)
        // The card's text field is kept as extra, and title is parsed into the nested bean.
        assertEquals("[询价] 东京5日", bean.extra)
        // A businessID nobody registered stays a plain message.
        val other = V2TIMManager.getMessageManager().createCustomMessage("""{"businessID":"x"}""".toByteArray())
        // An unregistered businessID parses to null.
        assertNull(TUIChatService.parseMessage(other))
    }

    @Test
    fun quoteMessage_showsItsReply_andFindsTheQuotedMessage() {
        login("u311", "311")
        val origin = V2TIMManager.getMessageManager().createTextMessage("几点出发？")
        send("u312", origin)
        // dlcCardData is a JSON string nested inside the card JSON. It holds the quoted message's
        // msgID, read from origin after it was sent.
        val json = """{"businessID":"cclx_quote","msg":"九点","data":{"dlcCardData":"{\"MsgId\":\"${origin.msgID}\"}"}}"""
        val msg = V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray(StandardCharsets.UTF_8))
        send("u312", msg)

        val bean = TUIChatService.parseMessage(msg) as CclxQuoteMessageBean
        idle()
        assertEquals("九点", bean.onGetDisplayString())
        assertEquals(origin.msgID, bean.originMsgId)
        var quoted: TUIMessageBean? = null
        // quoted is read right after this call, so the test expects the callback to have run by
        // then.
        bean.getOriginMessageBean { quoted = it }
        assertEquals("几点出发？", quoted?.extra)
    }

    @Test
    fun openChat_startsGroupChat_onlyWhenLoggedInWithAnId() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Before any login, openChat refuses and starts nothing.
        assertFalse(HIM.openChat(activity, true, "g1"))
        login("u401", "401")
        // When logged in, an empty chat id is still refused.
        assertFalse(HIM.openChat(activity, true, ""))
        assertTrue(HIM.openChat(activity, true, "g1", "T100", "hi"))
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(TUIGroupChatActivity::class.java.name, started.component?.className)
        assertEquals("g1", started.getStringExtra("chatId"))
    }

    @Test
    fun inquiryState_gatesByCode() {
        // fromValue trims its input, so " 4 " parses to a closed state.
        assertTrue(InquiryGroupK1State.fromValue(" 4 ")!!.isClosed)
        assertEquals(InquiryChatStateEnum.LIMITED, InquiryGroupK1State.fromCode(10)?.chatState)
        assertFalse(InquiryGroupK1State.MESSAGE_LIMIT_REACHED.isClosed)
        // Code 13 and the non-numeric "x" both map to no state.
        assertNull(InquiryGroupK1State.fromCode(13))
        assertNull(InquiryGroupK1State.fromValue("x"))
    }

    @Test
    fun imPushClick_becomesRouterLinkThatOpensTheChat() {
        val ext = """{"entity":{"action":1,"content":"hi","sender":"g9","nickname":"n","faceUrl":"","chatType":2,"version":1}}"""
        // With chatType 2 and sender g9, the ext JSON becomes a router link to the group chat g9.
        val link = HIMNotificationTransHelper.transExt(ext)
        login("u701", "701")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PushDispatcher.gotoRouterPages(host, link)
        val started: Intent = shadowOf(host).nextStartedActivity
        assertEquals(TUIGroupChatActivity::class.java.name, started.component?.className)
        assertEquals("g9", started.getStringExtra("chatId"))
        // Input that is not JSON comes back unchanged, and null still yields a non-null result.
        assertEquals("not json", HIMNotificationTransHelper.transExt("not json"))
        assertNotNull(HIMNotificationTransHelper.transExt(null))
    }

    @Test
    fun renameGroupForOneself_keepsNameInOwnMemberField() {
        Backend.start(0)
        val user = BackendUser("13700000051")
        // The backend answers with the TIM group id of the customer-service chat it opens for this
        // user.
        val groupId = user.call("capp-api/im/v3.0/c/customizerChatWithUser", "{}").get("timGroupId").asString
        user.loginIm(app)
        // The group chat's title opens the group page, whose name row opens the group notes: the group's name, then one's own.
        val chat = openChat(true, groupId)
        // The chat's title shows the group id, and tapping it opens the group page.
        chat.window.decorView.findViewsWithText(groupId).performClick()
        val info = Robolectric.buildActivity(GroupInfoActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        idle()
        // notes() goes through the group page's name row each time, so the second call shows the
        // name as saved.
        fun notes(): HImGroupNotesActivity {
            info.window.decorView.findViewsWithText(groupId).performClick()
            return Robolectric.buildActivity(HImGroupNotesActivity::class.java, shadowOf(info).nextStartedActivity).setup().get().also { idle() }
        }
        // The name is the text that follows the 群聊名称： label in the page's texts.
        fun HImGroupNotesActivity.name() = texts(this).let { it[it.indexOf("群聊名称：") + 1] }
        val page = notes()
        assertEquals("在线客服", page.name())
        ViewModelProvider(page)[HImGroupNotesViewModel::class.java].submitChangeGroupName("我的东京")
        idle()
        // A successful rename closes the notes page.
        assertTrue(page.isFinishing)
        assertEquals("我的东京", notes().name())
        var notMember: Result<*>? = null
        HImGroupRepository.getGroupMemberInfo("g6") { notMember = it }
        idle()
        // Asking for the member info of a group this user is not in gives a failed Result.
        assertTrue(notMember!!.isFailure)
    }

    /** The chat page as HIM opens it from an activity. */
    private fun openChat(isGroup: Boolean, chatId: String): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // openChat must accept the id, or the intent read below would be missing.
        assertTrue(HIM.openChat(host, isGroup, chatId))
        val intent = shadowOf(host).nextStartedActivity
        // The page type follows isGroup, and idle() lets it load before it is returned.
        val page = if (isGroup) Robolectric.buildActivity(TUIGroupChatActivity::class.java, intent).setup().get()
            else Robolectric.buildActivity(TUIC2CChatActivity::class.java, intent).setup().get()
        idle()
        return page
    }

    @Test
    fun redEnvelopeCard_opensTheRedEnvelopeDialogOnItsTap() {
        login("u602", "602")
        // u602 sends u601 a red envelope card of 88, and u601 then opens the chat with u602.
        send("u601", V2TIMManager.getMessageManager().createCustomMessage("""{"businessID":"cclx_red_envelope","money":88}""".toByteArray()))
        HIM.logout { _, _ -> }
        login("u601", "601")
        val chat = openChat(false, "u602")
        // The card's row reads "u602: [红包]", and tapping it shows the dialog.
        chat.window.decorView.findViewsWithText("u602: [红包]").performClick()
        idle()
        // The dialog is found by its fragment tag, and its view model holds the card's amount.
        val dialog = chat.supportFragmentManager.findFragmentByTag("HRedEnvelopeDialog") as HRedEnvelopeDialog
        assertEquals(88, dialog.viewModel.redPkgBean.value?.money)
    }
}
