package com.evnevex.custom.core.data.bean

import java.io.Serializable
import java.util.Date

class ChooseDateBean : Serializable {
    var isToday = false
    var dayNums = 0//星期一(0)----星期天(6)

    var startDate: Date? = null// 起始日期 有可能是今天 服务时间段
    var endDate: Date? = null// 结束日期

    /**
     * The Date fields and their display strings are set separately, and nothing here keeps them in
     * step.
     */
    var serviceDate: Date? = null// 服务日期

    var showStartDateStr: String? = null// 显示---起始日期 有可能是今天 服务时间段
    var showEndDateStr: String? = null// 显示---结束日期

    var serviceDateStr: String? = null// 服务日期
    var type = 0// -2 标题 日期顺延开始, -1标题 日期顺延结束, 0:闲置 -1:隐藏中间时间段(占位)，1:选择服务日期 2：开始日期 3:结束日期
    var orderType: Int = 0
    var serverTime:String? = null
}
