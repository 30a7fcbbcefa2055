package util

import tk.syderia.zwebsocket.bean.req.ReqActionMsgBean
import tk.syderia.zwebsocket.bean.req.ReqMsgReceiptBean
import tk.syderia.zwebsocket.bean.req.ReqOfflineMsgBean

/**
 * The action packets of the offline pull (sa=3) and of the receipts (sa=4).
 */
object MsgBeanFactory {
  /**
   * Asks for the messages after the local last oid.
   */
  @JvmStatic
  fun ofOid(oid: Long): ReqActionMsgBean {
    val bean = ReqActionMsgBean()
    bean.setServerAction(ReqActionMsgBean.SA_OFFLINE_MSG)
    bean.setExtra(ReqOfflineMsgBean(oid))
    return bean
  }

  /**
   * Acknowledges one mid or several, comma-joined.
   */
  @JvmStatic
  fun ofMids(mids: String): ReqActionMsgBean {
    val bean = ReqActionMsgBean()
    bean.setServerAction(ReqActionMsgBean.SA_RECEIPT)
    bean.setExtra(ReqMsgReceiptBean(mids))
    return bean
  }
}
