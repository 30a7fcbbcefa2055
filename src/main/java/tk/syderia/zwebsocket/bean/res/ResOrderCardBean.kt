/*
 * Holds an order card's text fields: icon, title, two subtitles, a button label and an ac string.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ResOrderCardBean : MsgExtraBeanBase() {
    var icon: String? = null
    var title: String? = null
    var subTitle: String? = null
    var subTitle2: String? = null
    var btnTxt: String? = null
    var ac: String? = null
}
