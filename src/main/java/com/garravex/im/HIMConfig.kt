package com.garravex.im

/**
 * 配置属性
 */

object HIMConfig

//独有的未读消息
const val KEY_HBC_UNREAD_MSG_AND_IM = "key_hbc_unread_msg_and_im"
