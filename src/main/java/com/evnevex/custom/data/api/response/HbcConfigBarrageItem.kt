/*
 * Describes one barrage configuration entry: keyword group, icon, style and extra data as raw
 * strings, plus audit and paging fields.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * All seventeen properties have non-null types.
 */
data class HbcConfigBarrageItem(
    val additionalData: String,
    val barrageId: Int,
    val createBy: String,
    val createTime: String,
    val destinationName: String,
    val iconUrl: String,
    val id: String,
    val keywordGroup: String,
    val keywordGroupDescription: String,
    val pageNo: Int,
    val pageSize: Int,
    val rangeType: String,
    val styleJson: String,
    val sysOrgCode: String,
    val updateBy: String,
    val updateTime: String,
    val validValue: Int
):Serializable
