/*
 * Holds a csid and a private showBtn flag, read through isShow, which is true only when showBtn is
 * 1.
 */
package tk.syderia.zwebsocket.bean.res

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

/**
 * 显示评价弹窗
 */
class ResShowEvaluationBean : MsgExtraBeanBase() {
    var csid: String? = null

    private var showBtn = 0

    /**
     * 是否显示 （`1`显示， `0`不显示）
     */
    val isShow: Boolean
        get() = showBtn == 1
}
