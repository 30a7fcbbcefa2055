package com.evnevex.custom.data.api

import com.evnevex.custom.data.api.request.TripAdjustmentConfirmRequest
import com.evnevex.custom.data.api.request.TripAdjustmentRejectRequest
import com.cyverix.devkit.net.RootBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 多方行程变更
 */
interface ITripChangeService {

    /**
     * User 确认
     */

    @POST("capp-api/trip-change/c/v1.0/unified/user/confirm")
    suspend fun confirmTripAdjustment(
        @Body bean: TripAdjustmentConfirmRequest
    ): RootBean<Boolean>

    /**
     * User 拒绝
     */

    @POST("capp-api/trip-change/c/v1.0/unified/user/reject")
    suspend fun rejectTripAdjustment(
        @Body bean: TripAdjustmentRejectRequest
    ): RootBean<Boolean>
}
