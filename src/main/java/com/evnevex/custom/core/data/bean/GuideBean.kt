/*
 * Holds one guide's or provider's profile as a Serializable bean with mutable fields, so it can be
 * filled field by field and passed around whole. Text fields start as null and numeric fields
 * start at 0. The only logic joins the service-type names into one display string.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class GuideBean: Serializable {
    var nickName: String? = null //昵称
    var gender: Int = 0 // 性别
    var photo: String? = null // 头像
    var countryName: String? = null //接单国家
    var countryId: Int = 0
    var cityId: Int = 0
    var cityName: String? = null
    var continentId: Int = 0
    var continentName: String? = null
    var mobile: String? = null
    var areaCode: String? = null
    var weixin: String? = null
    var businessName: String? = null
    var identityType: Int = 0
    var identityNo: String? = null // 证件号码
    var identityPic: String? = null // 证件照地址
    var identityHandPic: String? = null
    var identityCheckStatus: Int = 0
    var residenceYear: String? = null // 当前居住地居住的时间
    var residenceIdentity: String? = null
    var residenceYearNum: Int = 0
    var resume: String? = null
    var fundAccountId: String? = null
    var commentNum: Int = 0 //评论数
    var favorableRate: Int = 0 //好评率
    var highLightStr: String? = null //标签
    var starRating: Int = 0 //星级
    var serviceTypes: Array<String>? = null //服务类型
    var videoId: String? = null

    // 供应商：
    var providerName: String? = null
    var businessType: Int = 0
    var providerType: Int = 0
    var providerStatus: Int = 0
    var providerStatusName: String? = null
    var providerNo: String? = null
    var providerId: String? = null
    var providerPageUrl: String? = null //跳转H5的网址

    var serviceNum: Int = 0 //接单数量

    var createTime: String? = null
    var updateTime: String? = null
    var birthday: String? = null
    var identityValidDate: String? = null

    /**
     * Joins the service types with a middle dot, so ["a", "b"] gives "a·b". It returns null when
     * serviceTypes is null and an empty string when the array is empty.
     */
    fun getServiceTypesStr() : String? {
        return serviceTypes?.joinToString("·")
    }
}
