package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

//搜索页面
@Serializable
data class HRouterSearchPage(
    /**
     *发送选择结果通知key
     */
    val postNotificationKey: String? = null,

    /**
     * 页面标记类型
     */
    val markType: Int? = null,

    /**
     * 城市类型
     */
    val cityType: String? = null,

    //是否国内目的地
    val china: Boolean = false,

    //已选城市 id
    val selectedCityId: Int? = null
)
