package com.evnevex.custom.data.api.request

import java.io.Serializable

/**
 * Every field is lateinit, including the ones marked optional, so reading any unset field throws
 * UninitializedPropertyAccessException. Java serialization also needs every list element to be
 * Serializable.
 */
class GroupChatRequest : Serializable {
    lateinit var autoMsgParam: String // 自动消息

    lateinit var botId: String // 机器人消息

    lateinit var groupAvatar: String // 群头像 选填

    lateinit var groupCategory: String // 群类型 必传 sc 小目的地

    lateinit var groupName: String // 群名称 必传

    lateinit var groupSource: String // 群来源 必传

    lateinit var groupType: String // 必传 群类型cg 目的地群

    lateinit var orderNo: String // 订单No 选填

    lateinit var professorId: String // 向导Id 选填

    lateinit var professorType: String // 向导类型 选填

    lateinit var providerId: String // 用户的机器人 选填

    lateinit var serviceCityIds: List<Any>// 群城市列表 选填

    lateinit var serviceCityNames: List<Any>// 群城市名称列表 选填

    lateinit var serviceCountryIds: List<Any>// 群国家列表 选填

    lateinit var serviceCountryNames: List<Any>// 群国家名称列表 选填

    lateinit var sourceGroupId: String // 来源群ID 选填

    lateinit var userId: String // 用户Id 必传

    lateinit var userIds: List<Any>// 群成员ID列表 选填
}
