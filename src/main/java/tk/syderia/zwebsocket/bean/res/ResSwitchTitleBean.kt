/*
 * Carries the new title for a switch-title message.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ResSwitchTitleBean : MsgExtraBeanBase() {
    /**
     * 屏幕需要显示的新标题
     */
    var title: String? = null
}
