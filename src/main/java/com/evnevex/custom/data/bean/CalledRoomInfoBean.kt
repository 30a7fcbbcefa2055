/*
 * Holds a call's room fields, and only the checksum is non-null.
 */
package com.evnevex.custom.data.bean

data class CalledRoomInfoBean(
    val avRoomUid: Long?,
    val nickName: String?,
    val avRoomCName: String?,
    val avRoomCheckSum: String
)
