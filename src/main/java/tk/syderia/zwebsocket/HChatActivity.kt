/*
 * Runs the customer-service chat screen. It follows the current session from MessageRepository,
 * renders that session's stored messages through an Epoxy controller, and sends text, images and
 * server actions through Hchat. A session change swaps the history observer. The entry context
 * goes out once, when a session exists and the socket is open, so either event can trigger it.
 * Picked or captured pictures go into filesDir/hchat on a single worker thread, are saved as
 * pending messages, are uploaded, and are sent once the stored message carries the uploaded url.
 */
package tk.syderia.zwebsocket

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import chat.ChatContext
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.cyverix.devkit.net.helper.UploadHelper
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.Executors
import tk.syderia.zwebsocket.adapter.model.SystemHintModel
import tk.syderia.zwebsocket.adapter.model.receive.CommentModel
import tk.syderia.zwebsocket.adapter.model.receive.CustomFromModel
import tk.syderia.zwebsocket.adapter.model.receive.ImageMessageFromModel
import tk.syderia.zwebsocket.adapter.model.receive.OrderGoFromModel
import tk.syderia.zwebsocket.adapter.model.receive.PoaFromModel
import tk.syderia.zwebsocket.adapter.model.receive.PoiFromModel
import tk.syderia.zwebsocket.adapter.model.receive.TxtMessageFromModel
import tk.syderia.zwebsocket.adapter.model.send.ImageMessageSendModel
import tk.syderia.zwebsocket.adapter.model.send.TxtMessageSendModel
import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import tk.syderia.zwebsocket.bean.req.ReqActionMsgBean
import tk.syderia.zwebsocket.bean.req.ReqImageBean
import tk.syderia.zwebsocket.bean.res.ResActionMsgBean
import tk.syderia.zwebsocket.bean.res.ResSwitchTitleBean
import tk.syderia.zwebsocket.data.entity.ChatImageEntity
import tk.syderia.zwebsocket.data.entity.IMChatEntiry
import tk.syderia.zwebsocket.data.entity.IMSessionEntity
import tk.syderia.zwebsocket.data.repository.MessageRepository
import tk.syderia.zwebsocket.livedata.ActionMsgLiveData
import tk.syderia.zwebsocket.livedata.ConnectStateLiveData
import tk.syderia.zwebsocket.utils.JsonUtils
import tk.syderia.zwebsocket.utils.MessageHelper
import tk.syderia.zwebsocket.widget.InputView
import tk.syderia.zwebsocket.widget.evaluation.ServiceEvaluationView
import tk.syderia.zwebsocket.widget.tophint.NotificationHintView
import util.IdGenerator

/**
 * The customer-service chat screen: the current session's history (Room) as a list, the input bar,
 * the server's title changes, and the host's hooks (phone, quick markers, notification hint). On opening it tells the server where the user came from
 * (entrance, group, extJson) and, if given, the user's travel info.
 */
class HChatActivity : AppCompatActivity() {

  companion object {
    const val EXTRA_ENTRANCE = "entrance"
    const val EXTRA_GROUP_TYPE = "groupType"
    const val EXTRA_EXT_JSON = "extJson"
    const val EXTRA_TRAVEL_INFO = "travelInfo"
    /**
     * These codes route the answers in onRequestPermissionsResult and onActivityResult, so each
     * must be distinct.
     */
    private const val REQUEST_PICK_IMAGE = 3101
    private const val REQUEST_TAKE_PHOTO = 3102
    private const val REQUEST_STORAGE = 3103
    private const val REQUEST_CAMERA = 3104

    @JvmStatic
    @JvmOverloads
    fun start(
      context: Context,
      entrance: HChatSourceBean.HChatEntrance?,
      groupType: HChatSourceBean.HChatGroupType?,
      extJson: String? = null,
      travelInfo: String? = null
    ) {
      val intent = Intent(context, HChatActivity::class.java)
        .putExtra(EXTRA_ENTRANCE, entrance)
        .putExtra(EXTRA_GROUP_TYPE, groupType)
        .putExtra(EXTRA_EXT_JSON, extJson)
        .putExtra(EXTRA_TRAVEL_INFO, travelInfo)
      // A context that is not an activity has no task to start into, and Android refuses
      // startActivity from it without FLAG_ACTIVITY_NEW_TASK.
      if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    }
  }

  /**
   * Runs the mark-read lookups, image copies and image preparation one at a time, in submission
   * order, off the main thread.
   */
  private val worker = Executors.newSingleThreadExecutor()
  private lateinit var titleView: TextView
  private lateinit var listView: EpoxyRecyclerView
  lateinit var inputView: InputView
  private lateinit var evaluationView: ServiceEvaluationView
  private lateinit var notificationHintView: NotificationHintView
  private var session: IMSessionEntity? = null
  private var history: LiveData<MutableList<IMChatEntiry>>? = null
  /**
   * Lives with this activity instance, so the entry context is sent once per instance.
   */
  private var sourceSent = false
  /**
   * Holds the camera target in memory between takePhoto and the REQUEST_TAKE_PHOTO result.
   */
  private var photoFile: File? = null

  /**
   * List items call this to resend a failed message.
   */
  private val chatContext = ChatContext { entity -> resend(entity) }

  /**
   * Each setData rebuilds every item. Messages for which modelOf returns null add nothing.
   */
  private val controller = object : TypedEpoxyController<List<IMChatEntiry>>() {
    override fun buildModels(data: List<IMChatEntiry>) {
      data.forEach { entity -> modelOf(entity)?.addTo(this) }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.hchat_activity)
    titleView = findViewById(R.id.hchat_title)
    listView = findViewById(R.id.hchat_list)
    inputView = findViewById(R.id.hchat_input)
    evaluationView = findViewById(R.id.hchat_evaluation)
    notificationHintView = findViewById(R.id.hchat_notification_hint)
    listView.setController(controller)
    findViewById<View>(R.id.hchat_back).setOnClickListener { finish() }
    findViewById<View>(R.id.hchat_human).setOnClickListener { sendAction(ReqActionMsgBean.SA_SERVICE, null) }
    findViewById<View>(R.id.hchat_phone).setOnClickListener {
      MessageHelper.instance.phoneClickListener?.onClickPhone(supportFragmentManager)
    }
    notificationHintView.setComponent(Hchat.instance.getCallback())
    MessageHelper.instance.quickAddMarker?.onCreate()
    inputView.onSend = { text -> sendText(text) }
    evaluationView.setOnCloseListener(object : ServiceEvaluationView.OnCloseListener {
      override fun onClose() {
        evaluationView.visibility = View.GONE
      }
    })

    // These observers are registered before reconnect, so an OPEN state produced by the reconnect
    // still reaches sendSource.
    MessageRepository.instance.findCusterSession().observe(this) { current -> onSession(current) }
    ActionMsgLiveData.instance.observe(this) { action -> onAction(action) }
    // This can fire on every OPEN state, including a reconnect. The sourceSent flag keeps the send
    // to one.
    ConnectStateLiveData.getInstance().observe(this) { state ->
      if (state == Hchat.READYSTATE.OPEN) sendSource()
    }
    if (!Hchat.instance.isOpen) Hchat.instance.reconnect()
  }

  override fun onResume() {
    super.onResume()
    notificationHintView.refresh()
  }

  override fun onDestroy() {
    super.onDestroy()
    MessageHelper.instance.quickAddMarker?.finish()
    worker.shutdown()
  }

  private fun onSession(current: IMSessionEntity?) {
    // Repeated emissions of the same session, or null, leave the current history subscription in
    // place.
    if (current == null || current.sid == session?.sid) return
    session = current
    // Drops the old session's observer, so its list can no longer overwrite the new session's
    // list.
    history?.removeObservers(this)
    history = MessageRepository.instance.loadAll(current.sid)
    history?.observe(this) { list ->
      controller.setData(list)
      // An empty list scrolls to 0 instead of -1.
      listView.scrollToPosition(maxOf(0, list.size - 1))
      // Runs on every history change, so messages that arrive while the screen is open are marked
      // read too.
      markRead(current.sid)
    }
    // Covers the case where the socket opened before the session arrived.
    sendSource()
  }

  /** Tells the server the entry context once per opening, after login. */
  private fun sendSource() {
    // Example: a session that arrives before the socket opens returns here, and the later OPEN
    // state sends.
    if (sourceSent || session == null || !Hchat.instance.isOpen) return
    // Set before anything is sent, so a trigger arriving during the send cannot send a second
    // time.
    sourceSent = true
    // as? gives null when the extra is absent or of another type, and HChatSourceBean then carries
    // null.
    val entrance = intent.getSerializableExtra(EXTRA_ENTRANCE) as? HChatSourceBean.HChatEntrance
    val groupType = intent.getSerializableExtra(EXTRA_GROUP_TYPE) as? HChatSourceBean.HChatGroupType
    sendAction(ReqActionMsgBean.SA_SOURCE, JsonUtils.toJson(HChatSourceBean(entrance, groupType, intent.getStringExtra(EXTRA_EXT_JSON))))
    // Sent only when a travel-info extra was passed, and always after the source action.
    intent.getStringExtra(EXTRA_TRAVEL_INFO)?.let { sendAction(ReqActionMsgBean.SA_SUBMIT_TRAVEL_INFO, it) }
  }

  private fun sendAction(sa: Int, ex: String?) {
    val bean = ReqActionMsgBean()
    bean.setServerAction(sa)
    bean.ex = ex
    Hchat.instance.sendMessage(bean)
  }

  private fun markRead(sid: String) {
    worker.execute {
      // Done on the worker because this lookup returns its result directly rather than through
      // LiveData.
      val unread = MessageRepository.instance.loadUnReadIn(sid)
      if (!unread.isNullOrEmpty()) MessageRepository.instance.updateChatIsRead(sid, unread)
    }
  }

  private fun onAction(action: ResActionMsgBean) {
    // Only the title switch is handled. A missing extra or title leaves the current title as it
    // is.
    if (action.ca == ResActionMsgBean.CA_SWITCH_TITLE) {
      action.getExtraBean<ResSwitchTitleBean>(ResSwitchTitleBean::class.java)?.title?.let { titleView.text = it }
    }
  }

  private fun packet(dt: Int): HchatPacketMsgBean? {
    // With no session this returns null, and sendText and sendImage then return without storing
    // anything.
    val sid = session?.sid ?: return null
    return HchatPacketMsgBean().apply {
      mid = IdGenerator.newId()
      this.sid = sid
      to = "0"
      this.dt = dt
    }
  }

  fun sendText(text: String) {
    val packet = packet(HchatPacketMsgBean.DT_TEXT) ?: return
    packet.ct = text
    MessageRepository.instance.send(packet)
  }

  /** The list item of a stored message; messages of an unknown type are not shown. */
  private fun modelOf(entity: IMChatEntiry): EpoxyModel<*>? {
    // Direction 1 is a message the user sent. Every other value is drawn as received.
    val sent = entity.direction == 1
    return when (entity.dt) {
      // The card types and the evaluation invite always use their received-side models, whatever
      // their direction.
      HchatPacketMsgBean.DT_SYS_HINT, HchatPacketMsgBean.DT_LOCAL_TIME -> SystemHintModel(chatContext, entity)
      HchatPacketMsgBean.DT_TEXT -> if (sent) TxtMessageSendModel(chatContext, entity) else TxtMessageFromModel(chatContext, entity)
      HchatPacketMsgBean.DT_IMAGE -> if (sent) ImageMessageSendModel(chatContext, entity) else ImageMessageFromModel(chatContext, entity)
      HchatPacketMsgBean.DT_PICKUP_AND_TRANSFER_CHARTERED_CARD -> OrderGoFromModel(chatContext, entity)
      HchatPacketMsgBean.DT_POI_CARD -> PoiFromModel(chatContext, entity)
      HchatPacketMsgBean.DT_POA_CARD -> PoaFromModel(chatContext, entity)
      HchatPacketMsgBean.DT_CUSTOMIZED_TOUR_CARD -> CustomFromModel(chatContext, entity)
      HchatPacketMsgBean.DT_INVITE_EVALUATION -> CommentModel(chatContext, entity)
      else -> null
    }
  }

  /** Opens the agent rating (from an invite-evaluation message). */
  fun showEvaluation(csSessionId: String?, mid: String?) {
    // The session and message id are set before the view appears, so the rating refers to them.
    evaluationView.setSession(csSessionId, mid)
    evaluationView.visibility = View.VISIBLE
  }

  fun requestStoragePermission() {
    // The picker needs no permission; from Android 13 the legacy one is never granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return pickImage()
    val permission = Manifest.permission.READ_EXTERNAL_STORAGE
    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
      pickImage()
    } else {
      ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_STORAGE)
    }
  }

  fun requestCameraPermission() {
    val permission = Manifest.permission.CAMERA
    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
      takePhoto()
    } else {
      ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CAMERA)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Each request asks for a single permission, so only the first result is checked. A cancelled
    // dialog gives an empty array and returns here.
    if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) return
    when (requestCode) {
      REQUEST_STORAGE -> pickImage()
      REQUEST_CAMERA -> takePhoto()
    }
  }

  private fun pickImage() {
    // Any content provider may answer, so the result is a content Uri that copyToChat must read
    // through the ContentResolver.
    startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE)
  }

  private fun takePhoto() {
    // Each capture gets a new file name from IdGenerator. The authority passed to getUriForFile
    // must match a FileProvider declared for this package.
    val file = File(File(filesDir, "hchat").apply { mkdirs() }, IdGenerator.newId() + ".jpg")
    photoFile = file
    val uri = FileProvider.getUriForFile(this, "$packageName.hchat.provider", file)
    startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_TAKE_PHOTO)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled pick or capture sends nothing.
    if (resultCode != RESULT_OK) return
    when (requestCode) {
      // The copy runs on the worker, because the provider may be slow. A failed copy returns null
      // and nothing is sent.
      REQUEST_PICK_IMAGE -> data?.data?.let { uri -> worker.execute { copyToChat(uri)?.let { sendImage(it) } } }
      // The camera wrote straight into photoFile, so the file is sent as it is.
      REQUEST_TAKE_PHOTO -> photoFile?.let { file -> worker.execute { sendImage(file) } }
    }
  }

  private fun copyToChat(uri: Uri): File? {
    val file = File(File(filesDir, "hchat").apply { mkdirs() }, IdGenerator.newId() + ".jpg")
    return try {
      // Returning here happens before the output stream opens, so no file is created.
      val input = contentResolver.openInputStream(uri) ?: return null
      // use closes both streams even if the copy throws.
      input.use { source -> file.outputStream().use { source.copyTo(it) } }
      // A provider that refuses access throws SecurityException, which is treated like a read
      // failure.
      file
    } catch (e: IOException) { null } catch (e: SecurityException) { null }
  }

  /**
   * Stores the picture as a sent image message ({w,h,lu,size,md5}); it goes out once the upload
   * has set its url (u) through MessageRepository.updateImageNetUrl.
   */
  private fun sendImage(file: File) {
    val packet = packet(HchatPacketMsgBean.DT_IMAGE) ?: return
    // inJustDecodeBounds reads only the image header: no bitmap is built, only outWidth and
    // outHeight are filled, and both are -1 when the file can't be decoded.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, options)
    // Formats each of the 16 digest bytes as two lowercase hex digits, giving a 32-character
    // string. The whole file is read into memory first.
    val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    // The url stays null until the upload succeeds. Only the local path is set now.
    val image = ReqImageBean(options.outWidth, options.outHeight, null, file.path, file.length(), md5)
    packet.setExtra(image)
    val entity = IMChatEntiry().transfer(packet)
    // The message is stored before the upload starts, so it shows in the list right away.
    MessageRepository.instance.sendImageSave(packet.sid, entity)
    uploadImage(packet, image)
  }

  /**
   * Uploads the local picture (UploadHelper, the object store); with its url set the message is
   * updated in Room and sent. A failed upload marks the message failed (1003), to be resent.
   */
  private fun uploadImage(packet: HchatPacketMsgBean, image: ReqImageBean) {
    val sid = packet.sid
    UploadHelper.helper.upload(File(image.lu.orEmpty()), object : UploadHelper.UploadListener {
      override fun onSuccess(urlPath: String?) {
        image.u = urlPath
        packet.setExtra(image)
        // Rebuilt from the packet, so the stored extra now includes the uploaded url.
        val entity = IMChatEntiry().transfer(packet).apply { sendstatus = 1002 }
        MessageRepository.instance.updateImageNetUrl(sid, entity, object : MessageRepository.OnSaveListener {
          override fun onFinish() {
            // Sent only after the stored message has the url, so the list and the server agree.
            Hchat.instance.sendMessage(packet)
          }
        })
      }

      override fun onFailure(errorMsg: String?, throwable: Throwable?) {
        // The stored extra still has no url, so resend sees an empty u and uploads again.
        MessageRepository.instance.updateSendInfo(sid, IMChatEntiry().transfer(packet), 1003)
      }

      // Progress is not shown.
      override fun onProgress(progress: Int) {}
    })
  }

  /** Resends a failed message; an image that never reached the object store is uploaded first. */
  private fun resend(entity: IMChatEntiry) {
    val sid = session?.sid
    // Only image messages have their extra parsed. Every other type gets null and goes to
    // reSendMessage.
    val image = if (entity.dt == HchatPacketMsgBean.DT_IMAGE) JsonUtils.fromJson<ChatImageEntity>(entity.ex, ChatImageEntity::class.java) else null
    // Example: an image whose upload failed has an empty u and is uploaded again. A text message,
    // or an image that already has a url, is resent by the repository.
    if (sid != null && image != null && image.u.isNullOrEmpty()) {
      // The packet takes the current session's id, replacing whatever the stored entity carried.
      val packet = entity.transfer().apply { this.sid = sid }
      uploadImage(packet, ReqImageBean(image.w, image.h, null, image.localUrl, image.size, image.md5))
    } else {
      MessageRepository.instance.reSendMessage(session, entity)
    }
  }
}
