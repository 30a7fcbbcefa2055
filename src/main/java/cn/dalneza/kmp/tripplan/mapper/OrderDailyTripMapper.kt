/*
 * Turns an order's itinerary items into per-day route view objects, each holding an ordered list
 * of points. generateCarDays is the entry point: it gives each item one day for every service
 * response it carries (peruse and pickupPoints count as one) and passes it to the builder for that
 * kind. Every builder ends in baseDay, which fills the date, weekday, time and a fresh id from the
 * item. The point builders copy response fields into TripPlanRouteDayPoiVo, using empty strings
 * and -1 where a field is null. reorderItineraryByQuery rebuilds charter-day points keyed by id so
 * a caller's id order can rearrange them, and generatePoiListIds yields waypoint ids under the
 * same key rule.
 */
package cn.dalneza.kmp.tripplan.mapper

import cn.dalneza.kmp.tripplan.model.CarDailyRsp
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.DailyItem
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.ItineraryPoiQuery
import cn.dalneza.kmp.tripplan.model.PickupDailyRsp
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.PointDailyRsp
import cn.dalneza.kmp.tripplan.model.StationBaseRsp
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.util.Ids
import cn.dalneza.kmp.tripplan.util.getDayInWeek

/**
 * 订单行程数据转换工具。
 *
 * 将接口返回的行程数据（含 carRsp/pickupRsp/transferRsp/peruseRsp/pickupPointsRsp 等嵌套字段）
 * 转换为页面所需的 [TripPlanRouteDayVo] 结构。
 */
object OrderDailyTripMapper {

    /**
     * 按业务类型拆成多天：
     *
     * - **peruse / pickupPoints → 每条 1 天**：`[起点(START), 终点(END)]`
     * - **car（包车）→ 每条 1 天**：`[起点, ...经停点, 终点]`
     * - **pickup（接机）→ 每条 1 天**：`[接机机场(FLIGHTNO), 接机目的地(PICKUP)]`
     * - **transfer（送机）→ 每条 1 天**：`[送机出发地(DROP_OFF), 送机目的机场(DROP_OFF_DESTINATION)]`
     *
     * 合并后按 dayIndex 升序排序；dayIndex <= 0 的天用排序后的序号（从 1 起）代替，
     * 并按 poiList 重新计算 poiCount。
     *
     * @param dailyList 接口 DailyItem 列表
     * @param travelNo 行程单号（当前未使用）
     * @param flightInfoProvider 航班信息查询回调（航班号, 起飞日期）
     * @return 拆好的 [TripPlanRouteDayVo] 列表（按 dayIndex 升序）
     */
    suspend fun generateCarDays(
        dailyList: List<DailyItem>,
        travelNo: String,
        flightInfoProvider: suspend (String, String) -> FlightInfo? = { _, _ -> null }
    ): List<TripPlanRouteDayVo> {
        // 各业务类型各自成天：carRsp → 包车天；peruse/pickupPoints → 点到点天；
        // pickup → 接机天；transfer → 送机天
        val carDays = dailyList
            .filter { it.carRsp != null }
            .map { generateCarDay(it) }

        // peruse 优先，否则用 pickupPoints
        val pointToPointDays = dailyList
            .filter { it.peruseRsp != null || it.pickupPointsRsp != null }
            .mapNotNull { day ->
                val rsp = day.peruseRsp ?: day.pickupPointsRsp ?: return@mapNotNull null
                // carType follows the same precedence as rsp above, so an item carrying both
                // peruseRsp and pickupPointsRsp yields one PERUSE day and its pickupPointsRsp is
                // ignored.
                val carType = if (day.peruseRsp != null) CarType.PERUSE else CarType.PICKUP_POINTS
                generatePointToPointDay(day, rsp, carType)
            }

        // The filters here and for transfer days mean the null returns of the builders are never
        // hit, so mapNotNull drops nothing in practice.
        val pickupDays = dailyList
            .filter { it.pickupRsp != null }
            .mapNotNull { generatePickUpDay(it, flightInfoProvider) }

        val transferDays = dailyList
            .filter { it.transferRsp != null }
            .mapNotNull { generateTransferDay(it) }

        // An item that carries several kinds of response contributes several days with the same
        // dayIndex. sortedBy is stable, so such ties keep this concatenation order:
        // point-to-point, car, pickup, transfer.
        val combined = pointToPointDays + carDays + pickupDays + transferDays

        // 按 dayIndex 升序排；dayIndex <= 0 时用排序后的序号（从 1 起）
        return combined
            .sortedBy { it.dayIndex }
            .mapIndexed { idx, vo ->
                val newIndex = vo.dayIndex.takeIf { it > 0 } ?: (idx + 1)
                // Non-positive indexes sort first and take their position in the sorted list. For
                // example, dayIndex values 3, 0, 0 sort to 0, 0, 3 and become 1, 2, 3. poiSize is
                // reset from the final list.
                vo.copy(
                    dayIndex = newIndex,
                    poiSize = vo.poiList.size
                )
            }
    }

    /**
     * 把一条 [DailyItem] 的 pickupRsp 转成「接机机场 → 接机目的地」一天。
     * 有航班号时通过 [flightInfoProvider] 查询航班信息。
     */
    suspend fun generatePickUpDay(
        item: DailyItem,
        flightInfoProvider: suspend (String, String) -> FlightInfo? = { _, _ -> null }
    ): TripPlanRouteDayVo? {
        // Returns null for items without pickupRsp, so it can be called on any item.
        val pickupRsp = item.pickupRsp ?: return null
        // The provider is only consulted for a non-blank flight number and gets the first ten
        // characters of flightFlyTime as the date. A null result leaves the airport point without
        // flight info.
        val flightInfo = if (pickupRsp.flightNo.isNotBlank()) {
            flightInfoProvider(pickupRsp.flightNo, generateLocalDate(pickupRsp.flightFlyTime))
        } else null
        val poiList = mutableListOf<TripPlanRouteDayPoiVo>()
        // Pickup, transfer and point-to-point days keep 0-based poiIndex values, unlike car days,
        // which are renumbered from 1.
        poiList.add(toFlightNoPoi(pickupRsp, flightInfo, poiIndex = 0))
        poiList.add(toPickupPoi(pickupRsp, poiIndex = 1))
        return baseDay(item, CarType.PICKUP, poiList)
    }

    /**
     * 把一条 [DailyItem] 转成「送机出发地 → 送机目的机场」一天。
     */
    fun generateTransferDay(item: DailyItem): TripPlanRouteDayVo? {
        // Returns null when the item has no transferRsp.
        val t = item.transferRsp ?: return null
        // The drop-off point is read from the start fields and the destination airport from the
        // end fields of the same response.
        val poiList = mutableListOf(
            toPointPoi(t, PoiMarkType.DROP_OFF, 0, useStart = true),
            toPointPoi(t, PoiMarkType.DROP_OFF_DESTINATION, 1, useStart = false)
        )
        return baseDay(item, CarType.TRANSFER, poiList)
    }

    /**
     * 点到点：单天两个点（起点 + 终点）。
     */
    fun generatePointToPointDay(
        item: DailyItem,
        rsp: PointDailyRsp,
        carType: CarType
    ): TripPlanRouteDayVo {
        val poiList = mutableListOf(
            toPointPoi(rsp, PoiMarkType.START, 0, useStart = true),
            toPointPoi(rsp, PoiMarkType.END, 1, useStart = false)
        )
        return baseDay(item, carType, poiList)
    }

    /**
     * 把一条 [DailyItem] 里的 carRsp 转成一天的 [TripPlanRouteDayVo]：
     * 起点 + 中间停靠点 + 终点，poiIndex 从 1 起重新编号。
     */
    fun generateCarDay(item: DailyItem): TripPlanRouteDayVo {
        // Throws IllegalStateException when carRsp is missing. generateCarDays only passes items
        // that have it.
        val carRsp = item.carRsp ?: error("carRsp 不能为空")

        // The indexes given while building are provisional. The mapping below replaces every
        // poiIndex and markType.
        val poiList: MutableList<TripPlanRouteDayPoiVo> = mutableListOf()
        // 包车起点
        poiList.add(toStartPoi(carRsp, 0))
        // 中间停靠点
        carRsp.stationsBaseRspList.forEachIndexed { index, station ->
            poiList.add(toWaypointPoi(station, index + 1))
        }
        // 包车终点
        poiList.add(toEndPoi(carRsp, carRsp.stationsBaseRspList.size + 1))

        // Car days carry the response's service limits: serviceMaxTime goes into
        // serviceContainTime. Other day kinds get the default CarServiceType from baseDay.
        return baseDay(
            item, CarType.CAR,
            poiList.mapIndexed { i, poi ->
                val type = when (i) {
                    0 -> PoiMarkType.START
                    // The end sits at position stations + 1. With two stations the four points
                    // become indexes 1 to 4, marked START, WAYPOINT, WAYPOINT, END. With no
                    // stations, position 1 is END.
                    carRsp.stationsBaseRspList.size + 1 -> PoiMarkType.END
                    else -> PoiMarkType.WAYPOINT
                }
                poi.copy(
                    poiIndex = i + 1,
                    markType = type
                )
            }.toMutableList(),
            carServiceType = CarServiceType(
                serviceContainTime = carRsp.serviceMaxTime,
                serviceMaxDistance = carRsp.serviceMaxDistance,
                isInvalid = false,
                isLargest = false
            )
        )
    }

    // ── 公共 helpers ──

    /**
     * 组装 day + poiList 为 [TripPlanRouteDayVo]（公共字段统一填充）。
     */
    private fun baseDay(
        item: DailyItem,
        carType: CarType,
        poiList: List<TripPlanRouteDayPoiVo>,
        carServiceType: CarServiceType = CarServiceType(isInvalid = false, isLargest = false)
    ): TripPlanRouteDayVo {
        val localDate = generateLocalDate(item.serviceStartTimeLocal)
        // Each call makes a new dayId, so converting the same item twice gives days with different
        // ids. The weekday is only computed when a date could be taken from serviceStartTimeLocal.
        return TripPlanRouteDayVo(
            dayId = Ids.generateId(),
            localDate = localDate,
            dateTime = generateLocalDateTime(item.serviceStartTimeLocal),
            dayWeek = if (localDate.isNotBlank()) getDayInWeek(localDate) else "",
            dayIndex = item.dayIndex,
            poiSize = poiList.size,
            poiList = poiList.toMutableList(),
            carType = carType,
            carServiceType = carServiceType
        )
    }

    /** 包车起点 POI。 */
    private fun toStartPoi(carRsp: CarDailyRsp, poiIndex: Int): TripPlanRouteDayPoiVo {
        // The point id falls back to the city id as text, and the name to the city name. If both
        // are null, each becomes an empty string.
        val id = (carRsp.startPoiId ?: carRsp.startCityId?.toString()).orEmpty()
        val name = (carRsp.startPoiName ?: carRsp.startCityName).orEmpty()
        // A start with neither a point type nor a city type is treated as a city.
        val typeCode = carRsp.startPoiType ?: carRsp.startCityType ?: PoiType.CITY.code
        // location prefers the point's coordinates, while cityLocation prefers the city's. Each
        // falls back to the other, then to an empty string.
        return TripPlanRouteDayPoiVo(
            poiId = id,
            poiName = name,
            poiType = PoiType.fromCode(typeCode),
            location = carRsp.startPoiLocation ?: carRsp.startCityLocation ?: "",
            cityLocation = carRsp.startCityLocation ?: carRsp.startPoiLocation ?: "",
            poiItemId = Ids.generateId(),
            markType = PoiMarkType.START,
            poiRefCityId = carRsp.startCityId ?: -1,
            poiRefCityName = carRsp.startCityName ?: "",
            countryId = carRsp.startCountryId ?: -1,
            countryName = carRsp.startCountryName ?: "",
            address = carRsp.startAddressDetail ?: "",
            poiIndex = poiIndex
        )
    }

    /** 包车终点 POI。 */
    private fun toEndPoi(carRsp: CarDailyRsp, poiIndex: Int): TripPlanRouteDayPoiVo {
        // Same fallback rules as the start point, applied to the end fields.
        val id = (carRsp.endPoiId ?: carRsp.endCityId?.toString()).orEmpty()
        val name = (carRsp.endPoiName ?: carRsp.endCityName).orEmpty()
        val typeCode = carRsp.endPoiType ?: carRsp.endCityType ?: PoiType.CITY.code
        return TripPlanRouteDayPoiVo(
            poiId = id,
            poiName = name,
            poiType = PoiType.fromCode(typeCode),
            location = carRsp.endPoiLocation ?: carRsp.endCityLocation ?: "",
            cityLocation = carRsp.endCityLocation ?: carRsp.endPoiLocation ?: "",
            poiItemId = Ids.generateId(),
            markType = PoiMarkType.END,
            poiRefCityId = carRsp.endCityId ?: -1,
            poiRefCityName = carRsp.endCityName ?: "",
            countryId = carRsp.endCountryId ?: -1,
            countryName = carRsp.endCountryName ?: "",
            address = carRsp.endAddressDetail ?: "",
            poiIndex = poiIndex
        )
    }

    /** 途中经停 POI。 */
    private fun toWaypointPoi(
        station: StationBaseRsp,
        poiIndex: Int
    ): TripPlanRouteDayPoiVo {
        // Joins only the coordinates that are present: both give "lat,lng", one gives that value
        // alone with no comma, and none gives an empty string.
        val location = listOfNotNull(station.latitude, station.longitude).joinToString(",")
        val id = (station.passPoiId ?: station.passCityId?.toString()).orEmpty()
        // Waypoints without any type code fall back to OTHER rather than CITY. Country fields and
        // the separate city location are not read from the station.
        val typeCode = station.passPoiType ?: station.passCityType ?: PoiType.OTHER.code
        return TripPlanRouteDayPoiVo(
            poiId = id,
            poiName = station.passPoiName ?: station.passCityName ?: "",
            poiType = PoiType.fromCode(typeCode),
            location = location,
            cityLocation = location,
            poiItemId = Ids.generateId(),
            markType = PoiMarkType.WAYPOINT,
            poiRefCityId = station.passCityId ?: -1,
            poiRefCityName = station.passCityName ?: "",
            address = station.passAddress ?: "",
            poiIndex = poiIndex
        )
    }

    /** 点到点 POI：从 PointDailyRsp 抽 start/end 字段。 */
    private fun toPointPoi(
        rsp: PointDailyRsp,
        markType: PoiMarkType,
        poiIndex: Int,
        useStart: Boolean
    ): TripPlanRouteDayPoiVo {
        // useStart picks the start or end field set. markType comes from the caller, so the same
        // response serves START/END and DROP_OFF/DROP_OFF_DESTINATION.
        return if (useStart) {
            TripPlanRouteDayPoiVo(
                poiId = rsp.startPoiId ?: "",
                poiName = rsp.startPoiName ?: "",
                poiType = PoiType.fromCode(rsp.startPoiType ?: PoiType.OTHER.code),
                location = rsp.startPoiLocation ?: "",
                cityLocation = rsp.startPoiLocation ?: "",
                poiItemId = Ids.generateId(),
                markType = markType,
                poiRefCityId = rsp.startCityId ?: -1,
                poiRefCityName = rsp.startCityName ?: "",
                countryId = rsp.startCountryId ?: -1,
                countryName = rsp.startCountryName ?: "",
                poiIndex = poiIndex
            )
        } else {
            TripPlanRouteDayPoiVo(
                poiId = rsp.endPoiId ?: "",
                poiName = rsp.endPoiName ?: "",
                poiType = PoiType.fromCode(rsp.endPoiType ?: PoiType.OTHER.code),
                location = rsp.endPoiLocation ?: "",
                cityLocation = rsp.endPoiLocation ?: "",
                poiItemId = Ids.generateId(),
                markType = markType,
                poiRefCityId = rsp.endCityId ?: -1,
                poiRefCityName = rsp.endCityName ?: "",
                countryId = rsp.endCountryId ?: -1,
                countryName = rsp.endCountryName ?: "",
                poiIndex = poiIndex
            )
        }
    }

    /** 接机 POI #0：到达机场 + 航班信息。 */
    private fun toFlightNoPoi(
        pickupRsp: PickupDailyRsp,
        flightInfo: FlightInfo?,
        poiIndex: Int
    ): TripPlanRouteDayPoiVo {
        // The arrival point defaults to an airport type and is flagged isPickup. flightInfo may be
        // null when there is no flight number or the lookup found nothing.
        return TripPlanRouteDayPoiVo(
            poiId = pickupRsp.startPoiId ?: "",
            poiName = pickupRsp.startPoiName ?: "",
            poiType = PoiType.fromCode(pickupRsp.startPoiType ?: PoiType.AIRPORT.code),
            location = pickupRsp.startPoiLocation ?: "",
            cityLocation = pickupRsp.startPoiLocation ?: "",
            poiItemId = Ids.generateId(),
            markType = PoiMarkType.FLIGHTNO,
            poiRefCityId = pickupRsp.startCityId ?: -1,
            poiRefCityName = pickupRsp.startCityName ?: "",
            countryId = pickupRsp.startCountryId ?: -1,
            countryName = pickupRsp.startCountryName ?: "",
            flightInfo = flightInfo,
            isPickup = true,
            poiIndex = poiIndex
        )
    }

    /** 接机 POI #1：接机后送达的目的地。 */
    private fun toPickupPoi(
        pickupRsp: PickupDailyRsp,
        poiIndex: Int
    ): TripPlanRouteDayPoiVo {
        // The destination type falls back to OTHER, and this point never carries flight info.
        return TripPlanRouteDayPoiVo(
            poiId = pickupRsp.endPoiId ?: "",
            poiName = pickupRsp.endPoiName ?: "",
            poiType = PoiType.fromCode(pickupRsp.endPoiType ?: PoiType.OTHER.code),
            location = pickupRsp.endPoiLocation ?: "",
            cityLocation = pickupRsp.endPoiLocation ?: "",
            poiItemId = Ids.generateId(),
            markType = PoiMarkType.PICKUP,
            poiRefCityId = pickupRsp.endCityId ?: -1,
            poiRefCityName = pickupRsp.endCityName ?: "",
            countryId = pickupRsp.endCountryId ?: -1,
            countryName = pickupRsp.endCountryName ?: "",
            poiIndex = poiIndex
        )
    }

    /** localDate = serviceStartTimeLocal 的 date 部分（前 10 位，"yyyy-MM-dd"）。 */
    fun generateLocalDate(serviceStartTimeLocal: String): String {
        // Inputs of at least ten characters are cut to the date part. Shorter non-blank text is
        // returned unchanged, and blank input gives an empty string that callers test before
        // computing the weekday.
        return if (serviceStartTimeLocal.length >= 10) serviceStartTimeLocal.substring(0, 10)
        else if (serviceStartTimeLocal.isNotBlank()) serviceStartTimeLocal
        else ""
    }

    fun generateLocalDateTime(serviceStartTimeLocal: String): String {
        // Assumes "yyyy-MM-dd HH:mm" layout, so characters 11 to 15 are the time. A short text
        // such as "08:30" (length 5, has a colon) is kept as its last five characters, and
        // anything else defaults to "09:00".
        return if (serviceStartTimeLocal.length >= 16) serviceStartTimeLocal.substring(11, 16) // HH:mm
        else if (serviceStartTimeLocal.length >= 5 && serviceStartTimeLocal.contains(":")) serviceStartTimeLocal.takeLast(5)
        else "09:00"
    }


    // ── 包车路线重排 ──

    /**
     * 按 queries 中每天的 POI id 顺序重排包车路线。
     *
     * 按 localDate 找到对应的包车日；找不到时该天返回空列表，
     * 找不到的 POI id 跳过，poiIndex 按 id 在 query 中的位置（从 1 起）赋值。
     */
    fun reorderItineraryByQuery(
        itineraryData: List<DailyItem>,
        queries: List<ItineraryPoiQuery>
    ): List<List<TripPlanRouteDayPoiVo>> {
        // Only charter items are indexed. If two share the same local date, associateBy keeps the
        // later one.
        val itemByDate: Map<String, DailyItem> = itineraryData
            .filter { it.carRsp != null }
            .associateBy { generateLocalDate(it.serviceStartTimeLocal) }

        // Produces one list per query, in query order. A date with no charter item yields an empty
        // list.
        return queries.map { q ->
            val car = itemByDate[q.localDate]?.carRsp ?: return@map emptyList()
            // 把该天的包车 route（起 + 经停 + 终）转成 id → POI 的映射
            val poiMap = LinkedHashMap<String, TripPlanRouteDayPoiVo>()
            // The key is a non-blank startPoiId, otherwise the start city id. The elvis branch
            // runs only when that point id is null or blank, because let returns Unit after the
            // assignment.
            car.startPoiId?.takeIf { it.isNotBlank() }?.let {
                poiMap[it] = toStartPoi(car, 1)
            } ?: car.startCityId?.toString()?.let { id ->
                poiMap[id] = toStartPoi(car, 1)
            }
            // A waypoint whose id repeats an earlier key replaces that entry's value in place.
            // Stations with neither id are left out and cannot be selected by a query.
            car.stationsBaseRspList.forEachIndexed { i, station ->
                val id = station.passPoiId?.takeIf { it.isNotBlank() }
                    ?: station.passCityId?.toString()
                if (id != null) {
                    poiMap[id] = toWaypointPoi(station, i + 2)
                }
            }
            // If the end resolves to the same key as the start, the end point replaces the start
            // point under that key.
            car.endPoiId?.takeIf { it.isNotBlank() }?.let {
                poiMap[it] = toEndPoi(car, car.stationsBaseRspList.size + 2)
            } ?: car.endCityId?.toString()?.let { id ->
                poiMap[id] = toEndPoi(car, car.stationsBaseRspList.size + 2)
            }
            // poiIndex is the id's position in the query, counted from 1, even when earlier ids
            // were skipped. Ids a, x, b with x unknown give a at 1 and b at 3.
            q.poiListIds.mapIndexed { index, id ->
                poiMap[id]?.copy(poiIndex = index + 1)
            }.filterNotNull()
        }
    }

    /**
     * 收集途经点 id：优先非空白的 passPoiId，否则用 passCityId；两者都没有则跳过。
     */
    fun generatePoiListIds(stationsBaseRspList: List<StationBaseRsp>): List<String> {
        // Uses the same key rule as the waypoint entries built in reorderItineraryByQuery, so
        // these ids match that map. Stations with neither id are dropped.
        return stationsBaseRspList
            .mapNotNull { station ->
                station.passPoiId?.takeIf { it.isNotBlank() }
                    ?: station.passCityId?.toString()
            }
    }
}
