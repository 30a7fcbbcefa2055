/*
 * Holds a titled list of OptionItemBean options plus a csSessionId; @JvmField exposes each one as
 * a plain Java field.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

/**
 * 选项列表
 */
class ResOptionListBean : MsgExtraBeanBase() {
    @JvmField
    var title: String? = null
    @JvmField
    var optionList: java.util.ArrayList<OptionItemBean>? = null
    @JvmField
    var csSessionId: String? = null
}
