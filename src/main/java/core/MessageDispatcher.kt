/*
 * Parses each incoming text frame into a message bean and routes it by type. Packet beans go to
 * MessageRepository.receive. Action beans are handled by their ca, reaching the session and
 * message repositories or the host's marker and notification hooks, and are then posted to
 * ActionMsgLiveData.
 */
package core

import tk.syderia.zwebsocket.Hchat
import tk.syderia.zwebsocket.bean.HchatMsgBeanBase
import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.bean.res.ResActionMsgBean
import tk.syderia.zwebsocket.bean.res.ResAddMarkerBean
import tk.syderia.zwebsocket.bean.res.ResCheckLoginBean
import tk.syderia.zwebsocket.bean.res.ResMsgReceiptBean
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import tk.syderia.zwebsocket.bean.res.ResOfflineMsgBean
import tk.syderia.zwebsocket.bean.res.ResRemoveMsgBean
import tk.syderia.zwebsocket.bean.res.ResReplaceMsgBean
import tk.syderia.zwebsocket.data.repository.MessageRepository
import tk.syderia.zwebsocket.data.repository.SessionRepository
import tk.syderia.zwebsocket.livedata.ActionMsgLiveData
import tk.syderia.zwebsocket.utils.JsonUtils
import tk.syderia.zwebsocket.utils.MessageHelper

/**
 * Routes each inbound frame: data packets (pt=1) are stored and acknowledged, server actions
 * (pt=2) go to the repositories and host hooks by their ca, and reach the chat screen through
 * ActionMsgLiveData.
 */
object MessageDispatcher {

  @JvmStatic
  fun dispatch(hchat: Hchat, text: String) {
    // A frame that fails to parse returns here, before the last-active time is touched.
    val bean = JsonUtils.fromJson<HchatMsgBeanBase>(text, HchatMsgBeanBase::class.java) ?: return
    // Any parsed frame counts as activity, heartbeat replies included.
    hchat.updateLastActiveTime()
    when (bean) {
      is HchatPacketMsgBean -> MessageRepository.instance.receive(bean)
      is ResActionMsgBean -> dispatchAction(hchat, bean)
    }
  }

  private fun dispatchAction(hchat: Hchat, bean: ResActionMsgBean) {
    when (bean.ca) {
      // Heartbeat replies return early, so they are the only ca that is not posted to
      // ActionMsgLiveData.
      ResActionMsgBean.CA_HEARTBEAT -> return
      ResActionMsgBean.CA_FEEDBACK_LOGIN -> {
        val login = bean.getExtraBean<ResCheckLoginBean>(ResCheckLoginBean::class.java)
        // The session is saved and offline messages are queried only for a successful login that
        // carries a session id.
        if (login != null && login.isSuccesed && login.sessionId != null) {
          SessionRepository.instance.saveSession(login.toEntity())
          MessageRepository.instance.activeSendOffQuery(hchat, login)
        }
      }
      ResActionMsgBean.CA_OFFLINE_MSG ->
        bean.getExtraBean<ResOfflineMsgBean>(ResOfflineMsgBean::class.java)
          ?.let { MessageRepository.instance.addAllOfflineMsg(it) }
      ResActionMsgBean.CA_RECEIPT ->
        bean.getExtraBean<ResMsgReceiptBean>(ResMsgReceiptBean::class.java)
          ?.let { MessageRepository.instance.updateReceipt(it.mid, it.oid.toLong()) }
      ResActionMsgBean.CA_REMOVE_MSG ->
        MessageRepository.instance.deleteEntityOfMids(
          bean.getExtraBean<ResRemoveMsgBean>(ResRemoveMsgBean::class.java)?.mids)
      ResActionMsgBean.CA_REPLACE_MSG ->
        bean.getExtraBean<ResReplaceMsgBean>(ResReplaceMsgBean::class.java)?.data
          ?.let { MessageRepository.instance.updateChatEntiry(it) }
      ResActionMsgBean.CA_ADD_REMARK ->
        MessageHelper.instance.quickAddMarker?.addMarker(
          bean.getExtraBean<ResAddMarkerBean>(ResAddMarkerBean::class.java))
      ResActionMsgBean.CA_NOTIFICATION ->
        MessageHelper.instance.quickNotification?.notification(
          bean.getExtraBean<ResNotificationBean>(ResNotificationBean::class.java))
    }
    // Every other ca, including unknown ones, reaches the LiveData. postValue hands the value to
    // the main thread, and if several values arrive before it runs, observers see only the latest.
    ActionMsgLiveData.instance.postValue(bean)
  }

}
