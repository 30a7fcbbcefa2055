/*
 * Carries a travel change's order, purchase, studio and headcount fields through
 * kotlinx.serialization; every property defaults to null, so JSON missing any key still decodes.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ChangeTravelInfo(
    val orderTravelNo: String? = null,
    val purchaseNo: String? = null,
    val studioId: String? = null,
    val adult: Int? = null,
    val child: Int? = null,
    val old: Int? = null,
    val luggageSize: JsonElement? = null, // 保留原始 JSON 结构
    val changeNo: String? = null,
    val customText: String? = null
)
