/*
 * Holds a system notification payload with its content, sending time, message id and type, and the
 * sender's id, name, avatar and type.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

/**
 * ca=12：系统通知信息
 */
class ResNotificationBean : MsgExtraBeanBase() {

    var content: String? = null
    /**
     * 发送时间
     */
    var time: String? = null
    var fromId: String? = null
    var fromName: String? = null
    var fromAvatar: String? = null
    var fromType = 0
    var mid: String? = null
    /**
     * 消息类型
     */
    var type = 0
}
