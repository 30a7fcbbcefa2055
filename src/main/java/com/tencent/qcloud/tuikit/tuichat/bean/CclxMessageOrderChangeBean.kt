package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * 订单修改通知信息
 */
class CclxMessageOrderChangeBean : Serializable {
    /**
     * Empty default; declared val, so Kotlin code cannot assign it.
     */
    val businessID = "" // 跳转订单详情主键页面
    val text = "[修改行程]"
    /**
     * 订单的结果码
     * 1、订单等待发送
     * 2 订单已发送等待对方回复
     * 3 对方已发送 出发时间提醒
     * 4 对方已发送 修改出发时间提醒
     * 5 对方已发送 出发地投送地变更提醒
     * 6 对方已发送 酒店信息提醒
     * 7 对方已发送 接送人信息提醒
     * 8对方已发送 车辆提醒
     * 9 对方已发送 打车信息提醒
     * 10 对方已发送 时光机
     * 11 对方已发送 订单取消
     * 12 对方已发送 订单结束
     * 13 我方已发送广告宣传
     * 14 我方已回复取消订单
     * 15 我方已回复结束订单
     * 16 我方已回复不接单
     */
    var status : Int = 0
    /**
     * 执行单号
     */
    val executionNo = ""
    /*
    变更单号
     */
    val changeNo = ""
    /**
     * 订单编号
     */
    val orderTravelNo = ""
    /*
    结果码内容
     */
    var noticeText : String? = null
    /*
    对应的当前订单状态
     */
    val statusText = "" // 1待接单 2已接单 3进行中 4已完成 5可评价 6已评价

    /**
     * Display fields default to empty strings, never null.
     */
    val title = ""
    val dateText = ""
    val icon = ""
    val content = ""

    /**
     * Defaults to 0, while the quoted card fixes its version at 1.
     */
    var schemaVersion : Int = 0

    // 已接单时，添加 查看变更按钮 数据结构
    val roleButtons : List<CclxOrderChangeRoleButtons> = listOf()
}
