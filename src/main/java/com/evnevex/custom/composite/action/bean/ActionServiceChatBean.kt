/*
 * Serializable holder of a group, an extra JSON string and an entrance that starts at
 * ENTRANCE_DEFAULT rather than null.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

import tk.syderia.zwebsocket.bean.req.HChatSourceBean

class ActionServiceChatBean : Serializable {
    var group: String? = null
    var extJson: String? = null
    var entrance: HChatSourceBean.HChatEntrance = HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT
}
