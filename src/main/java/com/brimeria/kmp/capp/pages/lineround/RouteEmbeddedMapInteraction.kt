/*
 * One shared slot holds the latest marker callback; each bind replaces the previous one, and a
 * click before any bind does nothing.
 */
package com.brimeria.kmp.capp.pages.lineround

/** 保存地图 POI 图钉的点击回调，点击时通知已绑定的回调。 */
object RouteEmbeddedMapInteraction {
    private var markerClickHandler: (() -> Unit)? = null

    fun bindMarkerClick(onClick: () -> Unit) {
        markerClickHandler = onClick
    }

    fun notifyMarkerClicked() {
        markerClickHandler?.invoke()
    }
}
