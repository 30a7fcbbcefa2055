/*
 * Base for chat packets, where the constructor fixes the packet kind pt and ex holds extra data as
 * a JSON string that setExtra writes and getExtraBean parses on demand.
 */
package tk.syderia.zwebsocket.bean

import androidx.annotation.IntDef
import tk.syderia.zwebsocket.utils.JsonUtils
import java.io.Serializable
import java.lang.reflect.Type

abstract class HchatMsgBeanBase(@PacketType val pt: Int) : Serializable {

    @IntDef(PACKET_TYPE_DATA, PACKET_TYPE_ACTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PacketType

    var ex: String? = null
    var exObj: Any? = null
    var ts: Long = System.currentTimeMillis()//消息时间戳

    @Suppress("UNCHECKED_CAST")
    fun <T> getExtraBean(type: Type?): T? {
        ex?.let {
            // The parsed object is cached in exObj, so later calls return that cached object
            // whatever type they pass.
            if (exObj == null) exObj = JsonUtils.fromJson(it, type)
            return exObj as? T
        }
        return null
    }

    fun setExtra(msgExtraBean: MsgExtraBeanBase?) {
        msgExtraBean?.let { ex = JsonUtils.toJson(it) }
    }

    companion object {

        const val PACKET_TYPE_DATA = 1     //客户端之间通信包
        const val PACKET_TYPE_ACTION = 2   //服务器动作指令包

        const val MSG_TYPE_IDENTIFIER = "pt" //标识消息类型的参数名

    }
}
