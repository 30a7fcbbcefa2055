package tk.syderia.zwebsocket.bean

import java.io.Serializable

/**
 * 消息extra对象，用于解析，所有用于解析的bean都必须继承此类
 */
open class MsgExtraBeanBase : Serializable
