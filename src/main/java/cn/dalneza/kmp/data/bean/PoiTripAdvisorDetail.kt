package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * TripAdvisor POI 详情
 */
@Serializable
data class PoiTripAdvisorDetail(
    val name: String? = null,
    val nameEn: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val rating: String? = null,
    val ratingImageUrl: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val numReviews: String? = null,
    val description: String? = null,
    val introduction: String? = null,
    val features: List<String>? = null,
    val cuisine: List<PoiCuisine>? = null,
    val subratings: String? = null,
    val isNeed: String? = null,
    val rankingData: PoiRankingData? = null,
    val rankingString: String? = null,
    val addressObj: PoiAddressObj? = null,
    val ancestors: List<PoiAncestor>? = null,
    val phone: String? = null,
    val website: String? = null,
    val hours: PoiHours? = null,
    val guideExperienceList: List<PoiGuideExperienceItem>? = null,
    val guideExperienceMore: String? = null,
    val guideExperienceTitle: String? = null,
    val tripTypes: List<PoiTripType>? = null,
    val longitude: String? = null,
    val latitude: String? = null,
)
