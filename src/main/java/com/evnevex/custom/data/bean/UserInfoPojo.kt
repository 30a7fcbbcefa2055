/*
 * Immutable user profile; every field except areaCode may be null.
 */
package com.evnevex.custom.data.bean

data class UserInfoPojo(
    val userId: String?,
    val userType: String?,
    val areaCode: String,
    val mobile: String?,
    val nickName: String?,
    val avatar: String?
)
