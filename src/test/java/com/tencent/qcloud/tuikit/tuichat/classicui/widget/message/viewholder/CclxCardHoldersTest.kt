/*
 * Robolectric tests that sign a user into the IM SDK through HIM, post custom card messages to a
 * group, and check how the chat page and the card view holders draw those cards. They also check
 * what the cards hand back to the host through the HQuickConfig and HIM callbacks. A test that
 * needs the SDK calls login first, and every SDK step is followed by idle(), so work posted to the
 * main looper has run before the next assertion. The host callbacks stay set after a test, so
 * tearDown replaces them with no-ops and logs out. The last two tests drive HLinkTextView's touch
 * handling on its own, with no login.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.app.Application
import android.os.Looper
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.testing.Device
import com.garravex.im.HIM
import com.garravex.im.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthLinearLayout
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxChatHistoryMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxOrderChangeMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.component.HLinkTextView
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
import com.tencent.qcloud.tuikit.tuichat.config.HQuickConfig
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat page: the custom cards drawn in its list by their view holders, what their taps hand to the host, the input. */
@RunWith(RobolectricTestRunner::class)
class CclxCardHoldersTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the tasks that are due on the main looper; the tests call it after SDK calls so that
     * callbacks posted there have run before anything is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() {
        // A callback returning false sends later bindings down the path where the host does not
        // draw the card, the case the width test checks with bind(false).
        HQuickConfig.setOnBindOrderChangeCard { _, _, _, _ -> false }
        HQuickConfig.setOnBindFullChatImTripSummaryCard { _, _, _, _ -> }
        // idle() right after lets whatever the logout posts to the main looper run before the test
        // ends.
        HIM.logout { _, _ -> }
        idle()
    }

    private fun login(imId: String) {
        // Expiry in seconds, one hour ahead: a clock of 1000 s gives 4600.
        val expiry = System.currentTimeMillis() / 1000 + 3600
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("im-stand-in".toByteArray(), "HmacSHA256")) }
        // Each MAC byte becomes two lowercase hex digits, for example 0x0a becomes "0a", so the
        // 32-byte HMAC-SHA256 yields 64 characters.
        val hex = mac.doFinal("$imId:$expiry".toByteArray()).joinToString("") { "%02x".format(it) }
        // The signature is "id:expiry:hex" in URL-safe Base64 with the trailing '=' padding
        // removed.
        val sig = Base64.getUrlEncoder().withoutPadding().encodeToString("$imId:$expiry:$hex".toByteArray())
        // The app id comes from an integer resource; the init callback fails the test with the
        // SDK's message when ok is false.
        HIM.init(app, app.resources.getInteger(R.integer.im_sdk_app_id), imId, sig, imId, false) { ok, msg -> assertTrue(msg, ok) }
        idle()
    }

    private fun sendToGroup(groupId: String, json: String) {
        val msg = V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray())
        // With a null receiver and a group id the message goes to the group, at priority 0, not
        // online-only, and with no offline push info.
        V2TIMManager.getMessageManager().sendMessage(msg, null, groupId, 0, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(t: V2TIMMessage) {}
            // A failed send throws inside the callback, which fails the test once that callback
            // runs.
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
    }

    /**
     * Kept as one exact string because the order-change binding must receive it unchanged
     * (compared in the first test).
     */
    private val orderChangeV2 = """{"businessID":"cclx_order_change","schemaVersion":2,"text":"行程变更"}"""

    @Test
    fun chatList_drawsCardsWithTheirHolders_andTheirTapsAndBindingReachTheHost() {
        login("u801")
        V2TIMManager.getInstance().joinGroup("g8", "", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
        // Five entries with senders numbered 1 to 5; entry 2 gets a JSON null content and the
        // others get a quoted string built from their index.
        val lines = (1..5).joinToString(",") { """{"senderName":"导游$it","message":{"content":${if (it == 2) "null" else "\"第${it}句\""}}}""" }
        sendToGroup("g8", """{"businessID":"cclx_chat_history","appHtmlUrl":"https://h5.example/history",
            "data":{"dlcCardData":{"content":"群聊的聊天记录","chatHistoryList":[$lines]}}}""")
        sendToGroup("g8", orderChangeV2)
        sendToGroup("g8", """{"businessID":"cclx_cloud_review","title":"请勿私下转账"}""")
        var bound: Pair<String, String?>? = null
        // Returning true tells the holder that the host drew the card; the callback also records
        // the raw payload and the group id.
        HQuickConfig.setOnBindOrderChangeCard { _, payload, groupId, _ -> bound = payload to groupId; true }
        var tapped: CclxChatHistoryMessageBean? = null
        HIM.setOnChatHistoryClickListener { tapped = it }
        var summary: Pair<String, String?>? = null
        // Records the group id and the trip number passed to the trip-summary binding.
        HQuickConfig.setOnBindFullChatImTripSummaryCard { _, groupId, orderTravelNo, _ -> summary = groupId to orderTravelNo }

        // The full-screen chat of an order's group, as HIM opens it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // openChat starts the group chat page from the host activity; the true it returns is
        // asserted.
        assertTrue(HIM.openChat(host, true, "g8", "T8"))
        // The page is built from the very intent the host started, so it runs with the extras
        // openChat put there.
        val page = Robolectric.buildActivity(TUIGroupChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        // Once the page is set up, the trip-summary callback has seen the group and trip number
        // given to openChat.
        assertEquals("g8" to "T8", summary)

        val root = page.window.decorView
        assertEquals("群聊的聊天记录", root.findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.titleTv).text)
        val history = root.findViewById<RecyclerView>(com.tencent.qcloud.tuikit.tuichat.R.id.chatHistoryRv)
        // At most four lines; a line with no content keeps its sender.
        assertEquals(4, history.adapter!!.itemCount)
        // A tap on the history card's base layout hands its bean to the HIM listener, checked
        // through the bean's page URL.
        root.findViewById<View>(com.tencent.qcloud.tuikit.tuichat.R.id.baseLayoutLL).performClick()
        assertEquals("https://h5.example/history", tapped!!.cclxMessageChathistoryBean.appHtmlUrl)

        // The order-change card was bound with its unchanged JSON payload and its group id.
        assertEquals(orderChangeV2 to "g8", bound)
        assertNotNull(root.findViewById<ComposeView>(com.tencent.qcloud.tuikit.tuichat.R.id.cclx_message_cloud_review_compose))
    }

    @Test
    fun orderChangeCard_keepsTheBubbleWidthCap_onlyWhenTheHostDoesNotDrawIt() {
        login("u802")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bean = V2TIMManager.getMessageManager().createCustomMessage(orderChangeV2.toByteArray())
            .let { TUIChatService.parseMessage(it) as CclxOrderChangeMessageBean }
        // Each call sets what the host callback returns and binds on a new row, so the two
        // bindings share no views. It returns the cap of the MaxWidthLinearLayout two levels above
        // the card's ComposeView.
        fun bind(drawn: Boolean): Int {
            HQuickConfig.setOnBindOrderChangeCard { _, _, _, _ -> drawn }
            val row = FrameLayout(host)
            host.setContentView(row)
            val holder = CclxOrderChangeMessageHolder(row)
            holder.layoutViews(bean, 0)
            idle()
            return (row.findViewById<ComposeView>(com.tencent.qcloud.tuikit.tuichat.R.id.cclx_message_default_card_compose)
                .parent.parent as MaxWidthLinearLayout).maxWidthPx
        }
        // The cap is removed (0) when the host draws the card.
        assertEquals(0, bind(true))
        // The cap is kept (positive) when the holder draws the card itself.
        assertTrue(bind(false) > 0)
    }

    @Test
    fun chatHistoryCard_withoutCardData_showsAnEmptyTitle() {
        login("u803")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bean = V2TIMManager.getMessageManager().createCustomMessage("""{"businessID":"cclx_chat_history"}""".toByteArray())
            .let { TUIChatService.parseMessage(it) as CclxChatHistoryMessageBean }
        // A message with only a businessID and no card data has an empty display string.
        assertEquals("", bean.onGetDisplayString())
        val row = FrameLayout(host)
        host.setContentView(row)
        CclxChatHistoryMessageHolder(row).layoutViews(bean, 0)
        // Binding the same bean leaves the title empty and throws nothing.
        assertEquals("", row.findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.titleTv).text.toString())
    }

    @Test
    fun linkText_aTouchOnTextWithoutAWebAddressIsNoLinkTap() {
        val text = HLinkTextView(app).apply { text = "明天九点酒店大堂见" }
        // The event is a DOWN at (1, 1) with down and event times of 0; false means the view does
        // not consume it, so the touch stays available to its parent.
        assertFalse(text.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
    }

    @Test
    fun linkText_eachTapOnALinkOpensItOnce() {
        var clicks = 0
        val link = SpannableString("查看行程").apply {
            setSpan(object : ClickableSpan() { override fun onClick(widget: View) { clicks++ } }, 0, length, 0)
        }
        val text = HLinkTextView(app).apply {
            text = link
            layoutParams = ViewGroup.LayoutParams(400, 100)
            // An exact 400 x 100 measure and layout gives the text a layout, so the point (1, 1)
            // lands inside the span that covers the whole text.
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 100)
        }
        // Each tap resets the counter and sends DOWN then UP at the same point, so it returns the
        // clicks caused by that tap alone.
        fun tap(): Int {
            clicks = 0
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                text.onTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
            }
            return clicks
        }
        assertEquals("first tap", 1, tap())
        // The second tap also gives exactly 1, so one tap fires the link once, never twice and
        // never not at all.
        assertEquals("second tap", 1, tap())
    }
}
