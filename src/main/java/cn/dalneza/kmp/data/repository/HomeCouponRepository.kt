package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.data.bean.HbcConfigOperationGiftBean
import cn.dalneza.kmp.data.bean.HomeCouponBagDetailBean
import cn.dalneza.kmp.tripplan.model.CouponVo

/**
 * 首页优惠券数据仓库接口。
 */
interface HomeCouponRepository {

    /** 查询用户优惠券列表。 */
    suspend fun getUserCoupons(userId: String): List<CouponVo>

    /** 查询配置组运营礼品包。 */
    suspend fun getOperationGift(keywordGroup: String): HbcConfigOperationGiftBean

    /**
     * 查询订单数量，用于判断是否新用户。
     */
    suspend fun getUserOrderCount(userId: String): Int

    /**
     * 查询优惠券礼品包详情。
     */
    suspend fun getCouponBagDetail(bagBatchNo: String): HomeCouponBagDetailBean?

    /**
     * 检查用户是否已领取过该优惠券礼包。
     * @param userId 用户 ID
     * @param bagBatchNo 礼包批次号
     * @return true 表示已领取过
     */
    suspend fun isCouponBagClaimed(userId: String, bagBatchNo: String): Boolean

    /**
     * 领取优惠券包。
     *
     * @param userId 用户 ID
     * @param bagBatchNo 礼包批次号
     */
    suspend fun claimCouponBag(userId: String, bagBatchNo: String): Boolean
}
