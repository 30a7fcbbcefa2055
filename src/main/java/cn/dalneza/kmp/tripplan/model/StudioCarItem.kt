/*
 * Holds one car's model, name, seat and luggage counts and picture list as a serializable record,
 * with the raw JSON kept alongside.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so decoding fills in absent keys; only carId and raw can be null.
 */
@Serializable
data class StudioCarItem(
    val carId: Long? = null,
    val carModelId: Long = 0L,
    val carModel: String = "",
    val carName: String = "",
    val carSeatNum: Int = 0,
    val carLuggageNum: Int = 0,
    val carPictures: List<String> = emptyList(),
    val raw: JsonElement? = null
)
