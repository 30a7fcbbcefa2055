/*
 * Carries one IMChatEntiry in data for a replace-message payload.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase
import tk.syderia.zwebsocket.data.entity.IMChatEntiry

class ResReplaceMsgBean : MsgExtraBeanBase() {
    var data: IMChatEntiry? = null
}
