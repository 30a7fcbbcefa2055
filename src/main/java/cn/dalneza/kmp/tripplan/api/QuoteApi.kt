/*
 * Declares suspending quote calls that price a trip from travel parameters, list a user's coupons
 * and list a studio's car groups.
 */
package cn.dalneza.kmp.tripplan.api

import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.QuoteResponse
import cn.dalneza.kmp.tripplan.model.QuoteTravelParams
import cn.dalneza.kmp.tripplan.model.StudioCarGroup

/**
 * 报价相关接口。
 */
interface QuoteApi {
    suspend fun queryQuote(params: QuoteTravelParams): QuoteResponse
    suspend fun getUserCenterCouponList(userId: String): List<CouponVo>
    suspend fun getStudioCarGroupList(studioId: String): List<StudioCarGroup>
}
