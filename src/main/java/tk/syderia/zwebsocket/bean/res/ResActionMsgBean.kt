/*
 * Carries the action code ca of an action message. It extends HchatMsgBeanBase with argument 2,
 * and its companion lists the known ca values.
 */
package tk.syderia.zwebsocket.bean.res

import kotlin.annotation.AnnotationRetention
import tk.syderia.zwebsocket.bean.HchatMsgBeanBase

/**
 * ca=1心跳
 *
 * ca=2登录验证
 *
 * ca=3系统离线消息
 *
 * ca=5连接状态推送
 *
 * ca=11备注添加
 */
class ResActionMsgBean : HchatMsgBeanBase(2) {
    /**
     * Stays 0 until set, and 0 matches none of the CA_ codes; codes 6 and 7 are not listed.
     */
    var ca = 0

    /**
     * Source retention drops this annotation at compile time, so it has no effect at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CaType

    companion object {
        //心跳
        const val CA_HEARTBEAT = 1

        //登录验证
        const val CA_FEEDBACK_LOGIN = 2

        //离线消息
        const val CA_OFFLINE_MSG = 3

        //回执
        const val CA_RECEIPT = 4

        //连接状态推送
        const val CA_CONNECTION_STATE = 5

        //删除消息
        const val CA_REMOVE_MSG = 8

        //替换消息
        const val CA_REPLACE_MSG = 9

        //切换标题栏
        const val CA_SWITCH_TITLE = 10

        //备注添加
        const val CA_ADD_REMARK = 11

        //系统通知信息
        const val CA_NOTIFICATION = 12
    }

}
