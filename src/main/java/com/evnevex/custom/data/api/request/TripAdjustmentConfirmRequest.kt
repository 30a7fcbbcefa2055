package com.evnevex.custom.data.api.request

/**
 * 调整已确认确认信息
 */
data class TripAdjustmentConfirmRequest(
    /** 行程编号 */
    val executionNo: String,
)
