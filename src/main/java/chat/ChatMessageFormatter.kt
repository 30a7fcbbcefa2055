package chat

import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.data.entity.IMChatEntiry
import utils.StringUtils

/** The one-line preview of a customer-service chat message, as the conversation list shows it. */
object ChatMessageFormatter {

    @JvmStatic
    fun format(entity: IMChatEntiry?): String = when (entity?.dt) {
        null -> ""
        HchatPacketMsgBean.DT_TEXT, HchatPacketMsgBean.DT_SYS_HINT, HchatPacketMsgBean.DT_LOCAL_TIME,
        HchatPacketMsgBean.DT_SELF_OPTIONS_TEXT -> StringUtils.formatMessage(entity.ct)
        HchatPacketMsgBean.DT_IMAGE -> "[图片]"
        HchatPacketMsgBean.DT_INVITE_EVALUATION -> "[邀请评价]"
        else -> "[卡片]"
    }
}
