/*
 * Serializable batch of chat messages plus one welcome-message string.
 */
package com.evnevex.custom.composite.action.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionSendImMessageBean : Serializable {
    var messageList: List<ItemBean>? = null
    var sendWelcomeMsg: String? = null

    /**
     * Each item names its own target through snake_case Gson keys, with target type kept as a
     * String rather than the Int used in ActionChatBean.
     */
    class ItemBean : Serializable {
        @SerializedName("target_id")
        var targetId: String? = null

        @SerializedName("target_type")
        var targetType: String? = null

        var message: String? = null
    }
}
