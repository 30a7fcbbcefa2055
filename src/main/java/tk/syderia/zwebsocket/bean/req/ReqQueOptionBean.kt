/*
 * Extra carrying a single nullable optionId string.
 */
package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ReqQueOptionBean(var optionId:String?) : MsgExtraBeanBase()
