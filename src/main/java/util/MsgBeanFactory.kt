package util

import tk.syderia.zwebsocket.bean.req.ReqActionMsgBean
import tk.syderia.zwebsocket.bean.req.ReqMsgReceiptBean
import tk.syderia.zwebsocket.bean.req.ReqOfflineMsgBean
import tk.syderia.zwebsocket.bean.req.ReqSubmitEvaluationBean

/**
 * The action packets of the offline pull (sa=3), the receipts (sa=4) and the rating (sa=11).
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

  /**
   * The agent rating: score "1".."100", attitude "1"/"2", remarks.
   */
  @JvmStatic
  fun buildEvaluation(csid: String, mid: String?, score: String, attitude: String, remarks: String?): ReqActionMsgBean {
    val bean = ReqActionMsgBean()
    bean.setServerAction(ReqActionMsgBean.SA_SUBMIT_EVALUATION)
    bean.setExtra(ReqSubmitEvaluationBean(mid, csid, score, attitude, remarks))
    return bean
  }
}
