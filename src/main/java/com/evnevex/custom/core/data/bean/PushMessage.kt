/*
 * Message parsed from a push's action JSON, holding the event, ids, content type and text.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class PushMessage : Serializable {
    var event: String? = null
    var oid: String? = null
    var tid: String? = null
    var content_type: String? = null
    var contentText: String? = null

    /**
     * Content-type values that content_type can be compared against to tell order prompts from
     * order pushes.
     */
    companion object {
        /**
         * 消息提醒
         */
        const val PUSH_CONTENT_TYPE_PROMPT = "hbc_order_prompt"
        /**
         * 消息通知
         */
        const val PUSH_CONTENT_TYPE_PUSH = "hbc_order_push"
    }
}
