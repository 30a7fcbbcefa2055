package com.evnevex.im.custom.attachment

import com.evnevex.custom.core.utils.jar.JsonUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import java.io.Serializable

/**
 * A card message the app sends into a chat (order, product or demand card): its card type and the
 * card's fields as the server builds them.
 */
class DLAppCommonAttachment : Serializable, MsgAttachment {
    var type: Int = 0
    var data: Map<String, Any?>? = null

    override fun toJson(send: Boolean): String = JsonUtils.toJson(this).orEmpty()
}
