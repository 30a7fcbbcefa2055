/*
 * Serializable basis for an additional charge, applied per person or per car.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
enum class PriceAdditionalType {
    PERSON, // 每人
    CAR     // 每车
}
