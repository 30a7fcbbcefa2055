/*
 * Keeps one app-wide OkHttp WebSocket chat connection, tracks its state and keeps it alive. init
 * stores the context and URL and starts a one-thread executor that runs checkConnection every 10
 * seconds. connect loads or saves the user info, marks CONNECTING and opens the socket; the
 * listener then moves readyState and hands text frames to MessageDispatcher. Once open, a
 * main-looper handler sends heartbeats every 601 seconds, while checkConnection retries after
 * failures with a growing delay and marks old pending messages as failed. init must run before
 * sendMessage, which dereferences the executor.
 */
package tk.syderia.zwebsocket

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import core.AppLogger
import core.HeartbeatFactory
import core.MessageDispatcher
import core.NetworkUtils
import events.ChatListener
import java.io.Serializable
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import hint.NotificationHintComponent
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.threadFactory
import okio.ByteString
import tk.syderia.zwebsocket.bean.HchatMsgBeanBase
import tk.syderia.zwebsocket.data.repository.MessageRepository
import tk.syderia.zwebsocket.livedata.ConnectStateLiveData
import tk.syderia.zwebsocket.utils.JsonUtils

class Hchat private constructor() {

  private var okHttpClient: OkHttpClient? = null
  private var request: Request? = null
  /**
   * Written on OkHttp's thread in onOpen and on the executor in closeSocket, and read on the main
   * thread by the heartbeat handler.
   */
  @Volatile
  private var socket: WebSocket? = null
  /**
   * Set from OkHttp callbacks, the executor and the main thread, so every check reads the latest
   * value.
   */
  @Volatile
  private var readyState: READYSTATE? = null
  private var executor: ScheduledExecutorService? = null

  /**
   * Counts retries since the last successful open and drives the backoff in checkConnection.
   */
  private var reconnectCount: Int = 0
  //最后一次活动
  private var lastActiveTime: Long = 0
  //最后一次连接
  private var lastConnectTime: Long = 0
  private var flag: Boolean = false
  private var token: String? = null
  private var extra: String? = null
  private var code = 0
  private var subCode = 0
  private var callback: NotificationHintComponent? = null
  private var listener: ChatListener? = null


  /**
   * Each callback routes its state change through updateReadyState, so ConnectStateLiveData sees
   * every transition.
   */
  internal val socketListener: WebSocketListener = object : WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
      AppLogger.log("Hchat.class -> webSocketListener -> onClosed() reason:$reason")
      updateReadyState(READYSTATE.CLOSED)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
      AppLogger.log("Hchat.class -> webSocketListener -> onClosing() reason:$reason")
      updateReadyState(READYSTATE.CLOSING)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
      AppLogger.log("Hchat.class -> webSocketListener -> onFailure() Throwable:" + t.message)
      updateReadyState(READYSTATE.FAILURE)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
      AppLogger.log("Hchat.class -> webSocketListener -> onMessage() text:$text")
      MessageDispatcher.dispatch(instance, text)
    }

    // Binary frames are ignored.
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
      AppLogger.log("Hchat.class -> webSocketListener -> onOpen()")
      socket = webSocket
      updateReadyState(READYSTATE.OPEN)
      // Placed 601 seconds ahead, so the first handler run sees a difference of 0 and sends a
      // heartbeat instead of reconnecting.
      lastActiveTime =
        System.currentTimeMillis() + 601000
      // Starts the heartbeat loop, which only continues while handleMessage reschedules itself.
      uiHandler.sendEmptyMessageDelayed(0, 601000)
      resetReconnectCount()
    }
  }

  private val uiHandler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      // When the state is connecting, closing or closed, or there is no socket, nothing is
      // rescheduled and the loop stops until the next onOpen.
      if (!isConnecting && !isClosing && !isClosed && socket != null) {
        // Reconnects only when the state is not OPEN and over 1803 seconds have passed since
        // lastActiveTime; updateLastActiveTime pushes this back.
        if (!isOpen && System.currentTimeMillis() - lastActiveTime > 1803000) {
          AppLogger.log("Hchat.class -> uiHandler -> handleMessage() -> 重连")
          // The socket is nulled later on the executor, while reconnect runs at once on the main
          // thread.
          closeSocket()
          reconnect()
        } else {
          AppLogger.log("Hchat.class -> uiHandler -> handleMessage() -> 发送心跳")
          sendMessage(HeartbeatFactory.create())
          sendEmptyMessageDelayed(0, 601000)
        }
      }
    }
  }

  private val checkTask = object : Runnable {
    override fun run() {
      checkConnection()
    }
  }

  val isOpen: Boolean
    get() = readyState == READYSTATE.OPEN

  fun updateLastActiveTime() {
    lastActiveTime = System.currentTimeMillis()
  }

  fun checkConnection() {
    // No check while a connect or close is in progress or the socket is closed.
    if (isClosed || isClosing || isConnecting) {
      //不检测
    } else {
      //检查网络
      val isNetworkValid = NetworkUtils.isAvailable()
      if (!isNetworkValid) {
        updateReadyState(READYSTATE.FAILURE)
      } else if (isFailure) {
        //重连间隔
        val reconnectInterval: Long =
          if (reconnectCount < 5) reconnectCount.toLong() * 101000 else (Math.pow(
            reconnectCount.toDouble(),
            2.0
          ) * 101000).toLong() / 3
        // Measured from lastConnectTime, which connect sets on every attempt, including ones that
        // bail out early.
        if (System.currentTimeMillis() - lastConnectTime >= reconnectInterval) {
          //重连 首次重连间隔为reconnectInterval
          reconnectCount++
          reconnect()
          AppLogger.log(
            "Hchat.class -> readerReceiptTimeFrame() -> 重连 reconnectCount:" + reconnectCount + " name:" + Thread.currentThread().name
          )
          //重连间隔超过约60分钟时不再检查消息状态
          if (reconnectInterval > 3606000) {
            return
          }
        }
      }

      //如果长时间(> 30分钟)没有返回状态信息的也更新为已失败
      val chatEntities = MessageRepository.getInstance().findNoOid()
      if (chatEntities != null && !chatEntities.isEmpty()) {
        for (chatEntity in chatEntities) {
          if (System.currentTimeMillis() - chatEntity.ts > 1803000) {
            MessageRepository.getInstance()
              .updateSendInfo(chatEntity.mid, 1003)
          }
        }
      }
    }
  }

  fun sendMessage(bean: HchatMsgBeanBase?) {
    // Runs on the executor thread, so sends are serialized with closeSocket and checkConnection.
    executor!!.execute(object : Runnable {
      override fun run() {
        if (!NetworkUtils.isAvailable()) {
          updateReadyState(READYSTATE.FAILURE)
          return
        }
        if (socket != null) {
          val msg = JsonUtils.toJson(bean)
          AppLogger.log("Hchat.class -> send() msg:$msg")
          // A null JSON result drops the message without sending.
          socket!!.send(msg ?: return)
        }
      }
    })
  }

  fun setConnectionInfo(code: Int, token: String?, subCode: Int, extra: String?) {
    this.code = code
    this.token = token
    this.subCode = subCode
    this.extra = extra
  }

  fun setFlag(flag: Boolean) {
    this.flag = flag
  }

  /**
   * The field changes at once; observers learn of it through ConnectStateLiveData.
   */
  fun updateReadyState(readyState: READYSTATE) {
    this.readyState = readyState
    ConnectStateLiveData.getInstance().postValue(readyState)
  }

  fun resetReconnectCount() {
    reconnectCount = 0
  }

  /**
   * Before init creates the executor this does nothing; after it, the close runs asynchronously.
   */
  fun closeSocket() {
    if (executor == null) return
    executor!!.execute(object : Runnable {
      override fun run() {
        if (socket != null) {
          socket!!.close(1000, "close")
        }

        socket = null
      }
    })
  }

  /**
   * Passing null makes connect reuse the user info saved in preferences.
   */
  fun reconnect() {
    connect(null)
  }

  fun connect(info: UserInfo?) {
    lastConnectTime = System.currentTimeMillis()
    if (appContext == null) return
    val isNetworkValid = NetworkUtils.isAvailable()
    if (!isNetworkValid) {
      updateReadyState(READYSTATE.FAILURE)
      return
    }
    // Repeat calls while open or already connecting are ignored.
    if (isOpen || isConnecting) {
      return
    }
    var connectInfo = info
    if (connectInfo == null) {
      //读取最后一次数据
      connectInfo = UserInfo.loadFromPrefs(appContext) ?: return
      connectInfo.isNew = false
    } else {
      // Fresh info is persisted for later reconnects, and isNew forces openSocket to rebuild the
      // cached request.
      connectInfo.save(appContext)
      connectInfo.isNew = true
    }
    updateReadyState(READYSTATE.CONNECTING)
    openSocket(connectInfo)
  }

  fun getListener(): ChatListener? {
    return listener
  }

  fun getCode(): Int {
    return code
  }

  fun getToken(): String? {
    return token
  }

  fun getCallback(): NotificationHintComponent? {
    return callback
  }

  fun getSubCode(): Int {
    return subCode
  }

  fun getExtra(): String? {
    return extra
  }

  /**
   * The executor and its 10-second check task are created only once; later calls only replace the
   * context and URL.
   */
  fun init(context: Application, baseUrl: String) {
    Hchat.appContext = context
    url = if (!TextUtils.isEmpty(baseUrl)) baseUrl else context.getString(R.string.chat_socket_url)
    if (executor == null) {
      executor = ScheduledThreadPoolExecutor(
        1, threadFactory("Hchat Executor", false)
      )
      executor!!.scheduleAtFixedRate(
        checkTask,
        10000, 10000, TimeUnit.MILLISECONDS
      )
    }
  }

  fun openSocket(info: UserInfo?) {
    if (info == null) return
    if (okHttpClient == null) {
      okHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(true).build()
    }
    AppLogger.log("Hchat.class -> initWebSocket -> uid:${info.uid}")
    // The built request is cached and reused when reconnecting with saved info.
    if (request == null || info.isNew) {
      val builder = Request.Builder()
      builder.url(url)
      if (!TextUtils.isEmpty(info.ak)) {
        builder.header("ak", info.ak!!)
      }
      if (!TextUtils.isEmpty(info.ut)) {
        builder.header("ut", info.ut!!)
      }
      if (!TextUtils.isEmpty(info.uid)) {
        builder.header("uid", info.uid!!)
      }
      builder.header("v", "2")
      if (!TextUtils.isEmpty(info.ua)) {
        builder.header("User-Agent", info.ua!!)
      }
      request = builder.build()
    }
    // Cancels any calls still in flight on this client, so only the new socket attempt proceeds.
    okHttpClient!!.dispatcher.cancelAll()
    okHttpClient!!.newWebSocket(request!!, socketListener)
  }

  val isClosed: Boolean
    get() = readyState == READYSTATE.CLOSED

  val isClosing: Boolean
    get() = readyState == READYSTATE.CLOSING

  val isConnecting: Boolean
    get() = readyState == READYSTATE.CONNECTING

  val isFailure: Boolean
    get() = readyState == READYSTATE.FAILURE

  fun getFlag(): Boolean {
    return flag
  }


  /**
   * Stored as JSON under one key in preferences named after the Hchat class.
   */
  class UserInfo : Serializable {
    @JvmField
    var uid: String? = null
    @JvmField
    var ak: String? = null
    @JvmField
    var ut: String? = null
    @JvmField
    var ua: String? = null
    var isNew: Boolean = false

    fun save(context: Context?) {
      if (context == null) return
      // commit writes synchronously on the calling thread.
      context.getSharedPreferences(Hchat::class.java.simpleName, Context.MODE_PRIVATE)
        .edit().putString(SP_SAVE_KEY, toString()).commit()
    }

    override fun toString(): String {
      return JsonUtils.toJson(this).toString()
    }

    companion object {
      private const val SP_SAVE_KEY = "UserInfoStr"

      fun loadFromPrefs(context: Context?): UserInfo? {
        if (context == null) return null
        val json =
          context.getSharedPreferences(Hchat::class.java.simpleName, Context.MODE_PRIVATE)
            .getString(SP_SAVE_KEY, null)
        if (json != null) {
          // Gives back whatever JsonUtils produces for the stored text.
          return JsonUtils.fromJson(json, UserInfo::class.java)
        }
        return null
      }
    }

  }


  enum class READYSTATE {
    CONNECTING, OPEN, CLOSING, CLOSED, FAILURE
  }

  companion object {
    /**
     * Set by init, falling back to the chat_socket_url string resource when the argument is empty.
     */
    private var url = ""

    /**
     * The private constructor makes this lazy value the only Hchat.
     */
    val instance: Hchat by lazy {
      Hchat()
    }

    var appContext: Context? = null
      private set

    @JvmStatic
    fun getSocket(): Hchat = instance

    @JvmStatic
    fun getContext(): Context? = appContext
  }
}
