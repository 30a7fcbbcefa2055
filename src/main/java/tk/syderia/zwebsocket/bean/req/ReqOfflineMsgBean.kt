/*
 * Extra carrying one Long oid, the same type as the packet's oid.
 */
package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ReqOfflineMsgBean(var oid: Long) : MsgExtraBeanBase()
