package cn.dalneza.kmp.data.bean

/**
 * A null tripDayList or poiList stays null rather than becoming an empty list, so callers must
 * still null-check both. Days and POIs keep their source order, and each POI carries over only
 * images, poiName, poiRefCityName and poiType.
 */
fun ClassicTripListDto.toClassicTripBean(): ClassicTripBean {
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
