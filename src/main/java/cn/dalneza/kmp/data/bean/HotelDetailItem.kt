/*
 * Holds hotel detail data decoded from JSON with kotlinx.serialization. Every property is nullable
 * and defaults to null, so a key absent from the payload leaves that field null instead of making
 * decoding fail. Six string properties and the facilities list are read through custom serializers
 * rather than the standard ones. Nested values such as the address object, ancestors, guide
 * experiences and images decode through their own serializable types.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringListSerializer
import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * As a data class, equality and copy cover all these properties. Whether unknown JSON keys are
 * tolerated depends on the Json instance's ignoreUnknownKeys setting, not on this class.
 */
@Serializable
data class HotelDetailItem(
    val hotelName: String? = null,
    val hotelNameEn: String? = null,
    val tags: List<String>? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val rateCount: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val starRating: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val rateOverall: String? = null,
    val summary: String? = null,
    val ratingImageUrl: String? = null,
    val rankingString: String? = null,
    @Serializable(with = FlexibleStringListSerializer::class)
    val facilities: List<String>? = null,
    val telephone: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val addressObj: PoiAddressObj? = null,
    val ancestors: List<PoiAncestor>? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val categoryId: String? = null,
    val categoryName: String? = null,
    val areaName: String? = null,
    val hbcCityName: String? = null,
    val hbcCountryName: String? = null,
    val cityName: String? = null,
    val stateProvinceName: String? = null,
    val guideExperienceList: List<PoiGuideExperienceItem>? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val longitude: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val latitude: String? = null,
    val location: String? = null,
    val imageList: HotelImageListWrapper? = null,
    val checkInInstructionsCn: String? = null,
    val checkInInstructions: String? = null,
    val checkInSpecialInstructionsCn: String? = null,
    val checkInSpecialInstructions: String? = null,
)
