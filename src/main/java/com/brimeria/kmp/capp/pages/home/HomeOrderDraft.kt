package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.CityBean
import kotlinx.serialization.Serializable

// 首页预约草稿：目的地、日期和出发时间。
@Serializable
data class HomeOrderDraft(
    val destination: CityBean? = null,
    val dateSelection: HomeDateSelection = HomeDateSelection(),
    val startTime: String = DEFAULT_HOME_START_TIME
)
