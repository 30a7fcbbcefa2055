/*
 * Immutable pairing of a user id with that user's token.
 */
package com.evnevex.custom.data.bean

data class UserInfoBean(
    val userId: String,
    val userToken: String
)
