/*
 * Holds the decoded form of a classic trip and turns it into ClassicTripBean. Decoding fills
 * ClassicTripListDto and its nested day and POI DTOs. toClassicTripBean then walks that tree,
 * copying top-level fields unchanged and rebuilding days and POIs as TripDayBean and TripPoiBean.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleIntSerializer
import cn.dalneza.kmp.base.net.FlexibleStringListSerializer
import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Top-level values, including the tagList elements, pass through without conversion; only the
 * nested day and POI lists are rebuilt into bean types.
 */
fun ClassicTripListDto.toClassicTripBean(): ClassicTripBean {
    // Null lists stay null rather than becoming empty. For example, take two days where the first
    // has three POIs and the second has a null poiList. The result holds two TripDayBean: the
    // first with three TripPoiBean, the second with a null poiList.
    return ClassicTripBean(
        average = average,
        collectionStatus = collectionStatus,
        commentNum = commentNum,
        dealNum = dealNum,
        images = images,
        introduction = introduction,
        playType = playType,
        shortUrl = shortUrl,
        tagList = tagList,
        travelDaySize = travelDaySize,
        travelName = travelName,
        travelNo = travelNo,
        travelType = travelType,
        distance = distance,
        avgDistance = avgDistance,
        updateTime = updateTime,
        tripDayList = tripDayList?.map { days ->
            TripDayBean(
                dayIndex = days.dayIndex,
                poiList = days.poiList?.map { pois ->
                    TripPoiBean(
                        images = pois.images,
                        poiName = pois.poiName,
                        poiRefCityName = pois.poiRefCityName,
                        poiType = pois.poiType
                    )
                }
            )
        }
    )
}

/**
 * Every field is nullable with a null default, so keys missing from the payload decode to null
 * instead of failing.
 */
@Serializable
data class ClassicTripListDto(
    @Serializable(with = FlexibleStringSerializer::class)
    val average: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val collectionStatus: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val commentNum: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val dealNum: String? = null,
    @Serializable(with = FlexibleStringListSerializer::class)
    val images: List<String>? = null,
    val introduction: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val playType: Int? = null,
    val shortUrl: String? = null,
    val tagList: List<ClassicTripTagBean>? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val travelDaySize: Int? = null,
    val travelName: String? = null,
    val travelNo: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val travelType: Int? = null,
    val tripDayList: List<ClassicTripDayListDto>? = null,
    val updateTime: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val distance: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val avgDistance: String? = null
)
