/*
 * Holds one serializable online customer-service message, with the sender's name, type code, type
 * name and avatar.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * 在线客服消息
 */
class CustomServiceBean : Serializable {

    var csMessage: String? = null
    var csName: String? = null
    var csTypeName: String? = null
    var csType = 0// 在线客服类型
    var csAvatar: String? = null
}
