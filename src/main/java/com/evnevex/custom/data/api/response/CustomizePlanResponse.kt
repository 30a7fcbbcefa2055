/*
 * Holds one group record as an immutable data class of eight non-null strings and four integer
 * codes; implementing Serializable lets it pass through Java object serialization.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class CustomizePlanResponse(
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
    val timGroupId: String,
    val updateTime: String
) : Serializable
