@file:JvmName("TravelOrderBurialKt")

package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.CarTypeOptions
import cn.dalneza.kmp.tripplan.model.TripPlan

// 行程中各日用车类型名称，去重后以 "/" 连接
internal fun tripOrderTypeNames(trip: TripPlan): String = trip.days.mapNotNull { vo ->
    CarTypeOptions.full.firstOrNull { it.value == vo.carType }?.name
}.distinct().joinToString("/")
