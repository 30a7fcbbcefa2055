/*
 * Holds one system message record with all-nullable fields; only readStatus is mutable, and only
 * orderNo has a default.
 */
package com.garravex.im.data.bean

data class HSysMsgBean(
    var readStatus: Int?,
    val accountId: String?,
    val msgContent: String?,
    val msgType: Int?,
    val orderNo: String? ="",
    val createTime: String?,
    val accountType: Int?,
    val linkUrl: String?,
    val updateTime: String?,
    val id: Long?,
    val templateId: Long?,
    val title: String?
)
