/*
 * Image metadata extra in which every field is nullable and mutable.
 */
package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ReqImageBean(var w: Int?, var h: Int?, var u: String?, var lu: String?, var size: Long?, var md5: String?) : MsgExtraBeanBase()
