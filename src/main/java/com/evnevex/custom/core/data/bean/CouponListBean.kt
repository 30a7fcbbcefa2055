/*
 * Serializable pair of coupon lists, available and unavailable, both nullable.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CouponListBean : Serializable {
    var list: List<CouponBean>? = null
    var unavailableList: List<CouponBean>? = null
}
