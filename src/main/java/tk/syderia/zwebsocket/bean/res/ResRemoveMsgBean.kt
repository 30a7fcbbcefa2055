package tk.syderia.zwebsocket.bean.res

/**
 * 删除消息
 */
class ResRemoveMsgBean {
    /**
     * 需要移除的消息ID列表
     */
    var mids: java.util.ArrayList<String>? = null
}
