/*
 * Holds the price of one car model as a serializable bean, with nested beans of the same type for
 * the legs of a transfer order (pickup and trans, go and back), plus additional items and per-day
 * rows. The getters derive from these fields: checks for which pair of legs is present, formatted
 * price text, the reconfirm check and a child-seat classification. The classification reads the
 * outer bean's additional items first and only then the pickup and trans legs.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.utils.jar.CommonUtils
import java.io.Serializable

/**
 * Instances nest: goCarPrice, backCarPrice, pickupCarPrice and transCarPrice each hold a full
 * CarPriceBean with its own additionalPrices and flags, so a leg is read from its own bean.
 */
class CarPriceBean : Serializable {

    /** 往返接送机：去程用车价格 */
    var goCarPrice: CarPriceBean? = null

    /** 往返接送机：回程用车价格 */
    var backCarPrice: CarPriceBean? = null

    /*接送机用车价格*/
    var pickupCarPrice: CarPriceBean? = null

    /*接送机用车价格*/
    var transCarPrice: CarPriceBean? = null

    /** 价格 */
    var priceChannel = 0

    // 多日游参考车型
    var referenceCarModels: String? = null

    var remainingAmount = 0

    /** 减免金额 */
    var reducedAmount = 0

    /** 标签描述 */
    var priceTagTitleList: List<String>? = null

    /** 标签描述列表 */
    var priceDescriptionList: List<List<CarPriceListBean.PriceDescBean>>? = null

    /** 附加项目 */
    var additionalPrices: List<AdditionalPrice>? = null

    /** 多日游每日用车 */
    var dailyCarIndexList: List<DailyCarBean>? = null

    /** 优惠券id */
    var couponId: String? = null

    /** 车型 id */
    var carModelId: String? = null

    /** 车型名称 */
    var carModelName: String? = null

    /** 车型图片列表 */
    var carPictures: List<String>? = null

    /** 标签名称 */
    var priceTagList: List<CarPriceListBean.PriceTagBean>? = null

    /** 最大载人 */
    var capOfPerson = 0

    /** 最大载行李 */
    var capOfLuggage = 0

    /** 加急标记 */
    var urgentFlag: String? = null

    /** 0 不需要二次确认  1 需要二次确认 */
    var reconfirmFlag: Int? = null

    /** 二次确认提醒语 */
    var reconfirmTip: String? = null

    var isSelected = false

    var serviceTime = 0
    var serviceDistance = 0

    // 过期时间
    var expiredTime: String? = null

    /**
     * 一次性接送机：去程二次确认标记      0 不需要二次确认  1 需要二次确认
     */
    var pickupReconfirmFlag = 0

    /**
     * 一次性接送机：去程二次确认文案
     */
    var pickupReconfirmTip: String? = null

    /**
     * 一次性接送机：回程二次确认标记      0 不需要二次确认  1 需要二次确认
     */
    var transReconfirmFlag = 0

    /**
     * 一次性接送机：回程二次确认文案
     */
    var transReconfirmTip: String? = null

    /**
     * 往返接送机：去程二次确认标记      0 不需要二次确认  1 需要二次确认
     */
    var goReconfirmFlag = 0

    /**
     * 往返接送机：去程二次确认文案
     */
    var goReconfirmTip: String? = null

    /**
     * 往返接送机：回程二次确认标记      0 不需要二次确认  1 需要二次确认
     */
    var backReconfirmFlag = 0

    /**
     * 往返接送机：回程二次确认文案
     */
    var backReconfirmTip: String? = null

    //往返接送机：去程二次确认文字说明
    var goReconfirmDetail: String? = null

    //往返接送机：回程二次确认文字说明
    var backReconfirmDetail: String? = null

    //一次性接送机：去程二次确认文字说明
    var pickupReconfirmDetail: String? = null

    //一次性接送机：回程二次确认文字说明
    var transReconfirmDetail: String? = null

    /**
     * 是否单次接送
     * @return true : 是
     */
    val isTransfer: Boolean
        get() = pickupCarPrice != null && transCarPrice != null

    /**
     * 是否往返接送
     * @return true : 是
     */
    val isSingleArriveAndDepart: Boolean
        get() = goCarPrice != null && backCarPrice != null

    /**
     * Passes the int priceChannel to CommonUtils.desplayPrice for display text; the conversion
     * rule lives there.
     */
    val priceChannelOfDesplay: String
        get() = CommonUtils.desplayPrice(priceChannel)

    /**
     * False for both a null list and an empty list; true once at least one AdditionalPrice is
     * present.
     */
    val isHaveAdditionalPrices: Boolean
        get() = additionalPrices != null && !additionalPrices!!.isEmpty()

    /**
     * 是否需要二次确认
     * @return true : 是
     */
    val isReconfirm: Boolean
        get() = reconfirmFlag != null && reconfirmFlag == 1

    /** 附加项目价格对象 */
    class AdditionalPrice : Serializable {
        /** 附加项目类型，1-儿童座椅  */
        var additionalType = 0

        /** 价格 */
        var priceChannelAdditional = 0

        /** 附加项目类型名称  */
        var additionalTypeName: String? = null

        /** 附加项目类型描述  */
        var additionalTypeDesc: String? = null

        /** 附加项目类型名称（新）  */
        var additionalTypeNameExt: String? = null

        /** 附加项目类型描述（新）  */
        var additionalTypeDescExt: String? = null

        /** 选中状态 */
        var isSelected = false

        /**
         * Same formatting as priceChannelOfDesplay, applied to priceChannelAdditional.
         */
        val desplayPrice: String
            get() = CommonUtils.desplayPrice(priceChannelAdditional)

        /**
         * Only exactly zero counts as free; any other value, including a negative one, gives
         * false.
         */
        val isFreePrice: Boolean
            get() = priceChannelAdditional == 0

        /**
         * An explicit serialVersionUID keeps Java serialization from computing one from the class
         * shape, so stored AdditionalPrice data stays readable across compatible changes.
         */
        companion object {

            /** 序列化版本号  */
            private const val serialVersionUID = 755853460252467086L
        }
    }

    /** 多日游每日用车  */
    class DailyCarBean : Serializable {
        var index = 0
        var serviceDistance = 0
        var serviceTimes = 0
        var priceMarket = 0
        var priceChannel = 0
        var tourType = 0
    }

    /**
     * Result of getContainChildSeatType, naming which of the two legs carries a child-seat item.
     */
    enum class ContainChildSeatType {
        ALL,    //都含儿童座椅
        FIRST,  //第一次含儿童座椅
        SECOND, //第二次含儿童座椅
        NOT_CONTAIN //不含儿童座椅
    }

    /**
     * 单次接送时，去程与回程是否含儿童座椅
     */
    fun getContainChildSeatType(serviceType: Int): ContainChildSeatType {
        // Gate for the whole check: serviceType must be 1122, both pickupCarPrice and
        // transCarPrice must be set, and this outer bean's own additionalPrices must hold a type-1
        // item; if any part fails, both legs below are taken as false.
        val costContainSeatFirst = serviceType == 1122
                && isTransfer
                && isContainSeatAdditionalPrices

        // The !! is reached only when the gate holds, and the gate includes isTransfer, so
        // pickupCarPrice and transCarPrice are non-null here.
        var containSeatFirst = if (costContainSeatFirst)
            pickupCarPrice!!.isContainSeatAdditionalPrices else false
        val containSeatSecond = if (costContainSeatFirst)
            transCarPrice!!.isContainSeatAdditionalPrices else false

        // Example: with serviceType 1122, where the outer and pickup lists contain type 1 but the
        // trans list does not, containSeatFirst is true and containSeatSecond is false, so FIRST
        // is returned; with any other serviceType the gate fails and NOT_CONTAIN comes back.
        return if (containSeatFirst && containSeatSecond) {
            ContainChildSeatType.ALL //都含儿童座椅(去儿童座椅与回儿童座椅)
        } else if (containSeatFirst) {
            ContainChildSeatType.FIRST //去程含儿童座椅
        } else if (containSeatSecond) {
            ContainChildSeatType.SECOND //回程含儿童座椅
        } else {
            ContainChildSeatType.NOT_CONTAIN //全不含
        }
    }


    /**
     * Linear scan of this bean's own additionalPrices that stops at the first additionalType of 1;
     * null and empty lists give false, and duplicates change nothing.
     */
    private val isContainSeatAdditionalPrices: Boolean
        private get() {
            if (additionalPrices == null) {
                return false
            }
            for (additionalPrice in additionalPrices!!) {
                if (additionalPrice.additionalType == 1) {
                    return true
                }
            }

            return false
        }
}
