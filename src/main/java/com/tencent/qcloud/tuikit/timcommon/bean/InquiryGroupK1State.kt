/*
 * Maps inquiry-group status codes to labeled constants, each optionally tied to a coarse
 * InquiryChatStateEnum. Lookups use a map keyed by code that is built once, and the string parser
 * feeds fromCode, so unknown or malformed input gives null.
 */
package com.tencent.qcloud.tuikit.timcommon.bean

enum class InquiryGroupK1State(
    val code: Int,
    val description: String?,
    val chatState: InquiryChatStateEnum?,
) {
    CUSTOMER_REPLIED(0, "旧链路客人已回复", null),
    WAIT_QUOTE(1, "待报价", InquiryChatStateEnum.WAIT_QUOTE),
    FORMING_PLAN(2, "已报价，形成完整方案中", InquiryChatStateEnum.FORMING_PLAN),
    MATCH_ENDED_WITHOUT_QUOTE(3, "撮合结束未报价", InquiryChatStateEnum.CLOSED),
    CUSTOMER_SELECTED_OTHER(4, "客人选择其他向导", InquiryChatStateEnum.CLOSED),
    PROVIDER_NO_TIME(5, "向导反馈没时间", InquiryChatStateEnum.CLOSED),
    PROVIDER_IGNORED(6, "向导忽略报价", InquiryChatStateEnum.CLOSED),
    PROVIDER_CANCELLED_QUOTE(7, "向导取消报价", InquiryChatStateEnum.CLOSED),
    MESSAGE_LIMIT_REACHED(8, "未选中前向导已达到连续消息上限", null),
    CUSTOMER_SELECTED_PROVIDER(9, "客人已选择当前向导，可正常沟通", InquiryChatStateEnum.SELECTED),
    PLAN_COMPLETED(10, "完整方案已形成，可限量沟通", InquiryChatStateEnum.LIMITED),
    CONTACT_INFORMATION_BLOCKED(11, "消息含私人联系方式或绕平台内容", null),
    MANUALLY_BLOCKED(12, "客人屏蔽或人工禁言", null),
    /**
     * No constant has code 13, so fromCode(13) returns null.
     */
    QUOTE_FAILED_CUSTOMER_LEFT(14, "报价失败，客人已离开", InquiryChatStateEnum.CLOSED),
    ;

    /**
     * True for the six constants mapped to CLOSED; constants with a null chatState give false.
     */
    val isClosed: Boolean
        get() = chatState == InquiryChatStateEnum.CLOSED

    companion object {
        private val STATES_BY_CODE = InquiryGroupK1State.values().associateBy { it.code }

        @JvmStatic
        fun fromCode(code: Int?): InquiryGroupK1State? = code?.let { STATES_BY_CODE[it] }

        @JvmStatic
        fun fromValue(value: String?): InquiryGroupK1State? = fromCode(value?.trim()?.toIntOrNull())
    }
}
