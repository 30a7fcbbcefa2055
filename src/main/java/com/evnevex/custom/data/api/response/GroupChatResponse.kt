/*
 * Carries one group chat's identifiers, name, avatar, timestamps and numeric type and status
 * codes.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Generated equals and hashCode use all twelve properties, none of them nullable.
 */
data class GroupChatResponse(
        val adminImId: String,
        val chatTime: String,
        val createTime: String,
        val groupAvatar: String,
        val groupCategory: Int,
        val groupId: String,
        val groupName: String,
        val groupSource: Int,
        val groupStatus: Int,
        val groupType: Int,
        val sourceGroupId: String,
        val timGroupId: String
): Serializable
