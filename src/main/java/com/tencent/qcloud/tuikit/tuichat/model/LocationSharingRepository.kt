/*
 * Shares this user's live position with one group and tracks the other members who share theirs.
 * startShare clears the sharer table, starts listening for new IM messages and posts a start
 * message. Each later assignment to currentPoint posts an update, and cancelShare posts a stop and
 * tears everything down. Incoming sharing messages from groupId update the table by sender, fetch
 * each sender's member info once, and pass the whole table to receiveLocationListener. groupId
 * must be set before sharing, or nothing is sent.
 */
package com.tencent.qcloud.tuikit.tuichat.model

import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationSharingMessage
import com.tencent.qcloud.tuikit.tuichat.bean.CclxShareInfoBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

/** Told of the group's sharers whenever one of them starts, moves or stops. */
interface OnReceiveShareLocationListener {
    /**
     * The map passed in is the repository's own live table, which it keeps changing, not a copy.
     */
    fun onReceive(shareList: HashMap<String, CclxShareInfoBean>)
}

/**
 * Live location sharing in one group chat, over custom group messages (CclxLocationSharingMessage):
 * cclx_shareLocation_start, then cclx_shareLocation_update with each new position of this user, and
 * cclx_shareLocation_stop. Keeps the other sharers by user id with the time of their last message;
 * one who sent nothing for SHARE_TIMEOUT_MS counts as gone.
 */
object LocationSharingRepository {
    const val BUSINESS_START = "cclx_shareLocation_start"
    const val BUSINESS_UPDATE = "cclx_shareLocation_update"
    const val BUSINESS_STOP = "cclx_shareLocation_stop"
    /**
     * A sharer whose last message came 61 s ago fails containsUserOfShare, but stays in the map
     * until a stop message arrives.
     */
    const val SHARE_TIMEOUT_MS = 60_000L

    /** The group the chat's share action opened the sharing page for. */
    var groupId: String? = null
    var receiveLocationListener: OnReceiveShareLocationListener? = null
    /**
     * Non-null only between startShare and cancelShare. onGroupMessage relies on this to ignore
     * messages when this user is not sharing.
     */
    var shareListOfGroup: HashMap<String, CclxShareInfoBean>? = null
        private set
    private var sharing = false

    /** This user's position; while sharing, each new one goes to the group. */
    var currentPoint: LatLng? = null
        set(value) {
            field = value
            // An update goes out only while sharing and only for a non-null point. Because
            // cancelShare sets sharing to false before it resets the point to null, the reset
            // sends nothing.
            if (sharing && value != null) send(BUSINESS_UPDATE, value)
        }

    private val msgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            onGroupMessage(msg)
        }
    }

    fun startShare() {
        // A repeated call is ignored, so the listener is added only once and the table is not
        // cleared in the middle of a share.
        if (sharing) return
        sharing = true
        shareListOfGroup = HashMap()
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
        // The start message carries currentPoint if it is already known; when it is null, the
        // message carries no coordinates.
        send(BUSINESS_START, currentPoint)
    }

    fun cancelShare() {
        if (!sharing) return
        // The stop message goes out first, with the last known point. sharing must be false before
        // currentPoint is set to null below, or that assignment would send an update.
        send(BUSINESS_STOP, currentPoint)
        sharing = false
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
        shareListOfGroup = null
        currentPoint = null
    }

    fun containsUserOfShare(userId: String?): Boolean {
        val info = shareListOfGroup?.get(userId ?: return false) ?: return false
        // For example, a lastTime 30 000 ms ago gives true and one 60 001 ms ago gives false. A
        // null or unknown userId gives false.
        return System.currentTimeMillis() - info.lastTime <= SHARE_TIMEOUT_MS
    }

    private fun onGroupMessage(msg: V2TIMMessage) {
        val list = shareListOfGroup ?: return
        // Only custom messages from the shared group count; messages from other groups and
        // one-to-one messages are dropped.
        if (msg.groupID == null || msg.groupID != groupId || msg.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
        val json = String(msg.customElem.data)
        // Bad JSON or a missing businessID yields null, so the message is ignored instead of
        // throwing inside the SDK callback.
        val businessID = runCatching { JsonParser.parseString(json).asJsonObject.get("businessID")?.asString }.getOrNull()
        // Any id with this prefix that is not stop is treated as a position, so start and update
        // are handled alike.
        if (businessID == null || !businessID.startsWith("cclx_shareLocation_")) return
        val sender = msg.sender
        if (businessID == BUSINESS_STOP) {
            list.remove(sender)
        } else {
            // A sender's first message creates the entry; later messages overwrite its parsed
            // message and refresh lastTime.
            val info = list.getOrPut(sender) { CclxShareInfoBean() }
            info.messageInfo = Gson().fromJson(json, CclxLocationSharingMessage::class.java)
            info.lastTime = System.currentTimeMillis()
            // Member info is requested while senderInfo is still null, so a second message that
            // arrives before the reply triggers a second request.
            if (info.senderInfo == null) loadSender(sender, info)
        }
        receiveLocationListener?.onReceive(list)
    }

    private fun loadSender(userId: String, info: CclxShareInfoBean) {
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, listOf(userId),
            object : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
                override fun onSuccess(t: List<V2TIMGroupMemberFullInfo>) {
                    // An empty result leaves senderInfo null and skips the notification, so the
                    // sender's next message tries again.
                    info.senderInfo = t.firstOrNull() ?: return
                    // Notifies only while a table still exists; if cancelShare ran before the
                    // reply, nothing is reported.
                    shareListOfGroup?.let { receiveLocationListener?.onReceive(it) }
                }

                override fun onError(code: Int, desc: String?) {
                    TUIChatLog.e("LocationSharing", "member $userId: $desc")
                }
            })
    }

    private fun send(businessID: String, point: LatLng?) {
        // With no groupId nothing is sent, and nothing is logged.
        val group = groupId ?: return
        val body = CclxLocationSharingMessage().apply {
            this.businessID = businessID
            if (point != null) {
                latitude = point.latitude.toString()
                longitude = point.longitude.toString()
            }
        }
        // Gson writes the body, with latitude and longitude as strings; both are left unset when
        // the point is null.
        val message = V2TIMManager.getMessageManager().createCustomMessage(Gson().toJson(body).toByteArray())
        V2TIMManager.getMessageManager().sendMessage(message, null, group, 0, false, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(t: V2TIMMessage?) {}

                override fun onError(code: Int, desc: String?) {
                    TUIChatLog.e("LocationSharing", "$businessID failed: $code $desc")
                }
            })
    }
}
