/*
 * Serializable chat parameters whose snake_case JSON keys map to camelCase fields through Gson
 * annotations.
 */
package com.evnevex.custom.composite.action.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionChatBean : Serializable {
    @SerializedName("target_id")
    var targetId: String? = null

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("target_type")
    var targetType = 0

    var message: String? = null

    var sendWelcomeMsg: String? = null

}
