/*
 * Holds a quote's service car details; the text fields default to empty strings and serviceCarId
 * to null.
 */
package com.garravex.im.data.bean

data class StudioQuoteServiceCarInfo(
    val carBrandName: String? = "",// 服务车品牌名称
    val carLicenceNo: String? = "",// 服务车牌照
    val carTypeName: String? = "",// 服务车类型名称
    val serviceCarId: String? = null
)
