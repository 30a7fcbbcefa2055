/*
 * Holds one vehicle model record as plain values: city, icon, style JSON, price tag, ordering and
 * the create/update audit fields.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Also carries its own pageNo and pageSize; Serializable works because every property is a String
 * or Int.
 */
data class HomeCarBean(
    val additionalData: String,
    val annotation: String,
    val annotationStyle: String,
    val cityId: Int,
    val cityName: String,
    val createBy: String,
    val createTime: String,
    val iconUrl: String,
    val id: String,
    val keywordGroup: String,
    val keywordGroupDescription: String,
    val modelOrder: Int,
    val pageNo: Int,
    val pageSize: Int,
    val priceTag: Int,
    val styleJson: String,
    val sysOrgCode: String,
    val updateBy: String,
    val updateTime: String,
    val validValue: Int,
    val vehicleModel: String,
    val vehicleModelId: Int
): Serializable
