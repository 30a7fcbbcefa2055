/*
 * Server action request. It is tagged PACKET_TYPE_ACTION, carries one SA_ code in sa through
 * setServerAction, and any payload goes in ex via setExtra.
 */
package tk.syderia.zwebsocket.bean.req

import androidx.annotation.IntDef
import tk.syderia.zwebsocket.bean.HchatMsgBeanBase

class ReqActionMsgBean : HchatMsgBeanBase(PACKET_TYPE_ACTION) {

    @IntDef(
            SA_HEARTBEAT,
            SA_CHECK_LOGIN,
            SA_OFFLINE_MSG,
            SA_RECEIPT,
            SA_CONNECTION_STATE,
            SA_SOURCE,
            SA_SERVICE,
            SA_RESEND_OPTIONLIST,
            SA_SUBMIT_EVALUATION,
            SA_SUBMIT_TRAVEL_INFO
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class SaType

    /**
     * sa stays null until setServerAction runs, and the setter accepts any Int, not only SA_
     * codes.
     */
    private var sa: Int? = null

    fun setServerAction(sa: Int) {
        this.sa = sa
    }

    companion object {
        const val SA_HEARTBEAT = 1 //心跳请求
        const val SA_CHECK_LOGIN = 2 //检查登陆
        const val SA_OFFLINE_MSG = 3 //离线消息拉取
        const val SA_RECEIPT = 4 //消息回执
        const val SA_CONNECTION_STATE = 5 //查询连接状态
        const val SA_SOURCE = 7 // 发送来源类型
        const val SA_SERVICE = 8 // 转人工受理
        const val SA_RESEND_OPTIONLIST = 9 //查询自定义选项话术列表
        const val SA_SUBMIT_EVALUATION = 11 //提交评分结果
        const val SA_SUBMIT_TRAVEL_INFO = 12 //提交用户的旅游信息
    }

}
