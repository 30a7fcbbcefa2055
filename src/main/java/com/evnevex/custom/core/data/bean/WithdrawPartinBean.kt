package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * orderNo and partinRewardUrl are marked required, and partinRewardDesc is optional.
 */
class WithdrawPartinBean: Serializable {
    var orderNo: String? = null //true	订单id
    var partinRewardUrl: String? = null //是	H5分销推广活动路由path
    var partinRewardDesc: String? = null //否	H5分销推广活动描述
}
