/*
 * Holds one group record as immutable, non-null values; being a data class, it gets value-based
 * equality, hashCode, toString and copy.
 */
package com.garravex.im.data.bean

data class HCustomerBean(
    val groupId: String,
    val groupName: String,
    val groupCategory: Int,
    val groupAvatar: String,
    val groupSource: Int,
    val groupStatus: Int,
    val groupType: Int,
    val orderNo: String,
    val sourceGroupId: String,
    val studioId: String,
    val studioName: String,
    val studioNo: String,
    val timGroupId: String,
    val userId: String
)
