package com.brimeria.kmp.capp.pages.lineround

data class LineRoadDetailUiData(
    // 游玩感受
    val feel: String,
    // 路线文案
    val tripRouteText: String,
    // 天数
    val dayNum: Int,
    // 景点数量
    val sceneryNum: Int,
    // 游玩人数
    val peopleStr: String,
    // 最佳季节
    val seasonStr: String,
    // 景点间距离
    val avgDistance: String,
    // 路线距离
    val distance: String,
    // 游玩玩法
    val playType: String,
)
