/*
 * Serializable request body for a custom travel demand, carrying the referrer, destination cities
 * and countries, party size, per-person budget range, channel and type codes, and linked places.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so CustomizeDemand() is valid with no arguments; under kotlinx Json's
 * default settings, fields left at their defaults are not encoded unless encodeDefaults is
 * enabled.
 */
@Serializable
data class CustomizeDemand(
  val refUserId: String? = null,
  val refUserName: String? = null,
  val serviceCityNames: List<String> = emptyList(),
  val serviceCityIds: List<Int> = emptyList(),
  val serviceCountryNames: List<String> = emptyList(),
  val serviceCountryIds: List<String> = emptyList(),
  val adult: Int = 1,
  val child: Int = 0,
  val channelNo: String = "18",
  val channelName: String = "capp",
  val name: String? = null,
  val budgetPersonMin: Int = 2000,
  val budgetPersonMax: Int = 6000,
  val budgetType: Int = 1,
  val demandType: Int = 20,
  val channelSource: Int = 1,
  val demandRefPlaceVoList: List<CustomizeDemandPlace> = emptyList()
)
