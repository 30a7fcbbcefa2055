/*
 * Asks the store to add a day, shows a toast with the error message on any failure, and then
 * always clears the loading flag.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.runtime.MutableState

import cn.dalneza.kmp.base.widget.HToast

internal suspend fun addDayAndReport(
    model: TravelOrderViewModel?,
    addDayLoading: MutableState<Boolean>,
) {
    runCatching {
        model?.store?.actions?.addDay()
    }.onFailure { throwable ->
        HToast.show(throwable.message ?: "添加天数失败")
    }
    addDayLoading.value = false
}
