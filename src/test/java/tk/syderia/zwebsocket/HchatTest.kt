package tk.syderia.zwebsocket

import chatserver.ChatServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.data.ChatDatabase
import tk.syderia.zwebsocket.data.IMDatabase
import tk.syderia.zwebsocket.data.entity.IMChatEntiry
import tk.syderia.zwebsocket.data.entity.IMSessionEntity
import tk.syderia.zwebsocket.data.repository.MessageRepository
import util.IdGenerator

/**
 * The customer-service chat against the local chat server (stubs/chat-server), in-process.
 */
@RunWith(RobolectricTestRunner::class)
class HchatTest {
  private lateinit var server: ChatServer
  private val http = OkHttpClient()
  private val db = Executors.newSingleThreadExecutor()

  @Before
  fun setUp() {
    server = ChatServer.start(0)
    Hchat.instance.init(RuntimeEnvironment.getApplication(), "ws://127.0.0.1:${server.port}/ws")
  }

  @After
  fun tearDown() {
    Hchat.instance.closeSocket()
    ChatServer.stop()
  }

  /** A raw socket to the server (the agent, or a second client) collecting its frames. */
  private inner class Peer(path: String, uid: String? = null) : WebSocketListener() {
    val frames = LinkedBlockingQueue<JsonObject>()
    val socket: WebSocket

    init {
      val request = Request.Builder().url("ws://127.0.0.1:${server.port}$path")
      uid?.let { request.header("uid", it) }
      socket = http.newWebSocket(request.build(), this)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
      frames.add(JsonParser.parseString(text).asJsonObject)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
      frames.add(JsonObject().apply { addProperty("open", true) })
    }

    fun next(test: (JsonObject) -> Boolean): JsonObject? {
      val end = System.currentTimeMillis() + 10_000
      while (System.currentTimeMillis() < end) {
        val frame = frames.poll(200, TimeUnit.MILLISECONDS) ?: continue
        if (test(frame)) return frame
      }
      return null
    }
  }

  private fun <T> bg(block: () -> T): T = db.submit(block).get()

  private fun <T> waitFor(what: String, read: () -> T?, done: (T?) -> Boolean = { it != null }): T? {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
      val value = bg(read)
      if (done(value)) return value
      Thread.sleep(100)
    }
    throw AssertionError("timed out waiting for $what")
  }

  private fun login(uid: String): IMSessionEntity {
    Hchat.instance.connect(Hchat.UserInfo().apply {
      this.uid = uid
      ak = "ak-$uid"
      ut = "ut-$uid"
      ua = "test"
    })
    return waitFor("login of $uid", { IMDatabase.INSTANCE.imSessionDao().findCusSession() },
      { it?.sid == "s$uid" })!!
  }

  private fun text(sid: String, ct: String) = HchatPacketMsgBean().apply {
    mid = IdGenerator.newId()
    this.sid = sid
    to = "0"
    dt = HchatPacketMsgBean.DT_TEXT
    this.ct = ct
  }

  @Test
  fun userAndAgentExchangeTextThroughTheServer() {
    val agent = Peer("/agent")
    val session = login("u1")

    val out = text(session.sid, "hello")
    MessageRepository.instance.send(out)
    val relayed = agent.next { it.has("ct") }
    assertNotNull(relayed)
    assertEquals("hello", relayed!!.get("ct").asString)
    assertEquals("u1", relayed.get("from").asString)
    // the server's receipt (ca=4) gives the stored message its oid
    val sent = waitFor("receipt", { ChatDatabase.getDb(session.sid)!!.imChatDao().findChat(out.mid) },
      { (it?.oid ?: 0) > 0 })!!
    assertEquals(1, sent.direction)
    assertEquals(1002, sent.sendstatus)

    agent.socket.send("""{"pt":1,"to":"u1","dt":2,"ct":"how can I help?"}""")
    val unread = waitFor("reply", { ChatDatabase.getDb(session.sid)!!.imChatDao().loadUnReadIn() },
      { it?.size == 1 })!!
    assertEquals("how can I help?", unread[0].ct)
    assertEquals(2, unread[0].direction)
  }
}
