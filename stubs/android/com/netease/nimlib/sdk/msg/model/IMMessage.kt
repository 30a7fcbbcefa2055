// Stand-in for the NetEase NIM SDK's message (com.netease.nimlib.sdk.msg.model.IMMessage); see NIMClient.
package com.netease.nimlib.sdk.msg.model

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.util.UUID

/**
 * A concrete class here, while the SDK's IMMessage is an interface.
 */
class IMMessage internal constructor(
    val sessionId: String?,
    val sessionType: SessionTypeEnum?,
    val msgType: MsgTypeEnum,
) : java.io.Serializable {
    val uuid: String = UUID.randomUUID().toString()
    var fromAccount: String? = null
    var content: String? = null
    var attachment: MsgAttachment? = null
    var status: MsgStatusEnum = MsgStatusEnum.sending
    var config: CustomMessageConfig? = null
    var time: Long = System.currentTimeMillis()
}
