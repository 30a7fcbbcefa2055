/*
 * Drives AgentChatStore against the local Backend, with AndroidAgentSessionStorage holding the
 * session token. Login happens inside the chat: the test sends a phone message, then the captcha
 * read from the backend, and the token lands in storage. With that token an order is booked over
 * plain HTTP, and a cancel request produces a pendingApproval that blocks sending until decide()
 * is called. waitIdle pumps the main looper until the store stops loading, and tearDown closes the
 * store before stopping the backend.
 */
package com.brimeria.kmp.capp.pages.ai

import android.os.Looper
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.BackendLogin
import org.junit.Rule
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.evnevex.custom.R
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** AI 行程助手：对话登录、发送消息、确认待执行操作，均经 AgentChatStore 对 Agent 服务替身。 */
@RunWith(RobolectricTestRunner::class)
class AgentChatStoreTest {

    @get:Rule val activities = OpenedActivities()

    private lateinit var storage: AgentSessionStorage
    private lateinit var store: AgentChatStore

    @Before
    fun setUp() {
        val port = Backend.start(0)
        // Storage is backed by the application context, so a saved token is still there for a
        // store built later.
        storage = AndroidAgentSessionStorage(RuntimeEnvironment.getApplication())
        store = AgentChatStore("http://127.0.0.1:$port/", storage)
    }

    @After
    fun tearDown() {
        store.close()
        Backend.stop()
    }

    private fun waitIdle() {
        val deadline = System.currentTimeMillis() + 10_000
        // do-while pumps the looper at least once, even if the store has not yet flagged
        // isLoading. The loop then runs until loading ends or 10 seconds pass.
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (store.state.isLoading && System.currentTimeMillis() < deadline)
    }

    private fun login(mobile: String) {
        store.send("我的手机号 $mobile")
        waitIdle()
        // The captcha is looked up only after the first message has finished, when the backend has
        // recorded it.
        store.send(Backend.sentCaptcha(mobile)!!)
        waitIdle()
    }

    /** An order of the user, booked at the gateway the way the order pages do. */
    private fun bookOrder(token: String): String {
        // Minimal reservation body: one trip day with no POIs and a single car model.
        val body = """{"tripPlanRouteVo":{"cityId":"217","tripDayList":[{"localDate":"2027-03-01","poiList":[]}]},""" +
            """"responseQuoteDataVoList":[{"carModelId":"1"}]}"""
        val conn = URL(Backend.baseUrl() + "capp-api/tripPlan/c/v2.0/reserve").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        // The ut header carries the user's session token and ak the key from BackendLogin.
        conn.setRequestProperty("ut", token)
        conn.setRequestProperty("ak", BackendLogin.AK)
        conn.outputStream.use { it.write(body.toByteArray()) }
        val text = conn.inputStream.bufferedReader().readText()
        // Pulls the order number (OT followed by digits) from the response. The !! fails the test
        // if the response has none.
        return Regex("\"orderTravelNo\":\"(OT\\d+)\"").find(text)!!.groupValues[1]
    }

    @Test
    fun loginInTheChatThenApproveACancellation() {
        // The chat page as the HRouterAiChat route shows it, recomposing with the store.
        val page = activities.open(ComponentActivity::class.java)
        // The store is shown on a real screen, so its state changes also recompose the page during
        // the flow.
        page.setContent { AiChatScreen(store = store, onClose = {}) }
        login("13800000001")
        val token = storage.load()
        assertNotNull(token)
        assertTrue(store.state.messages.last() is ChatMessage.Assistant)
        assertTrue(store.state.messages.last().text.startsWith("登录成功"))

        val orderNo = bookOrder(token!!)
        store.send("帮我取消订单 $orderNo")
        waitIdle()
        val pending = store.state.pendingApproval
        assertNotNull(pending)
        // single() also fails if more than one action is pending.
        assertEquals("cancel_order", pending!!.actions.single().toolName)

        // Sending is blocked while the approval waits.
        val count = store.state.messages.size
        store.send("我的订单")
        assertEquals(count, store.state.messages.size)

        store.decide(true)
        waitIdle()
        assertNull(store.state.pendingApproval)
        // The first message after the blocked point is the system confirmation, and the last
        // message is the tool's result.
        assertEquals(ChatMessage.System("已确认执行"), store.state.messages[count])
        assertEquals("订单 $orderNo 已取消", store.state.messages.last().text)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.window.decorView.isShown)
    }

    @Test
    fun anExpiredSessionClearsTheStoredTokenAndSaysSoInTheChat() {
        // The store is rebuilt after saving, so the new instance starts with this stored token.
        storage.save("no-such-session")
        store.close()
        store = AgentChatStore(Backend.baseUrl()!!, storage)

        store.send("我的订单")
        waitIdle()

        // The expired token is removed from storage and reported as a chat message, not through
        // errorMessage.
        assertNull(storage.load())
        assertNull(store.state.errorMessage)
        assertEquals("登录状态已失效，请在对话中重新输入手机号登录。", store.state.messages.last().text)
    }

    @Test
    fun aFailedDecisionKeepsTheApprovalForARetry() {
        login("13800000002")
        val orderNo = bookOrder(storage.load()!!)
        store.send("取消 $orderNo")
        waitIdle()
        val pending = store.state.pendingApproval!!

        // Moves the store to a local port where the decision request fails, so decide() cannot
        // succeed.
        store.updateServerUrl("http://127.0.0.1:1/")
        store.decide(false)
        waitIdle()

        // A failed decision leaves the same approval pending and sets errorMessage.
        assertEquals(pending, store.state.pendingApproval)
        assertNotNull(store.state.errorMessage)
    }

    @Test
    fun aServerAddressWithoutHttpIsRefused() {
        val before = store.serverUrl
        // updateServerUrl returns a Result, and on failure serverUrl is left as it was.
        assertTrue(store.updateServerUrl("agent.example").isFailure)
        assertEquals(before, store.serverUrl)
    }

    @Test
    fun theAppsChatStartsAtTheAgentAddressSetting() {
        val page = activities.open(ComponentActivity::class.java)
        lateinit var chat: AgentChatStore
        // As App joins the HRouterAiChat route; the setting names the backend stand-in on this machine.
        page.setContent { chat = rememberAgentChatStore(); AiChatScreen(store = chat, onClose = {}) }
        shadowOf(Looper.getMainLooper()).idle()
        // The store built through rememberAgentChatStore starts at the address in the agent_url
        // string resource.
        assertEquals(page.getString(R.string.agent_url), chat.serverUrl)
    }
}
