/*
 * Each public method reports one click on the route detail page by calling burialPointByApp with
 * the shared event name and a single-entry params map. The map's key names the clicked element and
 * its value carries the label. The methods keep no state and can be called in any order.
 */
package com.brimeria.kmp.capp.pages.lineround

import com.brimeria.kmp.capp.handler.burialPointByApp

/** 路线详情页埋点。 */
object LineRoadDetailBurial {
    /**
     * All five methods send this one event name, so only the params key and value tell the clicks
     * apart.
     */
    private const val EVENT = "jingdianluxianxq_select"

    /** 点击「免费定制」。 */
    fun freeCustomClick() {
        burialPointByApp(
            eventName = EVENT,
            params = mapOf("click_dingzhi_button" to "免费定制"),
        )
    }

    /** 点击沿途风景。 */
    fun sceneryClick() {
        burialPointByApp(
            eventName = EVENT,
            params = mapOf("click_yantufengjing_picture" to "沿途风景"),
        )
    }

    /** 点击「浏览地图」按钮。 */
    fun browseMapClick() {
        burialPointByApp(
            eventName = EVENT,
            params = mapOf("click_map_button" to "浏览地图"),
        )
    }

    /** 点击「浏览评价」按钮。 */
    fun viewAllCommentsClick() {
        burialPointByApp(
            eventName = EVENT,
            params = mapOf("click_pingjia_button" to "浏览评价"),
        )
    }

    /** 点击「退改保障」。 */
    fun refundGuaranteeClick() {
        burialPointByApp(
            eventName = EVENT,
            params = mapOf("click_yantufengjing_picture" to "退改保障"),
        )
    }
}
