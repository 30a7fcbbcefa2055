package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * 首页 移动端 礼包
 */
data class HomeGiftsResponse(
    val appShow: Int,
    val bakImgUrl: String,
    val buttonContent: String,
    val buttonUrl: String,
    val createBy: String,
    val createTime: String,
    val giftPackageId: String,
    val id: String,
    val keywordGroup: String,
    val keywordGroupDescription: String,
    val subtitleContent: String,
    val sysOrgCode: String,
    val titleContent: String,
    val updateBy: String,
    val updateTime: String,
    val validValue: Int
) : Serializable
