/*
 * Decodes a coupon list reply; both fields may be absent and fall back to null, and userId is read
 * through FlexibleStringSerializer.
 */
package cn.dalneza.kmp.tripplan.model

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

@Serializable
data class UserCouponListResponse(
    val list: List<CouponVo>? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val userId: String? = null
)
