/*
 * Pairs a location-sharing message with its sender; lastTime starts at creation time in
 * milliseconds.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo

class CclxShareInfoBean {
    var senderInfo: V2TIMGroupMemberInfo? = null
    var messageInfo: CclxLocationSharingMessage? = null
    var lastTime: Long = System.currentTimeMillis()
}
