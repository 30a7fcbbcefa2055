/*
 * Client-to-client data packet. The constructor tags it PACKET_TYPE_DATA, and dt picks which DT_
 * content kind ct carries; the DataType annotation lets lint check only source-level assignments.
 */
package tk.syderia.zwebsocket.bean

import androidx.annotation.IntDef

class HchatPacketMsgBean : HchatMsgBeanBase(PACKET_TYPE_DATA) {

    /**
     * Keep this list in step with the DT_ constants, because a code missing here draws a lint
     * warning wherever it is assigned to dt.
     */
    @IntDef(DT_SYS_HINT, DT_TEXT, DT_IMAGE, DT_SELF_OPTIONS_TEXT,
            DT_POI_CARD, DT_PICKUP_AND_TRANSFER_CHARTERED_CARD, DT_CUSTOMIZED_TOUR_CARD, DT_POA_CARD,
            DT_INVITE_EVALUATION, DT_LOCAL_TIME)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DataType

    var mid: String? = null  //消息ID
    var from: String? = null  //来源ID
    var to: String? = null  //目标ID
    var sid: String? = null  //会话消息id
    /**
     * dt starts at 0, which matches no DT_ constant.
     */
    @DataType
    var dt = 0
    var ct: String? = null  //内容
    var oid: Long = 0  //消息id

    companion object {
        const val DT_SYS_HINT = 1 //系统提示消息文本
        const val DT_TEXT = 2 //文本消息
        const val DT_IMAGE = 3 //图片消息
        const val DT_SELF_OPTIONS_TEXT = 13 //自定义选项文本消息（通用）
        const val DT_POI_CARD = 20 //常规POI卡片（非包车）
        const val DT_PICKUP_AND_TRANSFER_CHARTERED_CARD = 19 //接送机联运地包车卡片
        const val DT_POA_CARD = 21 //站站玩可以接送的POA点
        const val DT_CUSTOMIZED_TOUR_CARD = 22
        const val DT_INVITE_EVALUATION = 23 //邀请评价


        const val DT_LOCAL_TIME = 100 //本地时间提示文本
    }
}
