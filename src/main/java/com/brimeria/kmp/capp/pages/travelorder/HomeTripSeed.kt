/*
 * Turns a JSON itinerary embedded in this file into a populated TripPlan. It writes the result
 * into the TripPlan the caller passes in, rather than building a new one. buildHomeSeedTrip
 * decodes the day list with the caller's Json instance. For each day it maps every stop through
 * toRoutePoi and toDistanceInfo, sums that day's leg distances and durations, and picks a car
 * service from a fixed option list with selectService. The totals and the chosen option go into a
 * TripPlanRouteDayVo. The private helpers keep no state between calls. The only object changed is
 * the baseTrip argument, whose name, start date and day list are overwritten while its other
 * properties are left as they were.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.util.getDayInWeek
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import kotlinx.serialization.json.Json

/**
 * Parsed by LocalDate.parse to anchor every day's date, and also stored verbatim as the trip's
 * startDate string. It must stay in ISO year-month-day form, or the parse in buildHomeSeedTrip
 * throws before any field of baseTrip is touched.
 */
private const val HOME_TRIP_SEED_START_DATE = "2026-08-20"

/**
 * Copied unchanged into dateTime on every generated day, so all days share the same start time
 * whatever the seed JSON contains. The text is never parsed here, so its format is only checked by
 * whatever reads dateTime later.
 */
private const val HOME_TRIP_SEED_START_TIME = "09:00"

/**
 * Overwrites baseTrip in place through apply and returns that same instance, so the caller's
 * object and the return value are one and the same. includePoiDistance controls only whether each
 * stop carries its distanceToNext. Route totals and service choice are computed from the raw seed
 * legs either way.
 */
fun buildHomeSeedTrip(
    baseTrip: TripPlan,
    json: Json,
    includePoiDistance: Boolean = true,
): TripPlan {
    // Decoding is the first step and can fail with a serialization exception on malformed input.
    // Nothing here catches it, so the error reaches the caller. Because this happens before apply,
    // a failure leaves baseTrip unmodified. How unknown JSON keys, such as the unused ranking
    // data, are treated depends on the Json configuration the caller supplies.
    val days = json.decodeFromString<List<HomeTripSeedDay>>(HOME_TRIP_SEED_DAYS_JSON)
    // Built once per call and used in two ways. selectService reads it to choose the day's option,
    // and each day receives its own copied list of it in serviceMaxDistance. Because both uses
    // copy the entries, no day holds a reference to these template instances.
    val serviceOptions = homeSeedServiceOptions()
    // Parsed once outside the day loop. Inside apply, this local name shadows the TripPlan
    // property of the same name, so the startDate.plus call below adds to this LocalDate and not
    // to the string just assigned to this.startDate.
    val startDate = LocalDate.parse(HOME_TRIP_SEED_START_DATE)

    // apply mutates the receiver and yields it. That is why the assignments below use this. for
    // the properties whose names clash with the locals startDate and days.
    return baseTrip.apply {
        // The fixed Chinese trip title replaces any name already on baseTrip.
        name = "日本东京箱根行程"
        // Stored from the same constant that was parsed above, so the trip's start date and day
        // 1's computed localDate always agree.
        this.startDate = HOME_TRIP_SEED_START_DATE
        // Replaces the previous day list entirely instead of merging with it. Inside apply, days
        // on the right-hand side still resolves to the decoded local list, because locals take
        // precedence over members of the implicit receiver. The localDate values inside the seed
        // JSON are ignored. Each date is recomputed as startDate plus dayIndex minus one days, so
        // dayIndex 1 lands on the start date and dayIndex 6 lands five days later.
        this.days = days.map { day ->
            val localDate = startDate.plus(day.dayIndex - 1, DateTimeUnit.DAY).toString()
            // Each stop is mapped with its position and the day's lastIndex, which toRoutePoi
            // needs to tell the first and last stop from the waypoints. An empty poiList gives an
            // empty list here. Its lastIndex of -1 never matches an index, so nothing is marked.
            val routePois = day.poiList.mapIndexed { index, poi ->
                poi.toRoutePoi(
                    index = index,
                    lastIndex = day.poiList.lastIndex,
                    includeDistance = includePoiDistance,
                )
            }
            // Read from the raw seed legs, not from routePois. When includePoiDistance is false,
            // the route summary and service choice therefore still reflect real leg distances. For
            // day 1 the legs 9, 3, 2, 4 and 0 sum to 18.0.
            val distanceKm = day.routeDistanceKm()
            // For day 1 the leg durations 1044, 565, 340, 527 and 0 sum to 2476 seconds. Integer
            // division of that sum by 60 yields 41 minutes, since the fraction is truncated.
            val durationMinutes = day.routeDurationMinutes()
            // Copies the chosen option and attaches a fresh RouteSummary, so the shared
            // serviceOptions entry is never modified. For day 1, 18 km falls within the first
            // option's 50 limit, and the summary becomes "18" and "41". Day 5 totals 258 km and
            // takes the 300 option. Day 6 totals 114 km, which exceeds 100, so it also takes the
            // 300 option.
            val selectedService = serviceOptions.selectService(distanceKm)
                .copy(routeSummary = RouteSummary(distanceKm.toTrimmedText(), durationMinutes.toString()))

            // carType is CAR for every day. highLight falls back to description when the seed
            // value is blank, which is the case for day 1. poiSize keeps the seed count when it is
            // positive and otherwise uses the number of mapped stops. serviceMaxDistance gets a
            // per-day list of copied options, each with its own routeSummary copy where one
            // exists, so changing one day's list or entries does not touch another day.
            TripPlanRouteDayVo(
                dayId = day.dayId,
                localDate = localDate,
                dateTime = HOME_TRIP_SEED_START_TIME,
                dayWeek = getDayInWeek(localDate),
                dayIndex = day.dayIndex,
                highLight = day.highLight.ifBlank { day.description },
                poiSize = day.poiSize.takeIf { it > 0 } ?: routePois.size,
                poiList = routePois.toMutableList(),
                carType = CarType.CAR,
                carServiceType = selectedService,
                serviceMaxDistance = serviceOptions
                    .map { it.copy(routeSummary = it.routeSummary?.copy()) }
                    .toMutableList(),
            )
        }.toMutableList()
    }
}

/**
 * Converts one decoded seed stop into the route model. Its position decides the mark type, and
 * includeDistance decides whether leg data is attached. poiId is passed through as a string, so
 * non-numeric ids such as the DIY-prefixed ones survive unchanged. Only the city and country ids
 * are converted to numbers.
 */
private fun HomeTripSeedPoi.toRoutePoi(
    index: Int,
    lastIndex: Int,
    includeDistance: Boolean,
): TripPlanRouteDayPoiVo {
    // City and country ids go through toLongOrNull and become -1 when blank or non-numeric, so a
    // bad id never throws. For example, "217" becomes 217 and "" becomes -1. The model's
    // description is filled from the seed's remark field, while introduction is carried over
    // separately. score is the poiDetail rating parsed as a Double. It is null when the stop has
    // no poiDetail, as the city entries do, or when the text cannot be parsed. A rating of "0"
    // gives 0.0, not null.
    return TripPlanRouteDayPoiVo(
        poiRefCityId = poiRefCityId.toLongOrNull() ?: -1L,
        poiRefCityName = poiRefCityName,
        countryId = countryId.toLongOrNull() ?: -1L,
        countryName = countryName,
        poiId = poiId,
        poiType = PoiType.fromCode(poiType),
        poiName = poiName,
        nameEn = nameEn,
        location = location,
        address = address,
        poiIndex = poiIndex,
        poiItemId = poiItemId,
        description = remark,
        images = images,
        introduction = introduction,
        markType = when (index) {
            // when takes the first matching branch. A day with a single stop has index 0 equal to
            // lastIndex 0, so that stop is marked START and never END. With two stops the first is
            // START and the second END, with no waypoints.
            0 -> PoiMarkType.START
            // lastIndex is a runtime value, not a constant, so this branch compares the index to
            // the list's final position. Day 3's sixth stop, at index 5, is marked END even though
            // it is the same city as the START stop.
            lastIndex -> PoiMarkType.END
            else -> PoiMarkType.WAYPOINT
        },
        distanceToNext = if (includeDistance) {
            // A stop without distanceToNext in the seed yields null here even when distances are
            // requested. The final stop of each seed day carries a zero-length leg rather than
            // none, so it gets a DistanceInfo with "0" values.
            distanceToNext?.toDistanceInfo()
        } else {
            // Dropping leg data here only hides it on the stops. routeDistanceKm and
            // routeDurationMinutes read the seed directly and are unaffected.
            null
        },
        score = poiDetail?.rating?.toDoubleOrNull(),
    )
}

/**
 * Maps the seed leg object onto the model type field by field, with no parsing or unit conversion.
 */
private fun HomeTripSeedDistance.toDistanceInfo(): DistanceInfo {
    // distance and duration keep their original text. The description fields are passed through as
    // whatever the decoded seed object holds, since the embedded JSON supplies no description
    // values.
    return DistanceInfo(
        distance = distance,
        distanceDesc = distanceDesc,
        duration = duration,
        durationDesc = durationDesc,
    )
}

/**
 * Sums the leg distance of every stop in the day. The result is used both as the summary text and
 * as the key for picking a car service.
 */
private fun HomeTripSeedDay.routeDistanceKm(): Double {
    // A stop with no distanceToNext, no distance, or text that does not parse as a number
    // contributes 0.0 instead of failing. A day full of bad data therefore reads as 0 km and picks
    // the smallest service option.
    return poiList.sumOf { it.distanceToNext?.distance?.toDoubleOrNull() ?: 0.0 }
}

/**
 * Same traversal as routeDistanceKm but over the duration fields, which the code treats as seconds
 * and converts to whole minutes.
 */
private fun HomeTripSeedDay.routeDurationMinutes(): Int {
    // Missing or unparsable durations count as 0.0, matching the distance sum. Day 5 adds 6629,
    // 439, 565, 9656 and 0 for 17289 seconds.
    val seconds = poiList.sumOf { it.distanceToNext?.duration?.toDoubleOrNull() ?: 0.0 }
    // Dividing by 60.0 and calling toInt truncates toward zero, so 17289 seconds becomes 288
    // minutes and any remaining seconds are dropped. coerceAtLeast keeps the result at 0 or above
    // if negative durations appear in the data.
    return (seconds / 60.0).toInt().coerceAtLeast(0)
}

// First option whose distance limit covers the route, otherwise the last one.
private fun List<CarServiceType>.selectService(distanceKm: Double): CarServiceType {
    // The limit check is inclusive, so exactly 50.0 km still picks the 50 option. First-match only
    // gives the tightest fit because the options are listed in ascending serviceMaxDistance.
    // last() throws NoSuchElementException on an empty list. The only caller passes the three
    // fixed options, so the list is never empty there.
    return firstOrNull { distanceKm <= it.serviceMaxDistance } ?: last()
}

/**
 * Formats a distance for RouteSummary. Whole values print without a decimal part, and other values
 * keep one decimal digit.
 */
private fun Double.toTrimmedText(): String {
    // For example, 18.0 % 1.0 is 0.0, so the first branch runs. A NaN or infinite value fails this
    // test and goes to the other branch.
    return if (this % 1.0 == 0.0) {
        // toInt drops the .0, so 18.0 prints as "18" instead of "18.0". Whole values beyond the
        // Int range saturate at the Int limits when converted.
        toInt().toString()
    } else {
        ((this * 10).toInt() / 10.0).toString()
    }
}

private fun homeSeedServiceOptions(): List<CarServiceType> {
    // Returns a new list on every call. The options are kept in ascending serviceMaxDistance order
    // (50, 100, 300), which selectService relies on to pick the smallest fitting option. The name
    // text repeats each option's hour and distance figures, so a change to either number needs a
    // matching change to the name.
    return listOf(
        CarServiceType(key = 1, name = "5小时 50KM", serviceContainTime = 5, serviceMaxDistance = 50.0),
        CarServiceType(key = 2, name = "10小时 100KM", serviceContainTime = 10, serviceMaxDistance = 100.0),
        CarServiceType(key = 3, name = "10小时 300KM", serviceContainTime = 10, serviceMaxDistance = 300.0),
    )
}

/**
 * A raw string literal holding six day objects with dayIndex 1 to 6. Each day starts with a city
 * stop that has no poiDetail and ends with a stop whose leg is zero. Escapes are not processed in
 * a raw string, but a dollar sign followed by an identifier would still be read as a Kotlin string
 * template, so any edit must keep such text out. The per-day localDate and hidden fields are
 * present in the data but not read by the code in this file.
 */
private const val HOME_TRIP_SEED_DAYS_JSON = """[
  {
    "dayId": "2465900703105843200",
    "dayIndex": 1,
    "description": "从雷门古刹开启江户之旅，漫步艺术殿堂般的上野公园与博物馆，傍晚闯入秋叶原的二次元世界，一日穿越古今",
    "highLight": "",
    "localDate": "2026-08-20",
    "poiList": [
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "9",
          "duration": "1044"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 0,
        "poiItemId": "mgm11c3i-jcrx0CBB_000-M2RF4EZxJ0",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      },
      {
        "address": "111-0032 东京都 台东区Asakusa 浅草2-3-1",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "3",
          "duration": "565"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/g6rfenf2xex1944.jpg,https://poi-photos.example/tripadvisor/photos/75alfe3o6qi10w5.jpg,https://poi-photos.example/tripadvisor/photos/8pdpasdo9sw7nnp.jpg,https://poi-photos.example/tripadvisor/photos/u1w68majgr8phcv.jpg,https://poi-photos.example/tripadvisor/photos/4amyf9l7av9pjbb.jpg",
        "introduction": "",
        "location": "35.7147,139.79678",
        "nameEn": "Senso-ji Temple",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "Asakusa",
            "rankingOutOf": "134",
            "rankingString": "Asakusa排名第 2 的景点玩乐 (共 134 个)",
            "ranking": "2",
            "geoLocationId": "14134311"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4.4",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "320447",
        "poiIndex": 1,
        "poiItemId": "mgm11k0z-jcrx0CBB_001-RA4itGsHp5",
        "poiName": "浅草寺",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "110-0007 东京都 台东区Uenokoen 池之端三丁目",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "2",
          "duration": "340"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/y1un2lufgx312ml.jpg,https://poi-photos.example/tripadvisor/photos/q26c1ppw5gisxjw.jpg,https://poi-photos.example/tripadvisor/photos/bal85p2j7nkh1k2.jpg,https://poi-photos.example/tripadvisor/photos/wrmnn7vya8c5gp0.jpg,https://poi-photos.example/tripadvisor/photos/9qdj9f3aauwrztd.jpg",
        "introduction": "",
        "location": "35.713753,139.7733",
        "nameEn": "Ueno Park",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "Uenokoen",
            "rankingOutOf": "111",
            "rankingString": "Uenokoen排名第 1 的景点玩乐 (共 111 个)",
            "ranking": "1",
            "geoLocationId": "14134278"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4.3",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "320441",
        "poiIndex": 2,
        "poiItemId": "mgm11pr7-jcrx0CBB_001-R6zQJjk2Es",
        "poiName": "上野公园",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "110-0007 东京都 台东区Uenokoen 上野公园13-9",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "4",
          "duration": "527"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/g3eo9j62mcw88o1.jpg,https://poi-photos.example/tripadvisor/photos/12oze16grzgmlnh.jpg,https://poi-photos.example/tripadvisor/photos/lyyvk16lddtz7cg.jpg,https://poi-photos.example/tripadvisor/photos/oh7ggb4v54z4f48.jpg,https://poi-photos.example/tripadvisor/photos/s484dtpmukyuhh9.jpg",
        "introduction": "",
        "location": "35.71877,139.77638",
        "nameEn": "Tokyo National Museum",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "Uenokoen",
            "rankingOutOf": "111",
            "rankingString": "Uenokoen排名第 3 的景点玩乐 (共 111 个)",
            "ranking": "3",
            "geoLocationId": "14134278"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4.3",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "320638",
        "poiIndex": 3,
        "poiItemId": "mgm11zbh-jcrx0CBB_001-bTHH9Wi6zJ",
        "poiName": "东京国立博物馆",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "101-0021 东京都 千代田区 外神田秋叶原",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "0"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/s475vzt3r5k3zod.jpg,https://poi-photos.example/tripadvisor/photos/vnpz3v5jgu0pl4n.jpg,https://poi-photos.example/tripadvisor/photos/p1mu9jmdaazit0d.jpg,https://poi-photos.example/tripadvisor/photos/t2oocx0lshjyt4k.jpg,https://poi-photos.example/tripadvisor/photos/3vpdm464uwdsgtu.jpg",
        "introduction": "",
        "location": "35.699265,139.77272",
        "nameEn": "Akihabara",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "千代田区",
            "rankingOutOf": "623",
            "rankingString": "千代田区排名第 6 的景点玩乐 (共 623 个)",
            "ranking": "6",
            "geoLocationId": "1066443"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4.2",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "321038",
        "poiIndex": 4,
        "poiItemId": "mgm12537-jcrx0CBB_001-7IVmsVDVHM",
        "poiName": "秋叶原",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      }
    ],
    "poiSize": 5
  },
  {
    "dayId": "2465900703139397632",
    "dayIndex": 2,
    "description": "穿越明治神宫的森林隧道，在新宿御苑的四季庭园与根津的隈研吾建筑中静心，夜晚在思出横丁品味烟火气",
    "highLight": "第 2 天：游览 城市",
    "localDate": "2026-08-21",
    "poiList": [
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "6",
          "duration": "816"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 0,
        "poiItemId": "mgm12hj3-jcrx0CBB_000-TOoukMqG-3",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      },
      {
        "address": "151-8857 东京都 涩谷区 代代木神园町1-1",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "2",
          "duration": "422"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/qfzuxr6t97c49zo.jpg,https://poi-photos.example/tripadvisor/photos/wvqqu12ccbl8oad.jpg,https://poi-photos.example/tripadvisor/photos/mmp17jokfnc69m5.jpg,https://poi-photos.example/tripadvisor/photos/v2us2m7iejocbyt.jpg,https://poi-photos.example/tripadvisor/photos/4y6brbykkjf3ol5.jpg",
        "introduction": "",
        "location": "35.676167,139.69952",
        "nameEn": "Meiji Jingu Shrine",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "涩谷区",
            "rankingOutOf": "361",
            "rankingString": "涩谷区排名第 2 的景点玩乐 (共 361 个)",
            "ranking": "2",
            "geoLocationId": "1066456"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4.4",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1373780",
        "poiIndex": 1,
        "poiItemId": "mgm137hd-jcrx0CBB_001-SNjhljwNFj",
        "poiName": "明治神宫",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "160-0014 东京都 新宿区 藤町11",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "4",
          "duration": "696"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/flzruzeu9p1cjj3.jpg,https://poi-photos.example/tripadvisor/photos/5eerm6pq4fl6xsg.jpg,https://poi-photos.example/tripadvisor/photos/c87wggnebv2bkcg.jpg,https://poi-photos.example/tripadvisor/photos/b4so1sqlbhbwy7e.jpg,https://poi-photos.example/tripadvisor/photos/1zfpwqo3u5yv2qp.jpg",
        "introduction": "",
        "location": "35.686,139.70984",
        "nameEn": "Shinjuku Gyoen National Garden",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "新宿区",
            "rankingOutOf": "496",
            "rankingString": "新宿区排名第 1 的景点玩乐 (共 496 个)",
            "ranking": "1",
            "geoLocationId": "1066457"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4.6",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "479258",
        "poiIndex": 2,
        "poiItemId": "mgm13dqj-jcrx0CBB_001-8c80nt4AtS",
        "poiName": "新宿御苑",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "107-0062 东京都 港区 南青山6-5-1",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "6",
          "duration": "854"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/1p2hs7j9bw9yo0d.jpg,https://poi-photos.example/tripadvisor/photos/z9rn6zm1wxupxgm.jpg,https://poi-photos.example/tripadvisor/photos/n2yo5nhovoiyye7.jpg,https://poi-photos.example/tripadvisor/photos/pckun40pv77r6q0.jpg,https://poi-photos.example/tripadvisor/photos/vm71gnk2atp0dx9.jpg",
        "introduction": "",
        "location": "35.6616,139.7177",
        "nameEn": "Nezu Museum",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "港区",
            "rankingOutOf": "706",
            "rankingString": "港区排名第 1 的景点玩乐 (共 706 个)",
            "ranking": "1",
            "geoLocationId": "1066451"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4.6",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "324417",
        "poiIndex": 3,
        "poiItemId": "mgm13m9a-jcrx0CBB_001-mRV-GG6taZ",
        "poiName": "根津美术馆",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "160-0023 东京都 新宿区Nishishinjuku 西新宿7丁目",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "0"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/4m14ecyl82b0uwy.jpg,https://poi-photos.example/tripadvisor/photos/hrd3ddhkm7wyqmp.jpg,https://poi-photos.example/tripadvisor/photos/z46yixv542smzc0.jpg,https://poi-photos.example/tripadvisor/photos/cresarxv3ltn4sl.jpg,https://poi-photos.example/tripadvisor/photos/1oj1h701gwdptog.jpg",
        "introduction": "",
        "location": "35.693035,139.69951",
        "nameEn": "Omoide Yokocho",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "Nishishinjuku",
            "rankingOutOf": "72",
            "rankingString": "Nishishinjuku排名第 3 的景点玩乐 (共 72 个)",
            "ranking": "3",
            "geoLocationId": "14133673"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "4",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1173749",
        "poiIndex": 4,
        "poiItemId": "mgm13rcp-jcrx0CBB_001-0uUthHHIqk",
        "poiName": "思出横丁",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      }
    ],
    "poiSize": 5
  },
  {
    "dayId": "2465900703164563456",
    "dayIndex": 3,
    "description": "步入宫崎骏的童话王国，沿井之头湖光漫步，探访吉祥寺宝藏小店，最终融入涩谷十字路口的人潮",
    "highLight": "第 3 天：游览 思出横丁",
    "localDate": "2026-08-22",
    "poiList": [
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "23",
          "duration": "2398"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 0,
        "poiItemId": "mgm16qdv-jcrx0CBB_000-yALe86A1zs",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      },
      {
        "address": "1 Chome-1-83 Shimorenjaku, Mitaka, Tokyo 181-0013日本",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "102"
        },
        "hidden": 0,
        "images": "https://media-store.example/images/Blmo8ARwAg0,https://media-store.example/images/EGKuQAlpVA0,https://media-store.example/images/H3z5QZefzA0,https://media-store.example/images/GciUH61rhQ0,https://media-store.example/images/CbPRc8bPLA0",
        "introduction": "",
        "location": "35.6965,139.57161",
        "nameEn": "三鷹の森ジブリ美術館",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "",
            "rankingOutOf": "0",
            "rankingString": "",
            "ranking": "9999",
            "geoLocationId": "0"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "三鹰市",
          "rating": "5",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "9297",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "DIY2022771221",
        "poiIndex": 1,
        "poiItemId": "mgm16yim-jcrx0CBB_001-0zzebIoNNX",
        "poiName": "三鹰之森吉卜力美术馆",
        "poiRefCityId": "9297",
        "poiRefCityName": "三鹰市",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "1 Chome-18-31 Gotenyama, Musashino, Tokyo 180-0005日本",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "1",
          "duration": "272"
        },
        "hidden": 0,
        "images": "https://media-store.example/images/GU5wqLcbyA0,https://media-store.example/images/HwfA6CMtog0,https://media-store.example/images/F5-KUrhmRQ0,https://media-store.example/images/ERYL-iqTCg0,https://media-store.example/images/Cc2S5DjACw0",
        "introduction": "",
        "location": "35.6998,139.5741",
        "nameEn": "井の頭恩賜公園",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "",
            "rankingOutOf": "0",
            "rankingString": "",
            "ranking": "9999",
            "geoLocationId": "0"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "武藏野市",
          "rating": "0",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "4181",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "DIY0565469842",
        "poiIndex": 2,
        "poiItemId": "mgm173d2-jcrx0CBB_001-pGronrPoQ0",
        "poiName": "井之头恩赐公园",
        "poiRefCityId": "4181",
        "poiRefCityName": "武藏野市",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "武藏野市东京都 180-0004",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "16",
          "duration": "1718"
        },
        "hidden": 0,
        "images": "https://media-store.example/images/IQIL5fykjQ0,https://media-store.example/images/EGK6BEh5HA0,https://media-store.example/images/E2nhOQvLsQ0,https://media-store.example/images/IQILSKvJYQ0",
        "introduction": "",
        "location": "35.7034,139.579",
        "nameEn": "Kichijoji Honcho",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "",
            "rankingOutOf": "0",
            "rankingString": "",
            "ranking": "9999",
            "geoLocationId": "0"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "武藏野市",
          "rating": "4.8",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "4181",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "DIY4726948351",
        "poiIndex": 3,
        "poiItemId": "mgm179o7-jcrx0CBB_001-ReQvjvlv_3",
        "poiName": "吉祥寺",
        "poiRefCityId": "4181",
        "poiRefCityName": "武藏野市",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "150-0043 东京都 涩谷区 2-29-1 Dogenzaka",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "14",
          "duration": "1213"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/vc9228ixzi44fy8.jpg,https://poi-photos.example/tripadvisor/photos/m9vuedi06qq4s6c.jpg,https://poi-photos.example/tripadvisor/photos/9df23zl618tkke5.jpg,https://poi-photos.example/tripadvisor/photos/tezlpxlpj8doc9s.jpg,https://poi-photos.example/tripadvisor/photos/f88xydyxa1d0c2m.jpg",
        "introduction": "",
        "location": "35.659565,139.69902",
        "nameEn": "Shibuya 109",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "涩谷区",
            "rankingOutOf": "362",
            "rankingString": "涩谷区排名第 22 的景点玩乐 (共 362 个)",
            "ranking": "22",
            "geoLocationId": "1066456"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "东京",
          "rating": "3.8",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "217",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1896778",
        "poiIndex": 4,
        "poiItemId": "mgm182et-jcrx0CBB_001-JgwPLTVN2e",
        "poiName": "涩谷109",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "0"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 5,
        "poiItemId": "mgm18add-jcrx0CBB_001-iLB4ZRofVZ",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      }
    ],
    "poiSize": 6
  },
  {
    "dayId": "2465900703189729280",
    "dayIndex": 4,
    "description": "搭乘时光列车前往“小江户”川越，在钟声回荡的藏造老街上漫步，于神社祈求良缘，体验江户风情。",
    "highLight": "第 4 天：游览 城市",
    "localDate": "2026-08-23",
    "poiList": [
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "42",
          "duration": "2649"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 0,
        "poiItemId": "mgm18h7w-jcrx0CBB_000-Zi8uXDSQZV",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      },
      {
        "address": "350-0036 埼玉县 川越市 1-20-1 Kosenbamachi Kitain Temple Area",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "171"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/bcb0hs94ge3nlfb.jpg,https://poi-photos.example/tripadvisor/photos/2nqxf16uw2hbkwt.jpg,https://poi-photos.example/tripadvisor/photos/ejvguby4xk0l8ek.jpg,https://poi-photos.example/tripadvisor/photos/xjcrxj3jplnbt6u.jpg,https://poi-photos.example/tripadvisor/photos/0qywt80v33ilqxl.jpg",
        "introduction": "",
        "location": "35.917786,139.48949",
        "nameEn": "Kitain",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "川越市",
            "rankingOutOf": "144",
            "rankingString": "川越市排名第 3 的景点玩乐 (共 144 个)",
            "ranking": "3",
            "geoLocationId": "298177"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "川越市",
          "rating": "4.1",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "8903",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1397090",
        "poiIndex": 1,
        "poiItemId": "mgm1918i-jcrx0CBB_001-ZzuY8jlZ3R",
        "poiName": "Kitain （又名：喜多院）",
        "poiRefCityId": "8903",
        "poiRefCityName": "川越市",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "日本〒350-0066 Saitama, Kawagoe, Renjakucho, １７−１",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "75"
        },
        "hidden": 0,
        "images": "https://media-store.example/images/BI7WuXTYug0,https://media-store.example/images/BI7W-mQu8g0,https://media-store.example/images/GIYWDAzlfg0,https://media-store.example/images/H30GHbvJVA0,https://media-store.example/images/CAF-m86wJA0",
        "introduction": "",
        "location": "35.919,139.48306",
        "nameEn": "川越 熊野神社",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "",
            "rankingOutOf": "0",
            "rankingString": "",
            "ranking": "9999",
            "geoLocationId": "0"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "川越市",
          "rating": "4.8",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "8903",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "DIY0969969687",
        "poiIndex": 2,
        "poiItemId": "mgm1kdab-jcrx0CBB_001-CVYz_V43Gk",
        "poiName": "熊野神社（川越）",
        "poiRefCityId": "8903",
        "poiRefCityName": "川越市",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "350-0063 埼玉县 川越市 Nakacho",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "1",
          "duration": "177"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/kcg1zadcedyc3ra.jpg,https://poi-photos.example/tripadvisor/photos/id1cswflaf8096o.jpg,https://poi-photos.example/tripadvisor/photos/az9qyx6amfodbk9.jpg,https://poi-photos.example/tripadvisor/photos/v54ga6x6nxcyf95.jpg,https://poi-photos.example/tripadvisor/photos/imdhxbw513wofig.jpg",
        "introduction": "",
        "location": "35.92311,139.4829",
        "nameEn": "Kawagoe Ichibangai Shopping Street",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "川越市",
            "rankingOutOf": "144",
            "rankingString": "川越市排名第 2 的景点玩乐 (共 144 个)",
            "ranking": "2",
            "geoLocationId": "298177"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "川越市",
          "rating": "4",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "8903",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "4409071",
        "poiIndex": 3,
        "poiItemId": "mgm1lps0-jcrx0CBB_001-Gi54z-lYSW",
        "poiName": "川越一番街商店街",
        "poiRefCityId": "8903",
        "poiRefCityName": "川越市",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "日本〒350-0052 Saitama, Kawagoe, Miyashitamachi, 2 Chome−１１−３",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "44",
          "duration": "2712"
        },
        "hidden": 0,
        "images": "https://media-store.example/images/BllrGWqWxg0,https://media-store.example/images/GIV5WQ3CWg0,https://media-store.example/images/GU7pqhtrvA0,https://media-store.example/images/Ik9QsCPPvg0,https://media-store.example/images/Ejni_MDCxA0",
        "introduction": "",
        "location": "35.9276,139.4889",
        "nameEn": "川越氷川神社",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "",
            "rankingOutOf": "0",
            "rankingString": "",
            "ranking": "9999",
            "geoLocationId": "0"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "川越市",
          "rating": "5",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "8903",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "DIY4828516196",
        "poiIndex": 4,
        "poiItemId": "mgm1uaek-jcrx0CBB_001-lpk-egECzA",
        "poiName": "冰川神社",
        "poiRefCityId": "8903",
        "poiRefCityName": "川越市",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "0"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 5,
        "poiItemId": "mgm1v0lb-jcrx0CBB_000-SGWcGywQGf",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      }
    ],
    "poiSize": 6
  },
  {
    "dayId": "2465900703223283712",
    "dayIndex": 5,
    "description": "奔向富士山绝景，乘缆车登高拥抱湖光山色，亲临大涌谷感受地球呼吸，晚上入住箱根温泉旅馆，洗去旅途疲惫。",
    "highLight": "第 5 天：游览 城市",
    "localDate": "2026-08-24",
    "poiList": [
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "109",
          "duration": "6629"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 0,
        "poiItemId": "mgm1vcmv-jcrx0CBB_000-NYtXBtVqGk",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      },
      {
        "address": "401-0300 山梨县 南都留郡富士河口湖町",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "2",
          "duration": "439"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/szz00vffsonohxk.jpg,https://poi-photos.example/tripadvisor/photos/dqml3elh8epa40q.jpg,https://poi-photos.example/tripadvisor/photos/kul2k8k9nf2mzkf.jpg,https://poi-photos.example/tripadvisor/photos/3wo5dod2w8ci92o.jpg,https://poi-photos.example/tripadvisor/photos/03b51jhlrxdv9g9.jpg",
        "introduction": "",
        "location": "35.516422,138.7593",
        "nameEn": "Lake Kawaguchiko",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "富士河口湖町",
            "rankingOutOf": "103",
            "rankingString": "富士河口湖町排名第 2 的景点玩乐 (共 103 个)",
            "ranking": "2",
            "geoLocationId": "1165976"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "富士河口湖",
          "rating": "4.4",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "4084",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1368644",
        "poiIndex": 1,
        "poiItemId": "mgm1x00h-jcrx0CBB_001-0gchV-6NHF",
        "poiName": "河口湖",
        "poiRefCityId": "4084",
        "poiRefCityName": "富士河口湖",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "401-0303 山梨县 南都留郡富士河口湖町 1163-1 Azagawa",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "2",
          "duration": "565"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/zrvlfevhnf06aql.jpg,https://poi-photos.example/tripadvisor/photos/08aafcwfjf1h89f.jpg,https://poi-photos.example/tripadvisor/photos/kmfcvysalxmbc0l.jpg,https://poi-photos.example/tripadvisor/photos/n0h3f7ax5e23gt4.jpg,https://poi-photos.example/tripadvisor/photos/nrfcux8apok5cus.jpg",
        "introduction": "",
        "location": "35.50359,138.77695",
        "nameEn": "Mt. Fuji Panoramic Ropeway",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "富士河口湖町",
            "rankingOutOf": "103",
            "rankingString": "富士河口湖町排名第 5 的景点玩乐 (共 103 个)",
            "ranking": "5",
            "geoLocationId": "1165976"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "富士河口湖",
          "rating": "4.1",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "4084",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1368670",
        "poiIndex": 2,
        "poiItemId": "mgm1xi8g-jcrx0CBB_000-lK0gvar17o",
        "poiName": "河口湖天上山公园Kachikachi山缆车",
        "poiRefCityId": "4084",
        "poiRefCityName": "富士河口湖",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "1163-1 Azagawa, Fujikawaguchiko, Minamitsuru District, Yamanashi 401-0303日本",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "145",
          "duration": "9656"
        },
        "hidden": 0,
        "images": "https://media-store.example/images/HweNuAAEtg0,https://media-store.example/images/GB-TBw94eg0,https://media-store.example/images/IIUE0t6XIA0,https://media-store.example/images/HKAjR62YAg0,https://media-store.example/images/GM71t7E4Dg0",
        "introduction": "",
        "location": "35.504,138.77831",
        "nameEn": "Kawaguchiko Tenjoyama Park",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "",
            "rankingOutOf": "0",
            "rankingString": "",
            "ranking": "9999",
            "geoLocationId": "0"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "富士河口湖町",
          "rating": "0",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "4084",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "DIY0969969305",
        "poiIndex": 3,
        "poiItemId": "mgm2c195-jcrx0CBB_001-loMaEAJ6QE",
        "poiName": "天上山公园",
        "poiRefCityId": "4084",
        "poiRefCityName": "富士河口湖町",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "250-0631 神奈川县 足柄下郡箱根町 1251 Sengokuhara",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "0"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/8f1i3k3i5llnibz.jpg,https://poi-photos.example/tripadvisor/photos/e15zfa47g7156zt.jpg,https://poi-photos.example/tripadvisor/photos/6cme959tjf4h12f.jpg,https://poi-photos.example/tripadvisor/photos/oxg4rfj3rkldrb0.jpg,https://poi-photos.example/tripadvisor/photos/s61p6miwpi6rleu.jpg",
        "introduction": "",
        "location": "35.243492,139.01974",
        "nameEn": "Owaku-dani Valley",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "箱根町",
            "rankingOutOf": "118",
            "rankingString": "箱根町排名第 9 的景点玩乐 (共 118 个)",
            "ranking": "9",
            "geoLocationId": "298171"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "箱根",
          "rating": "4.1",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "3351",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1310916",
        "poiIndex": 4,
        "poiItemId": "mgm2cl2r-jcrx0CBB_001-Cl34ajZi4s",
        "poiName": "大涌谷",
        "poiRefCityId": "3351",
        "poiRefCityName": "箱根",
        "poiType": 3,
        "remark": ""
      }
    ],
    "poiSize": 5
  },
  {
    "dayId": "2465900703248449536",
    "dayIndex": 6,
    "description": "清晨搭乘海贼船航行于芦之湖上，远眺富士山倒影与箱根神社鸟居，在山水画卷中为旅程画上圆满句号",
    "highLight": "第 6 天：游览 大涌谷",
    "localDate": "2026-08-25",
    "poiList": [
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "10",
          "duration": "898"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.244476,139.058463",
        "nameEn": "",
        "poiId": "3351",
        "poiIndex": 0,
        "poiItemId": "mgm2d3ax-jcrx0CBB_000-El7qLp9x7a",
        "poiName": "箱根",
        "poiRefCityId": "3351",
        "poiRefCityName": "箱根",
        "poiType": 23,
        "remark": ""
      },
      {
        "address": "250-0521 神奈川县 足柄下郡箱根町 Hakone",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "1",
          "duration": "231"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/k89v5b4mwdjyaou.jpg,https://poi-photos.example/tripadvisor/photos/7tbwxq708hq1e49.jpg,https://poi-photos.example/tripadvisor/photos/ngp7yp562q6i8iy.jpg,https://poi-photos.example/tripadvisor/photos/o4ybyhacgf22w6g.jpg,https://poi-photos.example/tripadvisor/photos/vvahbahoo1g5ov9.jpg",
        "introduction": "",
        "location": "35.201893,139.02483",
        "nameEn": "Lake Ashinoko",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "箱根町",
            "rankingOutOf": "118",
            "rankingString": "箱根町排名第 6 的景点玩乐 (共 118 个)",
            "ranking": "6",
            "geoLocationId": "298171"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "箱根",
          "rating": "4.2",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "3351",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "319900",
        "poiIndex": 1,
        "poiItemId": "mgm2dcpv-jcrx0CBB_001-zknqNL2nWi",
        "poiName": "芦之湖",
        "poiRefCityId": "3351",
        "poiRefCityName": "箱根",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "250-0522 神奈川县 足柄下郡箱根町 171 Motohakone",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "103",
          "duration": "5729"
        },
        "hidden": 0,
        "images": "https://poi-photos.example/tripadvisor/photos/avjqty6e4arx2wv.jpg,https://poi-photos.example/tripadvisor/photos/5koocpehm5rk6iz.jpg,https://poi-photos.example/tripadvisor/photos/5d117jipkb5vq7p.jpg,https://poi-photos.example/tripadvisor/photos/qq9k4h8h1ezkbve.jpg,https://poi-photos.example/tripadvisor/photos/ak5vhfym46anv5a.jpg",
        "introduction": "",
        "location": "35.196323,139.02582",
        "nameEn": "Onshi Hakone Park",
        "poiDetail": {
          "rankingData": {
            "geoLocationName": "箱根町",
            "rankingOutOf": "118",
            "rankingString": "箱根町排名第 14 的景点玩乐 (共 118 个)",
            "ranking": "14",
            "geoLocationId": "298171"
          },
          "amenities": [],
          "hbcCountryName": "日本",
          "hours": {
            "periods": []
          },
          "suitableCrowd": [],
          "hbcCityName": "箱根",
          "rating": "4.2",
          "addressObj": {},
          "photos": [],
          "features": [],
          "hbcCityId": "3351",
          "hbcCountryId": "60",
          "styles": [],
          "ancestors": []
        },
        "poiId": "1310985",
        "poiIndex": 2,
        "poiItemId": "mgm2dj3w-jcrx0CBB_001-FuS02t7r88",
        "poiName": "恩赐箱根公园",
        "poiRefCityId": "3351",
        "poiRefCityName": "箱根",
        "poiType": 3,
        "remark": ""
      },
      {
        "address": "",
        "countryId": "60",
        "countryName": "日本",
        "distanceToNext": {
          "distance": "0",
          "duration": "0"
        },
        "hidden": 0,
        "images": "",
        "introduction": "",
        "location": "35.708853,139.732661",
        "nameEn": "",
        "poiId": "217",
        "poiIndex": 3,
        "poiItemId": "mgm2du20-jcrx0CBB_000-lvqcTn-qw7",
        "poiName": "东京",
        "poiRefCityId": "217",
        "poiRefCityName": "东京",
        "poiType": 23,
        "remark": ""
      }
    ],
    "poiSize": 4
  }
]"""
