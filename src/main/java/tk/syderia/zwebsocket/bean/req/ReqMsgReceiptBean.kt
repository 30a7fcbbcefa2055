/*
 * Receipt extra naming one message by its non-null mid.
 */
package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ReqMsgReceiptBean(var mid: String) : MsgExtraBeanBase()
