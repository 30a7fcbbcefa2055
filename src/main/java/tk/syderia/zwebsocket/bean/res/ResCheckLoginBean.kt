/*
 * Holds the login-check reply, exposes success as a boolean, and turns the reply into an
 * IMSessionEntity so the session can be saved.
 */
package tk.syderia.zwebsocket.bean.res

import com.google.gson.annotations.SerializedName

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase
import tk.syderia.zwebsocket.data.entity.IMSessionEntity

/**
 * 消息 登录验证
 */
class ResCheckLoginBean : MsgExtraBeanBase() {
    /**
     * 登录成功与否1:成功, 0:失败
     */
    var success = 0

    /**
     * 后台标记的会话ID
     */
    @SerializedName("sid")
    var sessionId: String? = null

    @SerializedName("oid")
    var oldId = 0
    val isSuccesed: Boolean
        get() = success == 1

    /**
     * 转实体
     * @return 用于保存session等信息
     */
    fun toEntity(): IMSessionEntity {
        val entity = IMSessionEntity()
        // The !! throws NullPointerException when sid was not set, so call this only on a reply
        // that carries sid.
        entity.sid = sessionId!!
        entity.oid = oldId.toLong()
        entity.to= "0"
        return entity
    }
}
