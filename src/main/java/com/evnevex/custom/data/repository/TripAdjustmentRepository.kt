/*
 * Sends confirm and reject calls for a trip adjustment identified by its execution number. Each
 * call gets the service from Net.of and copies the response's status, message and data into a
 * TripAdjustmentApiResult. Errors from the call are not caught here and reach the caller.
 */
package com.evnevex.custom.data.repository

import com.evnevex.custom.data.api.ITripChangeService
import com.evnevex.custom.data.api.request.TripAdjustmentConfirmRequest
import com.evnevex.custom.data.api.request.TripAdjustmentRejectRequest
import com.cyverix.devkit.net.Net

class TripAdjustmentRepository {

    suspend fun confirm(executionNo: String): TripAdjustmentApiResult {
        val response = Net.of(ITripChangeService::class.java).confirmTripAdjustment(
            TripAdjustmentConfirmRequest(executionNo = executionNo)
        )
        return TripAdjustmentApiResult(response.status, response.message, response.data)
    }

    /**
     * userId may be null and is passed to the request unchanged.
     */
    suspend fun reject(executionNo: String, userId: String?): TripAdjustmentApiResult {
        val response = Net.of(ITripChangeService::class.java).rejectTripAdjustment(
            TripAdjustmentRejectRequest(executionNo, userId)
        )
        return TripAdjustmentApiResult(response.status, response.message, response.data)
    }
}
