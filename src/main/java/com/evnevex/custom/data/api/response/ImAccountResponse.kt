/*
 * Holds IM account identifiers and tokens in a data class, so equals, hashCode, copy and toString
 * come from the constructor properties.
 */
package com.evnevex.custom.data.api.response

/**
 * Every parameter has a default, so it can be built with no arguments; only createTime and
 * updateTime are nullable, and dataStatus accepts any Number subtype.
 */
data class ImAccountResponse(var createTime: String? = null,
                             var customizerId: String = "",
                             var dataStatus: Number = 0,
                             var imAvatar: String = "",
                             var imId: String = "",
                             var imName: String = "",
                             var imToken: String = "",
                             var providerId: String = "",
                             var updateTime: String? = null,
                             var userId: String = "",
                             var timToken: String = "",
                             var refId: String = "",
                             var accountType: String = ""
)
