/*
 * Serializable request body for creating a travel demand: trip places, date, party size, contact
 * number and remarks, plus the studios to assign and the demand source. Numeric fields default to
 * 0 and assignCustomizers to an empty list, so an unset value is sent as zero or empty rather than
 * null.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.bean.StudioItemBean

import java.io.Serializable

class CreateTravelParams: Serializable {
    // 出发城市
    var startPlace: String? = null
    // 途经城市
    var passCityRemark: String? = null
    // 目的地城市id
    var destinationCityId: Int = 0
    // 游玩日期
    var tripDay: String? = null
    // 成人数
    var adultNum: Int = 0
    // 儿童数
    var childNum: Int = 0
    // 用户手机
    var mobile: String? = null
    // 手机区号
    var mobileAreaCode: String? = null
    // 出发时间
    var departureTime: String? = null
    // 备注
    var remark: String? = null
    // 分配工作室
    var assignCustomizers: ArrayList<StudioItemBean> = ArrayList<StudioItemBean>()
    // 出发地
    var startAddress: String? = null
    // 目的地
    var destinationPlace: String? = null

    // 用户id
    var userId: String? = null
    // 需求来源
    var demandSource: Int = 0
    // 用户昵称
    var userNickName: String? = null
    // 定制要求
    var needMemoEnums: List<Int>? = null
}
