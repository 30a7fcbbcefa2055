/*
 * Carries the car options returned for one query: a state flag with a reason when no cars are
 * offered, groups of CarPriceBean entries, and tag and price-description data whose nested types
 * CarPriceBean also uses. isCarsEmpty combines the flag with the group list.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CarPriceListBean : Serializable {

    // 1.有车
    var noneCarsState = 1
    var noneCarsReason: String? = null


    /** 车型分组  */
    var carPriceInfoList: List<CarPriceGroupBean>? = null

    /** 标签描述  */
    var priceTagTitleList: List<String>? = null

    /** 标签说明  */
    var priceTagList: List<PriceTagBean>? = null

    /** 价格描述列表  */
    var priceDescriptionList: List<List<PriceDescBean>>? = null

    /**
     * True when the state is not 1, or when the groups are null or empty. Example: state 1 with an
     * empty list gives true, and so does state 0 with three groups.
     */
    val isCarsEmpty: Boolean
        get() = noneCarsState != 1 || carPriceInfoList == null || carPriceInfoList!!.isEmpty()


    /** 车型分组  */
    class CarPriceGroupBean : Serializable {

        // Selection state is kept on the bean itself, so it is serialized along with the data.
        var isSelected = false

        /** 分组首位索引  */
        var firstIndex: Int = 0
        var seatNum: Int = 0
        var carTypeDesc: String? = null

        /** 基础推荐价  */
        var basePrice: Int = 0

        /** 具体车型与价格  */
        var carPrices: List<CarPriceBean>? = null

    }

    /** 标签说明  */
    class PriceTagBean : Serializable {

        var tagName: String? = null
        /** 标签种类  */
        var tagType: Int = 0
        var tagDetail: String? = null
    }

    /** 价格描述  */
    class PriceDescBean : Serializable {

        var priceDescType: Int = 0
        var priceDescTypeName: String? = null
        var priceDescFeeName: String? = null
        var priceDescFee: String? = null
        var priceDescUnit: String? = null
        var priceDescDetail: List<String>? = null
    }
}
