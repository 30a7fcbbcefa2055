package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CouponVo

/**
 * 报价阶段衍生数据封装。
 *
 * 将 QuoteState 中的计算属性集中封装，
 * 每次访问都直接读取当前 state。
 */
class QuoteGetters internal constructor(private val state: QuoteState) {

    // ==================== 直通 leaf ====================

    /** 报价车型分组 */
    val responseQuoteList: List<CarPriceList> get() = state.responseQuoteList

    // ==================== 车辆选择 ====================

    /** 当前已选中车辆 */
    val selectedCar: CarPriceItem? get() = state.selectedCar

    /** 当前所有已选车辆 */
    val selectedCarList: List<CarPriceItem> get() = state.selectedCarList

    /** 已选车辆总价 */
    val selectedCarPriceTotal: Long get() = state.selectedCarPriceTotal

    /** 可选最大车辆数量 */
    val maxSelectableCarCount: Int get() = state.maxSelectableCarCount

    // ==================== 优惠券 ====================

    /** 全量用户优惠券 */
    val allUserCoupons: List<CouponVo> get() = state.allUserCoupons

    /** 用户优惠券 */
    val userCoupons: List<CouponVo> get() = state.userCoupons

    /** 最优优惠券；无可用券返回 null */
    val bestCoupon: CouponVo? get() = state.bestCoupon

    // ==================== 工具 ====================

    /**
     * 判断指定车型当前是否被用户勾选。
     */
    fun isCarSelected(car: CarPriceItem): Boolean = state.isCarSelected(car)
}
