/*
 * Each method reports one fixed analytics event through burialPointByApp, and some methods also
 * attach a map of string parameters built from their arguments.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import com.brimeria.kmp.capp.handler.burialPointByApp

// 旅行下单埋点
object TravelOrderBurial {

    /*** 自己规划·选择日期tab */
    fun dateTabClick() {
        burialPointByApp("ziJiGuiHua_riQi_click")
    }

    /*** 自己规划·添加一日 */
    fun addDayClick() {
        burialPointByApp("ziJiGuiHua_tianJiaYiRi")
    }

    /*** 自己规划·减少一日 */
    fun reduceDayClick(day: TripPlanDayReadModel, totalDays: Int) {
        // Only the day's first POI supplies the city; an empty poiList or a null city name is sent
        // as an empty string.
        val model = day.poiList.firstOrNull()
        val cityName = model?.poiRefCityName
        // The time joins localDate and dateTime with one space, and both day fields carry
        // totalDays, so they always match.
        burialPointByApp(
            "ziJiGuiHua_jianShaoYiRi",
            mapOf(
                "user_selected_city" to (cityName ?: ""),
                "user_selected_time" to "${day.localDate} ${day.dateTime}",
                "user_selected_day" to "$totalDays",
                "current_days" to "$totalDays",
            )
        )
    }

    /*** 提途·点击修改位置 */
    fun reorderWaypointClick() {
        burialPointByApp("tiTu_gaiBianWeiZhi")
    }

    /*** 点击下一步 */
    fun nextStepClick(
        entrySource: String,
        userSelectedType: String,
        userDayListJson: String,
        clickedClearAll: Boolean,
    ) {
        // userDayListJson is forwarded as already-serialized text, and clickedClearAll is encoded
        // as "1" or "0".
        burialPointByApp(
            "ziJiGuiHua_xiaYiBu",
            mapOf(
                "entry_source" to entrySource,
                "user_selected_type" to userSelectedType,
                "user_day_list" to userDayListJson,
                "user_click_qingchuquanbu" to if (clickedClearAll) "1" else "0",
            )
        )
    }

    /*** 点击返回键 */
    fun backClick(page: String, key: String = "back") {
        // key defaults to "back"; other keys share the same fanhui_click event, told apart by key.
        burialPointByApp(
            "fanhui_click",
            mapOf(
                "page" to page,
                "key" to key,
            )
        )
    }

}
