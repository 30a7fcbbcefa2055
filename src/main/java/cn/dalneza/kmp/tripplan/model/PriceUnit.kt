package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming or removing a constant stops existing data from decoding.
 */
@Serializable
enum class PriceUnit {
    SECOND,        // 秒
    MINUTE,        // 分钟
    HOUR,          // 小时
    DAY,           // 天
    PIECE,         // 份/件 自由格式如 北京鸟巢门票或3D影院 套餐  或者往返的车票
    TIMES,         // 次
    PROPORTION,    // 占比(%)
    TRIP,          // 趟
    VEHICLE_DAY,   // 车/天
    PIECE_DAY,     // 份/天
    FREE           // 免费
}
