/*
 * Holds one serializable price entry for the estimate tool: price turns priceChannel into whole
 * yuan, and isCrosstown tests for tourType 3.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * 估价工具价格实体
 */
class DailyRangeBean : Serializable {

    var tourType = 0                //  游玩类型 3:周边一日游（跨城）
    var tourTypeName: String? = null         // 类型名称
    var referencePlaces: String? = null      // 描述
    var containDistance = 0            //  包含里程
    var containTimes = 0               //  包含时长
    var priceChannel = 0                //  价格(分)

    // 获取价格(元)
    val price: Int
        get() {
            // Integer division truncates, so 12345 gives 123 and the remaining 45 is dropped.
            return priceChannel / 100
        }

    fun isCrosstown(): Boolean {
        return tourType == 3
    }

}
