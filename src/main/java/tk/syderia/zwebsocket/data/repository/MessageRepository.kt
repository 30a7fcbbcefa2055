/*
 * Stores chat messages in per-session chat databases and passes them to the Hchat socket client,
 * with most writes queued on one background thread so they run in submission order. Incoming,
 * outgoing, offline and resent packets are turned into chat entities. Each is saved after a
 * possible time-marker row and given a send status, then acknowledged or sent through Hchat. Reads
 * usually find the customer session in the session database first and then query that session's
 * chat table, sometimes as LiveData that follows session changes through switchMap. Most methods
 * catch every exception and return an empty value, null or 0 instead.
 */
package tk.syderia.zwebsocket.data.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import util.IdGenerator
import util.MsgBeanFactory
import kotlin.LazyThreadSafetyMode
import tk.syderia.zwebsocket.Hchat
import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.bean.res.ResCheckLoginBean
import tk.syderia.zwebsocket.bean.res.ResOfflineMsgBean
import tk.syderia.zwebsocket.data.ChatDatabase
import tk.syderia.zwebsocket.data.IMDatabase
import tk.syderia.zwebsocket.data.dao.IMChatDao
import tk.syderia.zwebsocket.data.entity.IMChatEntiry
import tk.syderia.zwebsocket.data.entity.IMSessionEntity
import core.AppLogger
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 消息处理中心
 */
class MessageRepository {


    /**
     * Single-thread executor: queued tasks run one at a time in order, so a save and the send
     * queued in the same task never overlap with other queued writes.
     */
    private val executor: Executor

    companion object {
        /**
         * Kotlin Singleton using lazy
         */
        @get:JvmName("instanceOf")
        val instance: MessageRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessageRepository()
        }

        @JvmStatic
        fun getInstance(): MessageRepository = instance
    }


    init {
        executor = Executors.newSingleThreadExecutor()
    }

    /**
     * 检查并添加最新对话头，每五分钟一个
     */
    private fun checkTimeInterval(sid: String?, imChat: IMChatEntiry) {
        // Adds a time-marker row when no marker exists or the newest marker is more than 300000 ms
        // older than this message. For example, a marker at ts 1000000 and a message at 1300001
        // give 300001 > 300000, so a marker is inserted. A null sid throws, and the empty catch
        // skips the marker.
        try {
            val chatDao = ChatDatabase.getDb(sid!!)!!.imChatDao()
            val timeEntity = chatDao.findTimeLast()
            if (timeEntity == null || imChat.ts - timeEntity.ts > 5 * 60 * 1000) {
                ChatDatabase.getDb(sid)!!.imChatDao().insertAll(getTimeIntervalEntity(imChat.ts))
            }
        } catch (e: Exception) {

        }

    }

    /**
     * switchMap target for getLastMsg: a null session gives an empty MutableLiveData that never
     * emits.
     */
    private fun getLastInfo(sessionEntity: IMSessionEntity?): LiveData<IMChatEntiry> {
        return if (sessionEntity != null) {
            val chatDao = ChatDatabase.getDb(sessionEntity.sid)!!.imChatDao()
            chatDao.findLastLiveData()
        } else MutableLiveData()
    }

    /**
     * Marker row: fresh id, dt set to 100, and its content is the timestamp as text, with ts equal
     * to the message's ts.
     */
    private fun getTimeIntervalEntity(time: Long): IMChatEntiry {
        val imChat = IMChatEntiry()
        imChat.mid = IdGenerator.newId()
        imChat.dt = 100
        imChat.ct = time.toString()
        imChat.ts = time
        return imChat
    }

    /**
     * switchMap target for getUnReadCount, with the same null-session handling as getLastInfo.
     */
    private fun getUnRead(sessionEntity: IMSessionEntity?): LiveData<Int> {
        return if (sessionEntity != null) {
            val chatDao = ChatDatabase.getDb(sessionEntity.sid)!!.imChatDao()
            chatDao.findUnReadCount()
        } else MutableLiveData()
    }

    private fun saveDB(sid: String?, imChat: IMChatEntiry?, isNew: Boolean) {
        try {
            // The marker check runs before the insert, so the marker row is written first. New
            // messages get status 1003 while the socket is not open and 1002 otherwise;
            // isNew=false always gives 1002.
            if (!TextUtils.isEmpty(sid) && imChat != null) {
                this.checkTimeInterval(sid, imChat)
                imChat.sendstatus =
                    if (isNew && !Hchat.instance.isOpen) 1003 else 1002
                ChatDatabase.getDb(sid!!)!!.imChatDao().insertAll(imChat)
            }

        } catch (e: Exception) {
            AppLogger.error("保存消息入库错误", e)
        }
    }


    private fun saveData(sid: String, packetMsg: HchatPacketMsgBean?) {
        // This queues a separate task. When it is called from inside addAllOfflineMsg's task,
        // every save runs only after that task ends, which is also after the mid acknowledgement
        // is sent.
        executor.execute {
            if (packetMsg != null) {
                val imChatEntiry = IMChatEntiry().transfer(packetMsg)
                // A `to` other than "0" gives direction 2, and "0" gives 1. A null `to` keeps
                // whatever direction transfer set. Offline rows are stored unread.
                if (packetMsg.to != null) {
                    imChatEntiry.direction =
                        if (packetMsg.to != null && "0" != packetMsg.to) {
                            2
                        } else {
                            1
                        }
                }
                imChatEntiry.isShow = false
                saveDB(sid, imChatEntiry, false)
            }
        }
    }


    fun activeSendOffQuery(hchat: Hchat, resCheckLoginBean: ResCheckLoginBean) {
        executor.execute {
            // Compares the newest stored oid with the server's oldId. Local 40 and server 55 send
            // ofOid(40). Local 0 (empty table, null sid or an error) sends nothing.
            val dropID = instance.getLastOid(resCheckLoginBean.sessionId)
            if (dropID != 0L && dropID < resCheckLoginBean.oldId) {
                hchat.sendMessage(MsgBeanFactory.ofOid(dropID))
            }
        }
    }


    fun addAllOfflineMsg(resOfflineMsgBean: ResOfflineMsgBean) {
        executor.execute {
            // Saves every message that has a sid and joins their mids into one acknowledgement.
            // Mids "a" and "b" build "a,b,", and dropping the last char gives "a,b". With no mids,
            // nothing is sent.
            if (resOfflineMsgBean.list != null && resOfflineMsgBean.list!!.size > 0) {
                val builder = StringBuffer()

                for (msgBeanBase in resOfflineMsgBean.list!!) {
                    if (msgBeanBase != null && !TextUtils.isEmpty(msgBeanBase.sid)) {
                        val sessionStr = msgBeanBase.sid

                        if (sessionStr != null) {
                            this.saveData(sessionStr, msgBeanBase)
                        }

                        if (!TextUtils.isEmpty(msgBeanBase.mid)) {
                            builder.append(msgBeanBase.mid).append(",")
                        }
                    }
                }

                if (builder.isNotEmpty()) {
                    val mids = builder.deleteCharAt(builder.length - 1).toString()
                    Hchat.instance.sendMessage(MsgBeanFactory.ofMids(mids))
                }
            }
        }
    }


    fun deleteEntitie(imSessionEntity: IMSessionEntity?, entiries: IMChatEntiry?) {
        // Null session does nothing; errors are swallowed.
        executor.execute {
            try {
                imSessionEntity?.let {
                    ChatDatabase.getDb(it.sid)!!.imChatDao().delete(entiries)
                }

            } catch (e: Exception) {

            }
        }
    }


    fun deleteEntityOfMids(mids: List<String>?) {
        // Runs on the caller's thread, not the executor. It deletes each mid from the customer
        // session's table, and nothing happens if there is no such session or the list is empty.
        try {
            val sessionDao = IMDatabase.INSTANCE.imSessionDao();
            val entity = sessionDao.findCusSession()
            if (entity != null && mids != null && mids.size > 0) {
                for (mid in mids) {
                    val chatDao = ChatDatabase.getDb(entity.sid)!!.imChatDao()
                    chatDao.delete(mid)
                }
            }
        } catch (e: Exception) {

        }
    }

    fun findChatList(mids: ArrayList<String>?): List<IMChatEntiry>? {
        // Null or empty input returns an empty list without touching the database. Any error,
        // including a missing customer session, also returns an empty list.
        if (mids == null || mids.isEmpty()) {
            return ArrayList()
        }
        return try {
            val sessionDao = IMDatabase.INSTANCE.imSessionDao();
            val entity = sessionDao.findCusSession()
            val chatDao = ChatDatabase.getDb(entity.sid)!!.imChatDao()
            chatDao.findChats(mids.toTypedArray())
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun findCusterSession(): LiveData<IMSessionEntity> {
        // Uses the DAO's LiveData when it can be obtained. If that throws, it returns a
        // MutableLiveData filled once by an executor query, which does not update later.
        return try {
            val imSessionDao = IMDatabase.INSTANCE.imSessionDao()
            imSessionDao.findCusterSession()
        } catch (e: Exception) {
            val data: MutableLiveData<IMSessionEntity> = MutableLiveData()
            executor.execute {
                try {
                    val imSessionDao = IMDatabase.INSTANCE.imSessionDao()
                    val iMSessionEntity = imSessionDao.findCusSession()
                    data.postValue(iMSessionEntity)
                } catch (e: Exception) {

                }

            }
            data
        }
    }


    fun findNoOid(): List<IMChatEntiry>? {
        try {
            // The return inside apply exits the whole function: the DAO's findNoOid result for the
            // customer session, or null when there is no session. Errors fall through to the final
            // null.
            IMDatabase.INSTANCE.imSessionDao().apply {
                val imSessionEntity = findCusSession()
                return if (imSessionEntity != null) {
                    var chatDao: IMChatDao = ChatDatabase.getDb(imSessionEntity.sid)!!.imChatDao();
                    chatDao.findNoOid();
                } else {
                    null
                }
            }
        } catch (e: Exception) {

        }
        return null
    }

    fun getLastMsg(): LiveData<IMChatEntiry>? {
        return try {
            val data = IMDatabase.INSTANCE.imSessionDao().findCusterSession()
            // Each time the customer session LiveData emits, switchMap swaps to that session's
            // newest-message LiveData.
            data.switchMap(::getLastInfo)
        } catch (e: Exception) {
            MutableLiveData()
        }
    }


    fun getLastOid(sid: String?): Long {
        // 0 is returned when sid is null, the table has no row from findLast, or any error occurs.
        // activeSendOffQuery treats 0 as nothing to request.
        var drop = 0L
        try {
            val chatDao = ChatDatabase.getDb(sid!!)!!.imChatDao()
            val lastEntity = chatDao.findLast()
            if (lastEntity != null) {
                drop = lastEntity.oid
            }
        } catch (e: Exception) {
        }
        return drop
    }

    fun getThisImageData(sid: String?, imChatEntiry: IMChatEntiry?): IMChatEntiry? {
        try {
            // Reloads the stored row with the same mid. It gives null for an empty sid, a null
            // entity, no match or an error.
            return if (!TextUtils.isEmpty(sid) && imChatEntiry != null) {
                val chatDao = ChatDatabase.getDb(sid!!)!!.imChatDao()
                chatDao.findChat(imChatEntiry.mid)
            } else {
                null
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun getUnReadCount(): LiveData<Int> {
        return try {
            val data = IMDatabase.INSTANCE.imSessionDao().findCusterSession()
            data.switchMap(::getUnRead)
        } catch (e: Exception) {
            MutableLiveData()
        }
    }

    fun loadAll(sid: String?): LiveData<MutableList<IMChatEntiry>>? {
        // Synchronous on the caller's thread. A null sid throws here and yields an empty
        // MutableLiveData.
        return try {
            val chatDao = ChatDatabase.getDb(sid!!)!!.imChatDao()
            chatDao.loadAll()
        } catch (e: Exception) {
            MutableLiveData()
        }
    }

    fun loadUnReadIn(sid: String?): List<IMChatEntiry>? {
        return try {
            // Synchronous; a null sid or a failure returns an empty list.
            ChatDatabase.getDb(sid!!)!!.imChatDao().loadUnReadIn()
        } catch (e: Exception) {
            ArrayList()
        }

    }

    fun reSendMessage(sessionEntity: IMSessionEntity?, imChatEntiry: IMChatEntiry) {
        // The old row is deleted and a fresh entity is rebuilt from a packet made from it. It is
        // saved again as outgoing with new status and marker handling, then the packet is sent. A
        // null session does nothing.
        executor.execute {
            try {
                sessionEntity?.let {
                    ChatDatabase.getDb(it.sid)!!.imChatDao().delete(imChatEntiry)
                    val chatMsgBean = imChatEntiry.transfer()
                    val resendEntiry = IMChatEntiry().transfer(chatMsgBean)
                    resendEntiry.direction = 1
                    saveDB(sessionEntity.sid, resendEntiry, true)
                    Hchat.instance.sendMessage(chatMsgBean)
                }

            } catch (e: Exception) {

            }
        }
    }

    fun receive(packetMsgBean: HchatPacketMsgBean) {
        executor.execute {
            try {
                // A missing session makes sessionEntity.sid throw. The catch then logs it, and
                // nothing is saved or acknowledged.
                val sessionEntity = IMDatabase.INSTANCE.imSessionDao()
                    .findCusSessionBySid(packetMsgBean.sid)
                val imChat = IMChatEntiry().transfer(packetMsgBean)
                imChat.direction = 2
                imChat.isShow = false
                // A generated mid is only for the stored row. The acknowledgement below uses the
                // packet's own mid.
                if (TextUtils.isEmpty(imChat.mid)) {
                    imChat.mid = IdGenerator.newId()
                }
                saveDB(sessionEntity.sid, imChat, true)
                Hchat.instance.sendMessage(packetMsgBean.mid?.let { MsgBeanFactory.ofMids(it) })
            } catch (e: Exception) {
                AppLogger.error("消息入库出错", e)
            }
        }
    }


    fun send(packetMsgBean: HchatPacketMsgBean?) {
        executor.execute {
            val hchat = Hchat.instance
            // A packet with a sid is saved as outgoing, then sent. Any other call, including
            // send(null), only asks for a reconnect when the socket is neither open nor
            // connecting.
            if (packetMsgBean != null && !TextUtils.isEmpty(packetMsgBean.sid)) {
                val imChatEntiry = IMChatEntiry().transfer(packetMsgBean)
                imChatEntiry.direction = 1
                imChatEntiry.isShow = false
                saveDB(packetMsgBean.sid, imChatEntiry, true)
                Hchat.instance.sendMessage(packetMsgBean);
            } else if (!hchat.isOpen) {
                if (!hchat.isConnecting) {
                    Hchat.instance.reconnect();
                }
            }
        }
    }

    fun sendImageSave(sid: String?, imChatEntiry: IMChatEntiry?) {
        executor.execute {
            // Saves as a new outgoing-status row only; nothing is sent to the socket.
            if (!TextUtils.isEmpty(sid) && imChatEntiry != null) {
                this.saveDB(sid, imChatEntiry, true)
            }
        }
    }

    fun updateChatEntiry(entiry: IMChatEntiry) {
        executor.execute {
            // Upsert by mid in the customer session's table. An existing row's ts is copied onto
            // the entity, so the update keeps the stored timestamp.
            try {
                val session = IMDatabase.INSTANCE.imSessionDao().findCusSession()
                if (session != null) {
                    val chatDao = ChatDatabase.getDb(session.sid)!!.imChatDao()
                    val imChatEntiry = chatDao.findChat(entiry.mid)
                    if (imChatEntiry != null) {
                        entiry.ts = imChatEntiry.ts
                        ChatDatabase.getDb(session.sid)!!.imChatDao().update(entiry)
                    } else {
                        ChatDatabase.getDb(session.sid)!!.imChatDao().insertAll(entiry)
                    }
                }

            } catch (e: java.lang.Exception) {

            }
        }
    }

    fun updateChatIsRead(sid: String?, data: List<IMChatEntiry>) {
        // Runs on the caller's thread. Entities are marked shown in memory first, so they stay
        // marked even if the batch update fails.
        for (imChat in data) {
            imChat.isShow = true
        }
        try {
            ChatDatabase.getDb(sid!!)!!.imChatDao().update(data)
        } catch (e: Exception) {

        }

    }

    fun updateImageNetUrl(
        sid: String?,
        imChatEntiry: IMChatEntiry?,
        onSaveListener: OnSaveListener?
    ) {
        // onFinish is called on the executor thread even when sid is empty or the entity is null.
        // It is skipped only if an exception is thrown first.
        executor.execute {
            try {
                if (!TextUtils.isEmpty(sid) && imChatEntiry != null) {
                    ChatDatabase.getDb(sid!!)!!.imChatDao().update(imChatEntiry)
                }
                onSaveListener?.onFinish()
            } catch (e: Exception) {

            }
        }

    }

    fun updateReceipt(mid: String?, oid: Long) {
        executor.execute {
            // Sets the server oid on the customer-session row matching mid. Unknown mids or no
            // session change nothing.
            try {
                val iMSessionEntity = IMDatabase.INSTANCE.imSessionDao().findCusSession();
                if (iMSessionEntity != null) {
                    val entiries = ChatDatabase.getDb(iMSessionEntity.sid)!!.imChatDao().findChat(mid);
                    if (entiries != null) {
                        entiries.oid = oid
                        ChatDatabase.getDb(iMSessionEntity.sid)!!.imChatDao().updateReceipt(entiries);
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun updateSendInfo(mid: String?, sendstatus: Int) {
        // Synchronous and uses the customer session. The overload below runs on the executor with
        // an explicit sid.
        try {
            val iMSessionEntity = IMDatabase.INSTANCE.imSessionDao().findCusSession()
            if (iMSessionEntity != null) {
                val entiries = ChatDatabase.getDb(iMSessionEntity.sid)!!.imChatDao().findChat(mid)
                if (entiries != null) {
                    entiries.sendstatus = sendstatus
                    ChatDatabase.getDb(iMSessionEntity.sid)!!.imChatDao().updateReceipt(entiries)
                }
            }
        } catch (e: Exception) {

        }

    }

    fun updateSendInfo(
        sid: String?,
        imChatEntiry: IMChatEntiry?,
        sendstatus: Int
    ) {
        // Loads the stored row by the entity's mid and changes only its sendstatus before writing
        // it back.
        executor.execute {
            try {
                if (!TextUtils.isEmpty(sid) && imChatEntiry != null) {
                    val entiries = ChatDatabase.getDb(sid!!)!!.imChatDao().findChat(imChatEntiry.mid)
                    if (entiries != null) {
                        entiries.sendstatus = sendstatus
                        ChatDatabase.getDb(sid)!!.imChatDao().updateReceipt(entiries)
                    }
                }
            } catch (e: Exception) {

            }
        }

    }


    /**
     * Completion callback for updateImageNetUrl, invoked on the executor thread.
     */
    interface OnSaveListener {
        fun onFinish()
    }
}
