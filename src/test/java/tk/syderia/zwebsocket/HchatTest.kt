package tk.syderia.zwebsocket

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.home.LoadingActivity
import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.HChatWrapper
import java.time.Duration
import preference.SharedPreferenceManager
import tk.syderia.zwebsocket.adapter.model.receive.OrderGoFromModel
import chatserver.ChatServer
import com.cyverix.devkit.net.helper.TakeNumHelper
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.Device
import stubs.backend.Backend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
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
import tk.syderia.zwebsocket.adapter.model.receive.CommentModel
import tk.syderia.zwebsocket.adapter.model.receive.PoaFromModel
import tk.syderia.zwebsocket.adapter.model.receive.TxtMessageFromModel
import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import tk.syderia.zwebsocket.bean.req.ReqActionMsgBean
import tk.syderia.zwebsocket.data.ChatDatabase
import tk.syderia.zwebsocket.data.IUniversalAction
import tk.syderia.zwebsocket.data.IMDatabase
import tk.syderia.zwebsocket.data.entity.IMChatEntiry
import tk.syderia.zwebsocket.data.entity.IMSessionEntity
import tk.syderia.zwebsocket.data.repository.MessageRepository
import tk.syderia.zwebsocket.data.repository.SessionRepository
import tk.syderia.zwebsocket.data.quickinput.IQuickNotification
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import tk.syderia.zwebsocket.utils.MessageHelper
import tk.syderia.zwebsocket.widget.HchatRatingBar
import tk.syderia.zwebsocket.widget.emoji.EmojiEditText
import util.IdGenerator

/**
 * The customer-service chat against the local chat server (stubs/chat-server), in-process; and from the app's
 * start: a dlc:// link, the legacy home's sign-in and its card actions.
 */
@RunWith(RobolectricTestRunner::class)
class HchatTest {
  /**
   * The link tests open their pages through activities.open().
   */
  @get:Rule
  val activities = OpenedActivities()
  /**
   * Started anew in setUp with port 0; every URL reads back server.port, so each test talks to its
   * own server.
   */
  private lateinit var server: ChatServer
  /**
   * Set only by signInFromLink, so tearDown stops LegacyBackend only in the tests that started it.
   */
  private var legacy = false
  /**
   * One client serves every Peer and the download of the uploaded image.
   */
  private val http = OkHttpClient()
  /**
   * The single thread behind bg(): every database read made by waitFor runs here, one at a time,
   * and not on the test's main thread.
   */
  private val db = Executors.newSingleThreadExecutor()

  @Before
  fun setUp() {
    Device.checkActivities()
    server = ChatServer.start(0)
    // Hchat is a singleton, so it is re-initialised on every run with the URL of this test's
    // server.
    Hchat.instance.init(RuntimeEnvironment.getApplication(), "ws://127.0.0.1:${server.port}/ws")
  }

  @After
  fun tearDown() {
    Hchat.instance.closeSocket()
    ChatServer.stop()
    if (legacy) LegacyBackend.stop()
    // Hchat and its LiveData outlive the test: deliver their pending posts before the looper resets
    Thread.sleep(300)
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** A raw socket to the server (the agent, or a second client) collecting its frames. */
  private inner class Peer(path: String, uid: String? = null) : WebSocketListener() {
    /**
     * Every text frame is parsed as JSON, and a synthetic {"open":true} entry is added when the
     * socket opens, so the filters passed to next() and nextIdle() have to skip that entry.
     */
    val frames = LinkedBlockingQueue<JsonObject>()
    val socket: WebSocket

    init {
      val request = Request.Builder().url("ws://127.0.0.1:${server.port}$path")
      // The agent path needs no uid; a second client on /ws names its user in the uid header, as
      // the offline test does.
      uid?.let { request.header("uid", it) }
      // The socket opens asynchronously; OkHttp calls the listener on its own threads, and the
      // queue carries frames over to the test thread.
      socket = http.newWebSocket(request.build(), this)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
      frames.add(JsonParser.parseString(text).asJsonObject)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
      frames.add(JsonObject().apply { addProperty("open", true) })
    }

    /**
     * Polls in 200 ms slices for up to 10 s and returns the first frame the filter accepts.
     * Rejected frames are removed from the queue, so a later call cannot see them. On timeout it
     * returns null rather than throwing, and it never runs the main looper.
     */
    fun next(test: (JsonObject) -> Boolean): JsonObject? {
      val end = System.currentTimeMillis() + 10_000
      while (System.currentTimeMillis() < end) {
        val frame = frames.poll(200, TimeUnit.MILLISECONDS) ?: continue
        if (test(frame)) return frame
      }
      return null
    }
  }

  /**
   * Blocks until block has run on the database thread; an exception inside block comes back from
   * Future.get wrapped in an ExecutionException.
   */
  private fun <T> bg(block: () -> T): T = db.submit(block).get()

  /**
   * Runs read on the database thread every 100 ms until done accepts the value, for up to 10 s,
   * then throws an AssertionError naming what. The default done waits for a non-null value. The
   * accepted value is returned, and it is null only when done accepts null.
   */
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
    // The credentials are derived from the uid: "u1" gives ak "ak-u1" and ut "ut-u1".
    Hchat.instance.connect(Hchat.UserInfo().apply {
      this.uid = uid
      ak = "ak-$uid"
      ut = "ut-$uid"
      ua = "test"
    })
    // Login counts as done once the customer session row has sid "s" plus the uid, "su1" for "u1";
    // the chat screen test reads "su9" by the same rule.
    return waitFor("login of $uid", { IMDatabase.INSTANCE.imSessionDao().findCusSession() },
      { it?.sid == "s$uid" })!!
  }

  private fun text(sid: String, ct: String) = HchatPacketMsgBean().apply {
    // A fresh mid for every packet, so the test can find exactly this row again after sending.
    mid = IdGenerator.newId()
    this.sid = sid
    to = "0"
    dt = HchatPacketMsgBean.DT_TEXT
    this.ct = ct
  }

  @Test
  fun userAndAgentExchangeTextThroughTheServer() {
    // The agent connects before the user logs in, so it is already connected when the text is
    // relayed.
    val agent = Peer("/agent")
    val session = login("u1")

    val out = text(session.sid, "hello")
    MessageRepository.instance.send(out)
    // Skips the open entry and every frame that has no ct field.
    val relayed = agent.next { it.has("ct") }
    assertNotNull(relayed)
    assertEquals("hello", relayed!!.get("ct").asString)
    // The relayed frame carries the logged-in uid in from, even though the packet the test built
    // set none.
    assertEquals("u1", relayed.get("from").asString)
    // the server's receipt (ca=4) gives the stored message its oid
    val sent = waitFor("receipt", { ChatDatabase.getDb(session.sid)!!.imChatDao().findChat(out.mid) },
      { (it?.oid ?: 0) > 0 })!!
    // Once the oid is set, the row is asserted with direction 1 and status 1002.
    assertEquals(1, sent.direction)
    assertEquals(1002, sent.sendstatus)

    // A raw agent frame addressed to u1; it ends up in the session database as an unread row with
    // direction 2.
    agent.socket.send("""{"pt":1,"to":"u1","dt":2,"ct":"how can I help?"}""")
    val unread = waitFor("reply", { ChatDatabase.getDb(session.sid)!!.imChatDao().loadUnReadIn() },
      { it?.size == 1 })!!
    assertEquals("how can I help?", unread[0].ct)
    assertEquals(2, unread[0].direction)
  }

  @Test
  fun offlineMessagesAreStoredAndReceiptedInOneAck() {
    val agent = Peer("/agent")
    val session = login("u2")
    // The user's socket is closed, and the test waits for isClosed, so the agent's two texts find
    // the user offline.
    Hchat.instance.closeSocket()
    waitFor("close", { Hchat.instance.isClosed }, { it == true })

    agent.socket.send("""{"pt":1,"to":"u2","dt":2,"ct":"first"}""")
    agent.socket.send("""{"pt":1,"to":"u2","dt":2,"ct":"second"}""")
    // The agent gets one frame with ca 4 for each message, even though the user is offline.
    assertNotNull(agent.next { it.get("ca")?.asInt == 4 })
    assertNotNull(agent.next { it.get("ca")?.asInt == 4 })

    // back online: the server pushes both (ca=3), the client stores them
    Hchat.instance.reconnect()
    val stored = waitFor("offline messages", { ChatDatabase.getDb(session.sid)!!.imChatDao().loadUnReadIn() },
      { it?.size == 2 })!!
    assertEquals(setOf("first", "second"), stored.map { it.ct }.toSet())
    // and acknowledges them together: a second login of the same user gets nothing again
    Thread.sleep(500)
    Hchat.instance.closeSocket()
    waitFor("close", { Hchat.instance.isClosed }, { it == true })
    // A raw client for the same user, on /ws with a uid header. It must receive its ca 2 frame,
    // and the next frame within one second must not be a ca 3 push.
    val again = Peer("/ws", "u2")
    assertNotNull(again.next { it.get("ca")?.asInt == 2 })
    assertNull(again.frames.poll(1, TimeUnit.SECONDS)?.takeIf { it.get("ca")?.asInt == 3 })
    // Normal closure (code 1000) of the raw client before the test ends.
    again.socket.close(1000, null)
  }

  @Test
  fun historyGetsTimeHeadersAndUnreadCountFollowsReading() {
    val sid = "room-rules"
    // There is no login here: the session row is written directly, and the test waits until it
    // reads back as the customer session.
    SessionRepository.instance.saveSession(IMSessionEntity().apply { this.sid = sid; to = "0" })
    waitFor("session", { IMDatabase.INSTANCE.imSessionDao().findCusSession() }, { it?.sid == sid })
    val unread = MessageRepository.instance.getUnReadCount()
    val counts = mutableListOf<Int>()
    // observeForever records every value emitted, not only the latest, so the test can later ask
    // whether 3 was ever reached.
    unread.observeForever { counts.add(it) }

    val base = 1_000_000L
    // The times are base, base+300_000 and base+300_002 ms. The second is exactly five minutes
    // after the first and gets no header; the third is past five minutes and does, which puts the
    // headers at base and base+300_002.
    for ((i, ts) in listOf(base, base + 300_000, base + 300_001 + 1).withIndex()) {
      MessageRepository.instance.receive(HchatPacketMsgBean().apply {
        mid = "m$i"; this.sid = sid; to = "u"; dt = HchatPacketMsgBean.DT_TEXT; ct = "in $i"; this.ts = ts
      })
    }
    // a header (dt 100) before the first message and again once 5 minutes have passed since it
    val rows = waitFor("history", { ChatDatabase.getDb(sid)!!.imChatDao().findChats(arrayOf("m0", "m1", "m2")) },
      { it?.size == 3 })
    assertNotNull(rows)
    // Each header row carries the timestamp of the message it precedes, as the asserted list
    // shows.
    val headers = waitFor("headers", { timeHeaders(sid) }, { it?.size == 2 })!!
    assertEquals(listOf(base, base + 300_002), headers)
    // Another test's socket may still switch the customer session meanwhile: the count must have reached 3.
    waitForMain("3 unread") { 3 in counts }

    // Loads the unread incoming rows and then marks them read, both on the database thread; the
    // LiveData emits 0 once the main looper runs.
    val read = bg { MessageRepository.instance.loadUnReadIn(sid)!! }
    bg { MessageRepository.instance.updateChatIsRead(sid, read) }
    waitForMain("all read") { counts.lastOrNull() == 0 }
  }

  @Test
  fun aMessageSentWhileOfflineFailsAndIsResentOnceBackOnline() {
    val agent = Peer("/agent")
    val session = login("u4")
    Hchat.instance.closeSocket()
    waitFor("close", { Hchat.instance.isClosed }, { it == true })

    val out = text(session.sid, "are you there?")
    // Sent while closed: the row is still stored, and it is asserted with status 1003.
    MessageRepository.instance.send(out)
    // The default done waits only for the row to exist.
    val failed = waitFor("row", { ChatDatabase.getDb(session.sid)!!.imChatDao().findChat(out.mid) })!!
    assertEquals(1003, failed.sendstatus)

    Hchat.instance.reconnect()
    // reSendMessage runs only after isOpen, so the resend goes out on the live socket.
    waitFor("open", { Hchat.instance.isOpen }, { it == true })
    // The failed row is resent under the same mid, which is why findChat(out.mid) later finds it
    // with an oid.
    MessageRepository.instance.reSendMessage(session, failed)
    assertEquals("are you there?", agent.next { it.has("ct") }!!.get("ct").asString)
    val resent = waitFor("receipt", { ChatDatabase.getDb(session.sid)!!.imChatDao().findChat(out.mid) },
      { (it?.oid ?: 0) > 0 })!!
    assertEquals(1002, resent.sendstatus)
  }

  @Test
  fun serverRemovesAndReplacesMessagesAndPushesNotifications() {
    val agent = Peer("/agent")
    val session = login("u5")
    val notifications = LinkedBlockingQueue<ResNotificationBean>()
    // A notification hook on the MessageHelper singleton, set back to null at the end of the test.
    MessageHelper.instance.quickNotification = object : IQuickNotification {
      override fun notification(bean: ResNotificationBean?) {
        bean?.let { notifications.add(it) }
      }
    }
    // Two messages with fixed mids, so the ca 8 and ca 9 frames below can name them.
    agent.socket.send("""{"pt":1,"to":"u5","mid":"gone","dt":2,"ct":"typo"}""")
    agent.socket.send("""{"pt":1,"to":"u5","mid":"kept","dt":2,"ct":"draft"}""")
    val dao = { ChatDatabase.getDb(session.sid)!!.imChatDao() }
    waitFor("both", { dao().findChats(arrayOf("gone", "kept")) }, { it?.size == 2 })

    // ca 8, whose ex lists mids: the row "gone" is removed.
    agent.socket.send("""{"pt":2,"ca":8,"to":"u5","ex":"{\"mids\":[\"gone\"]}"}""")
    // ca 9, whose ex.data holds a message with mid "kept": its text becomes "final", while the
    // payload's ts of 1 is not taken over.
    agent.socket.send("""{"pt":2,"ca":9,"to":"u5","ex":"{\"data\":{\"mid\":\"kept\",\"dt\":2,\"ct\":\"final\",\"direction\":2,\"ts\":1}}"}""")
    // ca 12, whose ex carries content and a type; the content reaches the quickNotification hook.
    agent.socket.send("""{"pt":2,"ca":12,"to":"u5","ex":"{\"content\":\"Your order is confirmed\",\"type\":1}"}""")

    waitFor("removed", { dao().findChats(arrayOf("gone", "kept")) }, { it?.size == 1 })
    val kept = waitFor("replaced", { dao().findChat("kept") }, { it?.ct == "final" })!!
    assertTrue("the replacement keeps the stored time", kept.ts > 1)
    assertEquals("Your order is confirmed", notifications.poll(10, TimeUnit.SECONDS)?.content)
    MessageHelper.instance.quickNotification = null
  }

  private fun timeHeaders(sid: String): List<Long> {
    val db = ChatDatabase.getDb(sid)!!
    // Header rows are the rows with dt 100 in hchat_chat, read with a raw query in time order.
    val cursor = db.query("SELECT ts FROM hchat_chat WHERE dt=100 ORDER BY ts", null)
    // use closes the cursor; the sequence ends at the first null, which is when moveToNext returns
    // false.
    return cursor.use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
  }

  /**
   * Unlike waitFor, this checks on the test thread and drains the main looper before every check,
   * so LiveData observers, Epoxy model builds and view updates posted there have run. It fails
   * after 10 s.
   */
  private fun waitForMain(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      if (done()) return
      Thread.sleep(100)
    }
    throw AssertionError("timed out waiting for $what")
  }

  @Test
  fun chatScreenSendsItsSourceAndShowsTheAgentsReplyAndTitle() {
    val agent = Peer("/agent")
    login("u9")
    // The screen opens with an entrance and a group type; the SA_SOURCE frame is then expected to
    // carry them in ex as "a" and "2".
    val intent = android.content.Intent(RuntimeEnvironment.getApplication(), HChatActivity::class.java)
      .putExtra(HChatActivity.EXTRA_ENTRANCE, HChatSourceBean.HChatEntrance.ENTRANCE_CUSTOMER_HOME)
      .putExtra(HChatActivity.EXTRA_GROUP_TYPE, HChatSourceBean.HChatGroupType.GROUP_TYPE_AFTER)
    val activity = Robolectric.buildActivity(HChatActivity::class.java, intent).setup().get()

    // the entry context goes to the agent once the session is known
    val source = nextIdle(agent) { it.get("sa")?.asInt == ReqActionMsgBean.SA_SOURCE }
    // ex is a JSON string inside the frame, so it is parsed a second time.
    val ex = JsonParser.parseString(source.get("ex").asString).asJsonObject
    assertEquals("a", ex.get("entrance").asString)
    assertEquals("2", ex.get("groupType").asString)

    val edit = activity.findViewById<EmojiEditText>(R.id.input_edittext)
    edit.setText("I need help")
    // The send action of the field sends its text without any button tap.
    edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
    assertEquals("I need help", nextIdle(agent) { it.has("ct") }.get("ct").asString)

    // hchat_human sends an SA_SERVICE action frame; the test only waits for that frame.
    activity.findViewById<View>(R.id.hchat_human).performClick()
    nextIdle(agent) { it.get("sa")?.asInt == ReqActionMsgBean.SA_SERVICE }

    agent.socket.send("""{"pt":1,"to":"u9","dt":2,"ct":"agent here"}""")
    // A pt 2 frame with ca 10 whose ex carries a title, which the screen's title then shows.
    agent.socket.send("""{"pt":2,"ca":10,"to":"u9","ex":"{\"title\":\"Agent Lee\"}"}""")
    val list = activity.findViewById<EpoxyRecyclerView>(R.id.hchat_list)
    // copyOfModels is the adapter's current list of models; the reply appears as a
    // TxtMessageFromModel with that text.
    waitForMain("reply in the list") {
      (list.adapter as EpoxyControllerAdapter).copyOfModels
        .any { it is TxtMessageFromModel && it.entity.ct == "agent here" }
    }
    waitForMain("title") { activity.findViewById<TextView>(R.id.hchat_title).text.toString() == "Agent Lee" }
    // the open screen marks what it shows as read
    waitFor("read", { ChatDatabase.getDb("su9")!!.imChatDao().loadUnReadIn() }, { it?.isEmpty() == true })
  }

  @Test
  fun anInvitedRatingIsSubmittedToTheAgent() {
    val agent = Peer("/agent")
    login("u6")
    val activity = Robolectric.buildActivity(HChatActivity::class.java).setup().get()
    // An invitation with dt 23, a fixed mid and a csSessionId in ex; the submitted rating echoes
    // both.
    agent.socket.send("""{"pt":1,"to":"u6","mid":"invite","dt":23,"ex":"{\"title\":\"Rate us\",\"csSessionId\":\"cs-1\"}"}""")
    val list = activity.findViewById<EpoxyRecyclerView>(R.id.hchat_list)
    waitForMain("invitation") { (list.adapter as EpoxyControllerAdapter).copyOfModels.any { it is CommentModel } }
    // A RecyclerView creates item views only during layout, so the list is measured and laid out
    // before common_submit can be found inside it.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    list.findViewById<View>(R.id.common_submit).performClick()
    val rating = activity.findViewById<View>(R.id.hchat_evaluation)
    assertEquals(View.VISIBLE, rating.visibility)

    // The fourth child of the rating bar together with the second tag leads to evaluation "75" and
    // evaluateResolved "2" in the frame.
    activity.findViewById<HchatRatingBar>(R.id.rating_bar).getChildAt(3).performClick()
    activity.findViewById<View>(R.id.evaluation_tag_tv2).performClick()
    activity.findViewById<View>(R.id.submit_button).performClick()
    val submitted = nextIdle(agent) { it.get("sa")?.asInt == ReqActionMsgBean.SA_SUBMIT_EVALUATION }
    val ex = JsonParser.parseString(submitted.get("ex").asString).asJsonObject
    assertEquals("cs-1", ex.get("csid").asString)
    assertEquals("invite", ex.get("mid").asString)
    assertEquals("75", ex.get("evaluation").asString)
    assertEquals("2", ex.get("evaluateResolved").asString)
    // After submitting, the rating panel goes back to GONE.
    waitForMain("closed") { rating.visibility == View.GONE }
  }

  @Test
  fun aPickedImageIsUploadedAndGoesOutWithItsLink() {
    BackendLogin.start()
    // The upload token is held statically; another test's token points at its stopped server.
    TakeNumHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    try {
      val agent = Peer("/agent")
      val session = login("u8")
      // The storage read permission is granted here; the next test shows that the picker opens
      // without it.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
      Device.answers(android.content.Intent.ACTION_GET_CONTENT, type = "image/*")
      val activity = Robolectric.buildActivity(HChatActivity::class.java).setup().get()
      // Four known bytes, compared again after the download.
      val picked = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

      activity.findViewById<View>(R.id.input_more).performClick()
      activity.findViewById<View>(R.id.pic_button).performClick()
      // Takes the picker request the screen started; receiveResult answers it with the file's Uri,
      // as a user's pick would.
      val pick = shadowOf(activity).nextStartedActivityForResult
      shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
        android.content.Intent().setData(android.net.Uri.fromFile(picked)))

      // the agent gets the image with the link the object store serves it under
      val frame = nextIdle(agent) { it.get("dt")?.asInt == HchatPacketMsgBean.DT_IMAGE }
      // The link is the u field of the frame's ex JSON; fetching it with the same client returns
      // the same four bytes.
      val url = JsonParser.parseString(frame.get("ex").asString).asJsonObject.get("u").asString
      http.newCall(Request.Builder().url(url).build()).execute().use { assertEquals(listOf<Byte>(1, 2, 3, 4), it.body!!.bytes().toList()) }
      // The stored row for the frame's mid keeps that link in its ex.
      val stored = waitFor("stored link", { ChatDatabase.getDb(session.sid)!!.imChatDao().findChat(frame.get("mid").asString) },
        { it?.ex?.contains(url) == true })!!
      assertEquals(1002, stored.sendstatus)
    } finally {
      Backend.stop()
      // the cached token names the stopped server's object store
      TakeNumHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
  }

  @Test
  fun thePictureButtonOpensThePickerWithoutTheOldStoragePermission() {
    login("u14")
    Device.answers(android.content.Intent.ACTION_GET_CONTENT, type = "image/*")
    val activity = Robolectric.buildActivity(HChatActivity::class.java).setup().get()
    activity.findViewById<View>(R.id.input_more).performClick()
    // No permission is granted, yet the picture button still starts an ACTION_GET_CONTENT request
    // for a result.
    activity.findViewById<View>(R.id.pic_button).performClick()
    assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult?.intent?.action)
  }

  @Test
  fun aCardWhoseExDoesNotParseDoesNotRunTheActionOfTheCardItsViewShowedBefore() {
    login("u15")
    var tapped: String? = null
    // Records the action a tap hands to the host; set back to null at the end.
    MessageHelper.instance.universalAction = object : IUniversalAction {
      override fun doAction(context: android.content.Context?, chatMessage: IMChatEntiry?, title: String?, action: String?, extObj: Any?) {
        tapped = action
      }
    }
    val activity = Robolectric.buildActivity(HChatActivity::class.java).setup().get()
    val view = android.view.LayoutInflater.from(activity).inflate(R.layout.message_poacard_from_layout, null)
    // A model over a new row with the given ex and a fresh mid; the ChatContext gets an empty
    // lambda.
    fun card(ex: String) = PoaFromModel(chat.ChatContext { }, IMChatEntiry().apply { mid = IdGenerator.newId(); this.ex = ex })
    // One holder bound to one inflated view is reused for both cards below, as a recycled list row
    // would be.
    val holder = card("").createHolder().apply { bindView(view) }
    card("""{"title":"Temple","ac":"go-temple"}""").bind(holder)
    // This ex is not JSON; after binding it, a click must not run go-temple, the action left by
    // the previous card.
    card("not a card").bind(holder)
    view.performClick()
    assertNull(tapped)
    MessageHelper.instance.universalAction = null
  }

  @Test
  fun agentCardsShowInTheListAndATapHandsTheirActionToTheHost() {
    val agent = Peer("/agent")
    login("u10")
    var tapped: Pair<String?, String?>? = null
    MessageHelper.instance.universalAction = object : IUniversalAction {
      override fun doAction(context: android.content.Context?, chatMessage: IMChatEntiry?, title: String?, action: String?, extObj: Any?) {
        tapped = title to action
      }
    }
    val activity = Robolectric.buildActivity(HChatActivity::class.java).setup().get()
    // Card dt codes 19 to 22 with their titles; each action is "go-" followed by its dt, so 21
    // gives "go-21".
    val cards = mapOf(19 to "Airport pickup", 20 to "Temple", 21 to "Station", 22 to "Tailored tour")
    for ((dt, title) in cards) {
      agent.socket.send("""{"pt":1,"to":"u10","dt":$dt,"ex":"{\"title\":\"$title\",\"ac\":\"go-$dt\"}"}""")
    }
    val list = activity.findViewById<EpoxyRecyclerView>(R.id.hchat_list)
    // Waits for at least five models, that is, the four cards plus at least one more.
    waitForMain("cards") { (list.adapter as EpoxyControllerAdapter).copyOfModels.size >= 5 }
    // An 8000 px height lays out every item at once, so findViewsWithText can reach each card.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 8000)
    for ((dt, title) in cards) {
      val found = ArrayList<View>()
      list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
      // Exactly one view per title, so the tap goes to that card alone.
      assertEquals(title, 1, found.size)
      // findContainingItemView climbs from the text up to the list item, whose click runs the
      // action.
      list.findContainingItemView(found[0])!!.performClick()
      assertEquals(title to "go-$dt", tapped)
    }
    MessageHelper.instance.universalAction = null
  }

  @Test
  fun afterTheNetworkComesBackTheSocketIsReopenedWithTheSavedLogin() {
    val agent = Peer("/agent")
    val session = login("u11")
    val manager = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
    val network = shadowOf(manager)
    // The network info from before the test, kept so it can be restored.
    val online = manager.activeNetworkInfo
    // the executor's periodic check (every 10 s) marks the socket failed while there is no network ...
    network.setActiveNetworkInfo(null)
    // Called directly: with no active network it marks the socket failed right away.
    Hchat.instance.checkConnection()
    assertTrue(Hchat.instance.isFailure)
    // ... and, once it is back, reconnects at once the first time, as the user saved at login
    network.setActiveNetworkInfo(online)
    // Every round calls checkConnection again and drains the main looper, until the socket reports
    // open.
    waitForMain("reopened") { Hchat.instance.checkConnection(); Hchat.instance.isOpen }
    MessageRepository.instance.send(text(session.sid, "back again"))
    val relayed = nextIdle(agent) { it.has("ct") }
    assertEquals("back again", relayed.get("ct").asString)
    // from u11 shows that the reopened socket is logged in as the saved user.
    assertEquals("u11", relayed.get("from").asString)
  }

  @Test
  fun anEmojiPickedFromItsPanelGoesIntoTheFieldAndOutAsText() {
    val agent = Peer("/agent")
    login("u12")
    val activity = Robolectric.buildActivity(HChatActivity::class.java).setup().get()
    activity.findViewById<View>(R.id.input_emoji).performClick()
    val panel = activity.findViewById<View>(R.id.input_emoji_view)
    assertEquals(View.VISIBLE, panel.visibility)
    // Lets the emoji grid lay out its cells before they are clicked.
    shadowOf(Looper.getMainLooper()).idle()
    val grid = panel.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
    // Each tap appends that cell's bracketed code to the field as plain text.
    grid.getChildAt(0).performClick()
    grid.getChildAt(1).performClick()
    val edit = activity.findViewById<EmojiEditText>(R.id.input_edittext)
    assertEquals("[微笑][大笑]", edit.text.toString())
    // the last cell deletes a whole emoji
    grid.getChildAt(grid.childCount - 1).performClick()
    assertEquals("[微笑]", edit.text.toString())

    // The panel's button sends the field's text: the agent receives the bracketed code, and the
    // field is emptied.
    panel.findViewById<View>(R.id.button).performClick()
    assertEquals("[微笑]", nextIdle(agent) { it.has("ct") }.get("ct").asString)
    assertEquals("", edit.text.toString())
  }

  @Test
  fun theVoiceButtonSwapsTheFieldForTheHoldToTalkPanelAndTheEmojiButtonSwapsBack() {
    login("u13")
    val activity = Robolectric.buildActivity(HChatActivity::class.java).setup().get()
    val field = activity.findViewById<View>(R.id.input_edit)
    val voice = activity.findViewById<View>(R.id.input_voice)
    activity.findViewById<View>(R.id.input_more).performClick()
    // Voice is chosen from the more panel, which closes as a result.
    activity.findViewById<View>(R.id.input_voice_btn).performClick()
    // recording is not in this version: the panel only shows its prompt, and no panel stays open
    assertEquals(View.VISIBLE, voice.visibility)
    assertEquals(View.GONE, field.visibility)
    assertEquals(View.GONE, activity.findViewById<View>(R.id.input_more_view).visibility)
    val prompts = ArrayList<View>()
    // The hold prompt appears exactly once inside the voice panel.
    voice.findViewsWithText(prompts, activity.getString(R.string.hchat_voice_hold), View.FIND_VIEWS_WITH_TEXT)
    assertEquals(1, prompts.size)

    // The emoji button brings the field back and opens the emoji panel.
    activity.findViewById<View>(R.id.input_emoji).performClick()
    assertEquals(View.GONE, voice.visibility)
    assertEquals(View.VISIBLE, field.visibility)
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.input_emoji_view).visibility)
  }

  /**
   * The app started from a dlc:// link whose action opens the customer-service chat (LoadingActivity, then the legacy
   * home, which runs the action a second after it opens).
   */
  private fun startFromLink(action: String) {
    // The action's bytes are encoded with URL-safe Base64, which uses - and _ instead of + and /
    // and adds no line breaks, and become the action parameter.
    val link = "dlc://open?action=" + android.util.Base64.encodeToString(action.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    // LoadingActivity receives the link as a VIEW intent; once it is finishing, the page it
    // started next is opened as the home.
    val loading = activities.open(LoadingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    waitForMain("the start") { loading.isFinishing }
    activities.open(MainActivity::class.java, started())
  }

  /** From the start, the user signs in on the legacy home, which connects the chat as him: his id. */
  private fun signInFromLink(mobile: String, action: String): String {
    // The legacy backend is started and flagged for tearDown; the route table is loaded so that
    // ARouter can resolve the pages the start flow opens.
    LegacyBackend.start()
    legacy = true
    AppRoutes.load()
    SharedPreferenceManager.getInstance().apply { putString("app_policy", "yes"); putString("app_permission", "yes") }
    startFromLink(action)
    // Signs in with the given mobile; the chat then connects as that user, which the wait for
    // isOpen confirms.
    LegacyBackend.logIn(mobile)
    waitFor("connected", { Hchat.instance.isOpen }, { it == true })
    // The signed-in id is the uid that agent frames must be addressed to.
    return UserLocal.getUserId()!!
  }

  /** The next page started; ARouter starts them from its own thread. */
  private fun started(): Intent {
    // peek leaves the intent in place, and nextStartedActivity then takes it, so each call
    // consumes one started page.
    waitForMain("a page") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
  }

  private fun chatFromTheLink(): HChatActivity {
    // Advances the main looper's clock by one second, so the home's delayed action runs and starts
    // the chat page.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return activities.open(HChatActivity::class.java, started())
  }

  private fun agentSays(to: String, dt: Int, ct: String? = null, ex: JsonObject? = null) = JsonObject().apply {
    // ex is added as a JSON string, not as a nested object, matching the escaped strings in the
    // raw frames of other tests.
    addProperty("pt", 1); addProperty("to", to); addProperty("dt", dt); addProperty("ct", ct); addProperty("ex", ex?.toString())
  }.toString()

  /**
   * A snapshot of the models the Epoxy adapter holds at this moment.
   */
  private fun shown(chat: HChatActivity) = (chat.findViewById<EpoxyRecyclerView>(R.id.hchat_list).adapter as EpoxyControllerAdapter).copyOfModels

  /**
   * The same 1080 x 8000 layout as in the card test, so every item has its views.
   */
  private fun laidOut(chat: HChatActivity) = chat.findViewById<EpoxyRecyclerView>(R.id.hchat_list).apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
  }

  @Test
  fun fromTheStart_aLinkOpensTheChatOfTheSignedInUser_andACardsTapRunsItsActionThroughTheHome() {
    val agent = Peer("/agent")
    // The group "2" in the link's data reaches the agent as groupType "2".
    val uid = signInFromLink("13700000131", """{"event":"cs_chat","data":{"group":"2"}}""")
    val chat = chatFromTheLink()
    val source = nextIdle(agent) { it.get("sa")?.asInt == ReqActionMsgBean.SA_SOURCE }
    assertEquals("2", JsonParser.parseString(source.get("ex").asString).asJsonObject.get("groupType").asString)

    chat.findViewById<EmojiEditText>(R.id.input_edittext).apply { setText("I need help") }.onEditorAction(EditorInfo.IME_ACTION_SEND)
    // The frame's from equals the id that the legacy sign-in returned.
    assertEquals(uid, nextIdle(agent) { it.get("ct")?.asString == "I need help" }.get("from").asString)
    agent.socket.send(agentSays(uid, HchatPacketMsgBean.DT_TEXT, "agent here"))
    val ac = """{"event":"webview","data":{"url":"https://info.travel-app.example/pickup.html"}}"""
    // A pickup card whose ac is the webview action JSON built above.
    agent.socket.send(agentSays(uid, HchatPacketMsgBean.DT_PICKUP_AND_TRANSFER_CHARTERED_CARD,
      ex = JsonObject().apply { addProperty("title", "Airport pickup"); addProperty("ac", ac) }))
    waitForMain("reply and card") { shown(chat).any { it is TxtMessageFromModel && it.entity.ct == "agent here" } && shown(chat).any { it is OrderGoFromModel } }
    val list = laidOut(chat)
    val card = ArrayList<View>().also { list.findViewsWithText(it, "Airport pickup", View.FIND_VIEWS_WITH_TEXT) }.single()
    // The home's universalAction runs the card's action: here a web page.
    list.findContainingItemView(card)!!.performClick()
    // The home starts the web page, found as the next started page and carrying the card's URL as
    // its url extra.
    val page = started()
    assertEquals(WebInfoActivity::class.java.name, page.component!!.className)
    assertEquals("https://info.travel-app.example/pickup.html", page.getStringExtra("url"))
  }

  @Test
  fun fromTheStart_theChatKeepsItsHistory_getsWhatCameWhileTheAppWasClosed_andTakesARating() {
    val agent = Peer("/agent")
    val link = """{"event":"cs_chat","data":{"group":"1"}}"""
    val uid = signInFromLink("13700000132", link)
    val first = chatFromTheLink()
    agent.socket.send(agentSays(uid, HchatPacketMsgBean.DT_TEXT, "see you tomorrow"))
    waitForMain("reply") { shown(first).any { it is TxtMessageFromModel && it.entity.ct == "see you tomorrow" } }

    // The chat goes offline; the agent writes meanwhile; the app starts again from the link, signed in.
    HChatWrapper.close()
    waitFor("closed", { Hchat.instance.isClosed }, { it == true })
    agent.socket.send(agentSays(uid, HchatPacketMsgBean.DT_TEXT, "your driver is booked"))
    // The agent still receives a ca 4 frame while the user is offline.
    assertNotNull(agent.next { it.get("ca")?.asInt == 4 })
    // The same link again: the app starts through LoadingActivity and opens a new chat page.
    startFromLink(link)
    val chat = chatFromTheLink()
    waitForMain("history and the message that waited") {
      // Exactly these two texts in this order: the one shown before the close, then the one sent
      // while closed.
      shown(chat).filterIsInstance<TxtMessageFromModel>().map { it.entity.ct } == listOf("see you tomorrow", "your driver is booked")
    }

    agent.socket.send("""{"pt":1,"to":"$uid","mid":"invite","dt":23,"ex":"{\"title\":\"Rate us\",\"csSessionId\":\"cs-7\"}"}""")
    waitForMain("invitation") { shown(chat).any { it is CommentModel } }
    // laidOut creates the invitation's view, so its submit button can be found.
    laidOut(chat).findViewById<View>(R.id.common_submit).performClick()
    chat.findViewById<HchatRatingBar>(R.id.rating_bar).getChildAt(3).performClick()
    chat.findViewById<View>(R.id.evaluation_tag_tv2).performClick()
    chat.findViewById<View>(R.id.submit_button).performClick()
    val rated = nextIdle(agent) { it.get("sa")?.asInt == ReqActionMsgBean.SA_SUBMIT_EVALUATION }
    // csid echoes the invitation's csSessionId.
    assertEquals("cs-7", JsonParser.parseString(rated.get("ex").asString).asJsonObject.get("csid").asString)
  }

  /**
   * Like Peer.next, but it polls in 100 ms slices and drains the main looper before each poll, so
   * frames the app sends from main-thread work actually go out. Rejected frames are dropped, and
   * on timeout it throws instead of returning null.
   */
  private fun nextIdle(peer: Peer, test: (JsonObject) -> Boolean): JsonObject {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      val frame = peer.frames.poll(100, TimeUnit.MILLISECONDS) ?: continue
      if (test(frame)) return frame
    }
    throw AssertionError("no matching frame")
  }
}
