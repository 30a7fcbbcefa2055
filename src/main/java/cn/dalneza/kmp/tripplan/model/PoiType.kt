/*
 * Lists POI categories, each with a serialized numeric code and a display name.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/** POI 类型，序列化时以 code 表示 */
@Serializable(with = PoiTypeAsIntSerializer::class)
enum class PoiType(val code: Int, val displayName: String) {
    FOOD(1, "餐厅"),
    AIRPORT(2, "机场"),
    SCENIC(3, "景点"),
    HOTEL(6, "酒店"),
    SHOPPING(7, "商场"),
    OTHER(10, "其他"),
    CONTINENT(20, "大洲"),
    COUNTRY(21, "国家"),
    CITY(23, "城市"),
    REGION(999, "区域");

    companion object {
        /**
         * Codes without an entry, such as 4 or 5, become OTHER instead of failing.
         */
        fun fromCode(code: Int): PoiType =
            entries.firstOrNull { it.code == code } ?: OTHER
    }
}
