package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * 位置共享消息数据
 */
class CclxLocationSharingMessage : Serializable {
    // 业务主key
    // cclx_travelShare 行程共享
    // cclx_shareLocation_start 开始位置共享
    // cclx_shareLocation_stop 停止位置共享
    // cclx_shareLocation_update 位置更新
    var businessID: String = "cclx_shareLocation_update"

    // 经度
    var longitude: String  = "0.0"

    // 纬度
    var latitude : String = "0.0"

    // 方向 0-7 east:3,west:7,south:1,north:5,NE:4,SE:2,SW:0,NW:6，默认显示北：4
    var bearing : String = "4"
}
