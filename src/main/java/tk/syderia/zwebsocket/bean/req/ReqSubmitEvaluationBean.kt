package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

/**
 * 提交客服评价
 */
class ReqSubmitEvaluationBean(
    private val mid: String?,
    private val csid: String,
    private val evaluation: String?,
    private val evaluateResolved: String?,
    private val remarks: String?
) :
    MsgExtraBeanBase()
