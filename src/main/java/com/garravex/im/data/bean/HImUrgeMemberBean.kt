/*
 * Describes one group member by group and member identifiers, names, timestamps and integer status
 * codes, plus a selection flag.
 */
package com.garravex.im.data.bean

data class HImUrgeMemberBean(
    val createTime: String = "",
    val groupAvatar: String = "",
    val groupId: String = "",
    val groupName: String = "",
    val id: Int = 0,
    val identityType: Int = 0,
    val isTop: Int = 0,
    val memberId: String = "",
    val memberImId: String = "",
    val memberName: String = "",
    val memberRemark: String = "",
    val memberStatus: Int = 0,
    val memberType: Int = 0,
    val syncTim: Int = 0,
    val updateTime: String = "",
    var selected: Boolean = false
)
