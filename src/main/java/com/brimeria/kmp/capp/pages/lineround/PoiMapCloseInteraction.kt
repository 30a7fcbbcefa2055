/*
 * One shared slot holds a single close callback; each bind replaces it, and binding null turns
 * clicks into no-ops.
 */
package com.brimeria.kmp.capp.pages.lineround

/** 保存地图关闭按钮的点击回调，点击时通知已绑定的回调。 */
object PoiMapCloseInteraction {
    private var closeHandler: (() -> Unit)? = null

    fun bindClose(onClose: (() -> Unit)?) {
        closeHandler = onClose
    }

    fun notifyCloseClicked() {
        closeHandler?.invoke()
    }
}
