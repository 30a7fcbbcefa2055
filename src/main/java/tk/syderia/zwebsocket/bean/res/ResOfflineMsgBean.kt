/*
 * Holds an offline-message batch with an inChat string and a list of HchatPacketMsgBean packets;
 * both default to null.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

/**
 * 离线消息 ca=3
 */
class ResOfflineMsgBean : MsgExtraBeanBase() {
    var inChat: String? = null
    var list: java.util.ArrayList<HchatPacketMsgBean>? = null
}
