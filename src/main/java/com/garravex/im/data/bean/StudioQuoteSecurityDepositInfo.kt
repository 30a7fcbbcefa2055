/*
 * Holds a studio's security deposit details for a quote; every field is nullable and defaults to
 * null.
 */
package com.garravex.im.data.bean

data class StudioQuoteSecurityDepositInfo(
    val isTwoWayGuarantee: Int? = null,// 是否双向保证金1是0否
    val securityDeposit: Int? = null,// 保证金总额（元）
    val studioBalance: Int? = null,// 可用余额（元）
    val studioId: String? = null,  // 工作室ID
    val studioName: String? = null// 工作室名称
)
