package com.evnevex.custom.data.api.request

/**
 * 调整已确认拒绝信息
 */
data class TripAdjustmentRejectRequest(
    /** 行程编号 */
    val executionNo: String,
    val userId: String?,
)
