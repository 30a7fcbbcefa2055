/*
 * Holds a push notification's text and metadata. The action string carries a JSON message, which
 * action2 parses into a PushMessage on first read and then reuses.
 */
package com.evnevex.custom.core.data.bean

import com.google.gson.annotations.SerializedName
import com.evnevex.custom.core.utils.jar.JsonUtils
import java.io.Serializable

class PushBean : Serializable {
    var title: String? = null
    var contentText: String? = null
    private var pushMessage: PushMessage? = null
    var action: String? = null
    var pushId: String? = null
    var source: String? = null
    @SerializedName("content_type")
    var contentType: String? = null
    var pushGateway: String? = null

    // 懒解析 action 中的 JSON 消息体
    val action2: PushMessage?
        get() {
            // Parsing runs only while nothing is cached. A null parse result is retried on the
            // next read, and changing action after a successful parse leaves the old message in
            // place.
            if (pushMessage == null) {
                pushMessage = JsonUtils.fromJson(action, PushMessage::class.java)
            }
            return pushMessage
        }
}
