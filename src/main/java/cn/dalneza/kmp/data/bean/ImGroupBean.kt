/*
 * Holds one chat group's record as a serializable data class, keeping its times and ids as strings
 * and its category, source, status and type as integers.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so kotlinx.serialization treats each key as
 * optional and decodes a missing one to null.
 */
@Serializable
data class ImGroupBean(
    val adminImId: String? = null,
    val chatTime: String? = null, // 群最后的说话时间
    val createTime: String? = null,
    val customizerId: String? = null,
    val groupAvatar: String? = null, // 头像
    val groupCategory: Int? = null, // 群分类
    val groupId: String? = null, // id
    val groupName: String? = null, // 群名
    val groupSource: Int? = null,// 群来源
    val groupStatus: Int? = null, // 群状态
    val groupType: Int? = null, // 群类型
    val orderNo: String? = null, // 订单号
    val sourceGroupId: String? = null, // 来源群id
    val studioId: String? = null, // 工作室id
    val studioName: String? = null, // 工作室姓名
    val studioNo: String? = null, // 工作室编号
    val timGroupId: String? = null, // 腾讯群id
    val updateTime: String? = null,
    val userId: String? = null,
)
