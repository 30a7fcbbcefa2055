/*
 * Source info sent as a message extra. The constructor maps nullable enums to their string codes,
 * and getEnum turns a numeric group type into an enum.
 */
package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class HChatSourceBean(entrance: HChatEntrance?, groupType: HChatGroupType?, extJson: String?) : MsgExtraBeanBase() {

    /**
     * Falls back to an empty string when the entrance argument is null, which is the same code as
     * ENTRANCE_DEFAULT.
     */
    var entrance: String = ""

    /**
     * When the groupType argument is null this stays unset, and reading it throws
     * UninitializedPropertyAccessException; extJson behaves the same way.
     */
    lateinit var groupType: String

    lateinit var extJson: String

    init {
        entrance?.let { this.entrance = it.code }
        groupType?.let { this.groupType = it.type }
        extJson?.let { this.extJson = it }
    }

    enum class HChatEntrance(var code: String, var desc: String) {
        ENTRANCE_DEFAULT("", "默认来源"),
        ENTRANCE_CUSTOMER_HOME("a", "定制游-首页找当地人聊一聊"),
        SERVICE_CHARTERED_PAY_PIRE("b", "定制游-方案支付列表"),
        SERVICE_CHARTERED_CAR_DAYS("c", "首页-中文包车-包多天车"),
        ENTRANCE_CUSTOMER_PAY_EXPIRE("e", "定制游-方案支付过期"),
        ENTRANCE_CUSTOMER_SUBMIT("f", "行程方案已提交-不想等到联系客服"),
    }

    enum class HChatGroupType(var type: String, var desc: String) {
        GROUP_TYPE_PRE("1", "售前"),
        GROUP_TYPE_AFTER("2", "售后"),
        GROUP_TYPE_CUSTOM("3", "定制师"),
        GROUP_TYPE_CUSTOM2("4", "包车定制师")
        ;

        companion object {
            @JvmStatic
            fun getEnum(groupType: Int): HChatGroupType {
                var type: HChatGroupType
                when (groupType) {
                    1 -> type = GROUP_TYPE_PRE
                    2 -> type = GROUP_TYPE_AFTER
                    3 -> type = GROUP_TYPE_CUSTOM
                    4 -> type = GROUP_TYPE_CUSTOM2
                    else -> {
                        type = GROUP_TYPE_PRE
                    }
                }
                return type
            }
        }

    }

}
