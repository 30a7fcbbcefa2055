/*
 * Holds a message receipt with a message id mid and an oid number.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

/**
 * 消息回执
 *
 */
class ResMsgReceiptBean : MsgExtraBeanBase() {
    var mid: String? = null
    var oid = 0
}
