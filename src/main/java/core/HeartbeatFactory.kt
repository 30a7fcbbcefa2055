/*
 * Builds the keep-alive request: a new ReqActionMsgBean with only the heartbeat server action set.
 */
package core

import tk.syderia.zwebsocket.bean.req.ReqActionMsgBean

/**
 * The keep-alive packet {pt:2, sa:1}.
 */
object HeartbeatFactory {
  @JvmStatic
  fun create(): ReqActionMsgBean {
    val bean = ReqActionMsgBean()
    bean.setServerAction(ReqActionMsgBean.SA_HEARTBEAT)
    return bean
  }
}
