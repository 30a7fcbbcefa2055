/*
 * Holds a card made of a picture, four Text parts and a list of Action entries; Text and Action
 * are nested classes with short string fields.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ResUniversalCardBean : MsgExtraBeanBase() {
    var al: List<Action>? = null
    var cd: Text? = null
    var cs: Text? = null
    var ct: Text? = null
    var mt: Text? = null
    var pic: String? = null


    class Text {
        var t: String? = null
        var c: String? = null
    }

    class Action {
        var at: String? = null
        var tc: String? = null
        var ac: String? = null
    }
}
