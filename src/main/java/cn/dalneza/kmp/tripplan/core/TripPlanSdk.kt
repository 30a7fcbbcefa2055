/*
 * An in-memory planner that builds, edits, re-routes and exports multi-day car trips, keyed by
 * trip id. Each day holds an ordered POI list, a car type, the car service packages its city
 * offers and the package selected for it, and edits change these objects in place. Package lists
 * come from the API per city through a cache, with the config defaults as fallback. Most edits end
 * in recomputeRoute, which asks the API for the day's distance, picks a package and then fetches
 * per-leg distances. Several edits are split into a Local half, which changes state and sets
 * loading, and a Remote half, which fetches and recomputes. The caller runs the two halves in that
 * order, and the combined methods run both.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.ChangeTravelInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.util.Ids
import cn.dalneza.kmp.tripplan.util.getDayInWeek
import kotlin.time.Clock
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import cn.dalneza.kmp.tripplan.model.TripPlanDefaults
import cn.dalneza.kmp.tripplan.model.toDraft
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.LocationPair
import cn.dalneza.kmp.tripplan.model.RouteBatchParams
import cn.dalneza.kmp.tripplan.model.RouteInfo
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.CarTypeOptions

/**
 * config provides the default city, the default service options and the default car service type.
 * They are used whenever a POI, the API or a city list gives nothing usable.
 */
class TripPlanSdk(
    tripApi: TripPlanApi,
    private val config: TripPlanSdkConfig = TripPlanSdkConfig(),
) {
    private val api = tripApi
    /**
     * Holds every known trip by id. The stored TripPlan objects are the ones returned to callers,
     * so callers and this class change the same objects.
     */
    private val trips = mutableMapOf<String, TripPlan>()
    /**
     * Maps a city id to the last package list loaded for it without error. Entries are stored as
     * copies and handed out as copies, so a day's list can be changed without affecting the cache.
     * Only reset(true) clears it, and failed loads are never stored.
     */
    private val serviceMaxDistanceCache = mutableMapOf<Long, List<CarServiceType>>()

    /**
     * Rejects the whole response if any option has key 0, a blank name, a contained time of 0 or
     * less, or a max distance of 0 or less. An empty list passes, because all() is true for no
     * elements.
     */
    suspend fun loadDefaultServiceOptions(cityId: Long): List<CarServiceType> = api.loadServiceOptions(cityId).also { options ->
        if (!options.all { it.key != 0 && it.name.isNotBlank() && it.serviceContainTime > 0 && it.serviceMaxDistance > 0.0 }) {
            // When this runs inside fetchServiceMaxDistanceByCity, runCatching catches the error
            // and the config defaults are used.
            throw TripPlanError("后端返回的公里数套餐格式无效")
        }
    }

    /**
     * Resolves packages in this order: no city gives the defaults, then the cached list, then a
     * fresh API load, and any failure falls back to the defaults. Every branch returns a new
     * mutable list of copied options, so callers may assign it straight to a day. An empty but
     * valid API list is cached and returned as empty.
     */
    private suspend fun fetchServiceMaxDistanceByCity(cityId: Long?): MutableList<CarServiceType> = when (cityId) {
        // -1 is the city id that createPoi stores when a draft has none, so it is treated as no
        // city.
        null, -1L -> copyList(config.defaultServiceOptions)
        else -> serviceMaxDistanceCache[cityId]?.let { copyList(it) }
            ?: runCatching { loadDefaultServiceOptions(cityId) }
                .mapCatching { options ->
                    serviceMaxDistanceCache[cityId] = options.map { it.copy() }
                    // The cache keeps one set of copies and the caller gets another, so neither
                    // can change the other.
                    copyList(options)
                }
                .getOrElse { copyList(config.defaultServiceOptions) }
    }

    /**
     * Replaces every trip with initialTrip, which is stored by reference. It can then set up each
     * day's packages and recompute its route. Days are handled one after another, and each
     * recompute suspends on network calls.
     */
    suspend fun initialize(
        initialTrip: TripPlan,
        hasValidCityCarService: Boolean = false,
        preloadServiceOptions: Boolean = true,
        recomputeRoutes: Boolean = true,
    ) {
        trips.clear()
        // Other trips held before this call are gone after the clear.
        trips[initialTrip.tripId] = initialTrip
        if (preloadServiceOptions) {
            // Days with no POIs, or whose first POI has no city, keep their current packages and
            // selection.
            initialTrip.days.forEach { day ->
                val firstPoi = day.poiList.firstOrNull() ?: return@forEach
                if (firstPoi.poiRefCityId == -1L) return@forEach
                day.serviceMaxDistance = fetchServiceMaxDistanceByCity(firstPoi.poiRefCityId)
                // The city's default package is used unless the check below finds the day's
                // current package in the new list.
                var selected = chooseDefaultService(day.serviceMaxDistance)
                // The existing package is only kept when the caller says the city has a valid car
                // service and the package has positive time and distance limits.
                if (day.carServiceType.serviceContainTime > 0 && day.carServiceType.serviceMaxDistance > 0.0 && hasValidCityCarService) {
                    // Keep the day's existing package if the city still offers it, with both flags cleared
                    day.serviceMaxDistance.firstOrNull {
                        // The match uses contained time and max distance, not key. A city option
                        // with a different key but the same two numbers therefore counts as the
                        // same package, and its key, name and route fields replace the old ones.
                        it.serviceContainTime == day.carServiceType.serviceContainTime &&
                            it.serviceMaxDistance == day.carServiceType.serviceMaxDistance
                    }?.let { selected = it.copy(it.key, it.name, it.serviceContainTime, it.serviceMaxDistance, false, false) }
                }
                day.carServiceType = selected
            }
        }
        // With recomputeRoutes false, each day keeps its stored route summary and distances.
        if (!recomputeRoutes) return
        for (day in initialTrip.days) {
            // The first and last checks both fail only when the list is empty, so every non-empty
            // day is recomputed.
            day.poiList.firstOrNull() ?: continue
            day.poiList.lastOrNull() ?: continue
            // hasValidCityCarService is passed on so twoPointDist does not reselect the package by
            // distance.
            recomputeRoute(day, hasValidCityCarService)
        }
    }

    /**
     * Every per-trip method goes through this or getDay, so an unknown id always throws
     * TripPlanError.
     */
    fun getTrip(tripId: String): TripPlan = trips[tripId] ?: throw TripPlanError("行程 ID $tripId 不存在")

    /**
     * The list is a snapshot, but its TripPlan elements are the stored objects.
     */
    fun getAllTrips(): List<TripPlan> = trips.values.toList()

    fun reset(clearServiceCache: Boolean = false) {
        trips.clear()
        // The cache survives a plain reset, so the next trip reuses the package lists it already
        // loaded.
        if (clearServiceCache) serviceMaxDistanceCache.clear()
    }

    /**
     * 新建一个行程：按天数和城市生成骨架天行程
     *
     * @param name            行程名称
     * @param daysCount       行程天数，必须 ≥ 1
     * @param startPoi        行程起点 POI，包含城市信息
     * @param endPoi          行程终点 POI
     * @param startDate       开始日期，默认当天
     * @param timeStr         每个 routeDay 都复用这个 timeStr，为空时用 09:00
     * @param changeTravelInfo 整个行程共用的 changeTravelInfo，避免每天重复
     * @param preloadServiceOptions 为 true 时按城市拉取服务选项，否则使用配置中的默认服务选项
     * @param recomputeRoutes 为 true 时每生成一天就立即重算该天路线
     */
    suspend fun createTripByDaysAndCity(
        name: String,
        daysCount: Int,
        startPoi: PoiDraft,
        endPoi: PoiDraft,
        startDate: String? = null,
        timeStr: String? = "09:00",
        changeTravelInfo: ChangeTravelInfo? = null,
        preloadServiceOptions: Boolean = false,
        recomputeRoutes: Boolean = false,
    ): TripPlan {
        // The date and city checks come after this, so a bad day count fails before any parsing or
        // fetching.
        if (daysCount < 1) throw TripPlanError("行程天数必须至少为 1")

        val tripId = Ids.generateId()
        // An explicit startDate must be ISO yyyy-MM-dd, and LocalDate.parse throws on anything
        // else. Without a date, today in the system time zone is used.
        val date = startDate?.let { LocalDate.parse(it) } ?: Clock.System.todayIn(TimeZone.currentSystemDefault())
        val time = timeStr ?: "09:00"

        // 1. 动态获取服务选项 API
        val cityId = startPoi.poiRefCityId ?: config.defaultCity.cityId
        // The city id is -1 either when the start POI says so or when it has none and the
        // configured default city is -1.
        when(cityId==-1L){
            true -> throw TripPlanError("城市 ID 不能为空或无效")
            false -> {}
        }
        // Unlike initialize, the default here is to use the configured options without any network
        // call.
        val serviceOptions = if (!preloadServiceOptions) {
            copyList(config.defaultServiceOptions)
        } else {
            fetchServiceMaxDistanceByCity(cityId)
        }

        // 3. 一次性 for 生成 N 天；
        val routeDays = mutableListOf<TripPlanRouteDayVo>()
        for (i in 0 until daysCount) {
            // Day i is start plus i days, so three days from date D are dated D, D+1 and D+2.
            val dateStr = date.plus(i, DateTimeUnit.DAY).toString()
            val pois = mutableListOf<TripPlanRouteDayPoiVo>()

            // START
            pois.add(
                createPoi(
                    startPoi.copy(
                        location = startPoi.location,
                        poiIndex = 0,
                        markType = PoiMarkType.START
                    )
                )
            )

            // WAYPOINT：由起点整理出的占位途经点
            val waypoint = reorganizationPoi(startPoi)
            // The middle POI is a placeholder with the start's city but a blank id and location.
            // createPoi keeps a WAYPOINT's blank id blank, so exportTrip drops it on CAR days and
            // routeBatch skips it.
            pois.add(
                createPoi(
                    waypoint.copy(
                        poiIndex = 1,
                        markType = PoiMarkType.WAYPOINT
                    )
                )
            )

            // END
            pois.add(
                createPoi(
                    endPoi.copy(
                        location = endPoi.location,
                        poiIndex = 2,
                        markType = PoiMarkType.END
                    )
                )
            )

            val dayId = Ids.generateId()
            // Each day gets its own copy of the option list and its own selected package, so
            // editing one day never changes another.
            val day = TripPlanRouteDayVo(
                dayId = dayId ,
                localDate = dateStr,
                dateTime = time,
                dayWeek = getDayInWeek(dateStr),
                dayIndex = i + 1,
                highLight = "第 ${i + 1} 天：游览 ${startPoi.poiName ?: "城市"}",
                poiSize = pois.size,
                poiList = pois,
                carType = CarType.CAR ,
                carServiceType = chooseDefaultService(serviceOptions),
                serviceMaxDistance = copyList(serviceOptions),
            )
            routeDays.add(day)

            // 可选：同步重算一次路线
            if (recomputeRoutes) {
                // With the default hasValidCityCarService of false, the route's distance picks the
                // package, replacing the default chosen above.
                recomputeRoute(day)
            }
        }

        val trip = TripPlan(
            tripId = tripId,
            name = name,
            startDate = date.toString(),
            days = routeDays,
            changeTravelInfo = changeTravelInfo,
        )

        // Added next to any existing trips, while initialize replaces them all.
        trips[tripId] = trip
        return trip
    }

    // === 新增一天 ===

    suspend fun addDay(tripId: String, poiData: PoiDraft? = null, timeStr: String? = null): TripPlan {
        val trip = getTrip(tripId)
        // lastDay is null only for a trip with no days. In that case the end-POI lookup below
        // fails, so a day cannot be added to an empty trip.
        val lastDay = trip.days.lastOrNull()
        // The new index assumes the existing days are numbered 1..n, which deleteDay keeps true.
        val dayIndex = trip.days.size + 1

        // The new day starts where the previous one ended. That is its first END, PICKUP or
        // DROP_OFF_DESTINATION POI in list order, which covers CAR, PICKUP and TRANSFER days.
        val endPoi = lastDay?.poiList?.find {
            it.markType == PoiMarkType.END || it.markType == PoiMarkType.PICKUP || it.markType == PoiMarkType.DROP_OFF_DESTINATION
        } ?: throw TripPlanError("无法从上一天获取结束点")

        // A city on the optional waypoint draft overrides the previous day's end city, both for
        // packages and for the city lookup.
        val cityId = poiData?.poiRefCityId ?: endPoi.poiRefCityId
        if (cityId == -1L) throw TripPlanError("城市 ID 不能为空或无效")

        val serviceTypesByCity = fetchServiceMaxDistanceByCity(cityId)
        // Errors from getCityInfo are not caught and leave the trip unchanged.
        val cityInfo = api.getCityInfo(cityId)

        val poiList = mutableListOf<TripPlanRouteDayPoiVo>()

        // A blank poiId on the previous end is replaced by the looked-up city id as a string. The
        // city's location is stored as cityLocation, while location stays the previous end's.
        poiList.add(createPoi(endPoi.toDraft().copy(
            poiId = endPoi.poiId.ifBlank { cityInfo.cityId.toString() },
            location = endPoi.location,
            cityLocation = cityInfo.location,
            poiIndex = 0,
            markType = PoiMarkType.START,
        )))

        poiData?.let {
            poiList.add(createPoi(poiData.copy(
                poiIndex = 1, markType = PoiMarkType.WAYPOINT,
            )))
        }

        // The END is a city-level POI with no name. Its city metadata comes from the previous end
        // POI and its location from the looked-up city. With no poiId, createPoi sets its id to
        // that city id.
        poiList.add(createPoi(PoiDraft(
            poiRefCityId = endPoi.poiRefCityId,
            poiRefCityName = endPoi.poiRefCityName,
            countryId = endPoi.countryId,
            countryName = endPoi.countryName,
            poiType = endPoi.poiType,
            location = cityInfo.location,
            poiIndex = if (poiData != null) 2 else 1,
            markType = PoiMarkType.END,
        )))

        // Dated the day after the last day. Today is used only when there is no previous
        // localDate.
        val localDate = lastDay?.localDate?.let {
            LocalDate.parse(it).plus(1, DateTimeUnit.DAY).toString()
        } ?: Clock.System.todayIn(TimeZone.currentSystemDefault()).toString()

        // Prefer the previous day's service type if the city offers it, otherwise the city's first one
        val carServiceTypeKey = (lastDay?.carServiceType ?: config.defaultCarServiceType).key

        // The chosen service type is copied. If the city lists none, a copy of the default is used.
        val newDay = TripPlanRouteDayVo(
            dayId = Ids.generateId(),
            localDate = localDate,
            dateTime = timeStr ?: "09:00",
            dayWeek = getDayInWeek(localDate),
            dayIndex = dayIndex,
            highLight = "第 $dayIndex 天：游览 ${poiData?.poiName ?: endPoi.poiName.ifBlank { "城市" }}",
            poiSize = poiList.size,
            poiList = poiList,
            carType = CarType.CAR,
            carServiceType = (
                    serviceTypesByCity.find { it.key == carServiceTypeKey } ?: serviceTypesByCity.firstOrNull()
            )
                ?.copy()
                ?: TripPlanDefaults.defaultCarServiceType.copy(),
            serviceMaxDistance = serviceTypesByCity,
        )

        // The day is appended before recompute, so it is already in the trip if the route call
        // suspends or fails.
        trip.days.add(newDay)
        recomputeRoute(newDay)
        return trip
    }

    // === 删除指定天数 ===

    fun deleteDay(tripId: String, dayIndex: Int) {
        val trip = getTrip(tripId)
        // A trip always keeps at least one day.
        if (trip.days.size <= 1) throw TripPlanError("行程至少需保留一天")
        if (trip.days.none { it.dayIndex == dayIndex }) {
            throw TripPlanError("行程 $tripId 中不存在第 $dayIndex 天")
        }

        // Every day with that index is removed, so duplicated indices go together.
        trip.days = trip.days.filter { it.dayIndex != dayIndex }.toMutableList()

        // Dates restart from whichever day is now first. With days dated D, D+1, D+2, deleting day
        // 1 leaves dates D+1 and D+2, while deleting day 2 gives D and D+1 and renumbers the old
        // day 3 as day 2.
        val currentDate = LocalDate.parse(trip.days.first().localDate)

        trip.days.forEachIndexed { i, day ->
            day.localDate = currentDate.plus(i, DateTimeUnit.DAY).toString()
            day.dayIndex = i + 1
            day.dayWeek = getDayInWeek(day.localDate)
            // The label uses the first waypoint's name, and only a day without a waypoint gets the
            // fallback. Routes are not recomputed here.
            day.highLight = "第 ${day.dayIndex} 天：游览 ${day.poiList.find { it.markType == PoiMarkType.WAYPOINT }?.poiName ?: "城市"}"
        }
    }

    // === 添加兴趣点 ===

    suspend fun addPoi(tripId: String, dayIndex: Int, poiData: PoiDraft) {
        val day = getDay(tripId, dayIndex)
        // The city is taken from the draft first, then the day's first POI, then the configured
        // default city.
        val cityId = poiData.poiRefCityId
            ?: day.poiList.firstOrNull()?.poiRefCityId
            ?: config.defaultCity.cityId

        if (cityId == -1L) throw TripPlanError("城市 ID 不能为空或无效")

        val markType = poiData.markType ?: PoiMarkType.WAYPOINT
        val endIndex = day.poiList.indexOfFirst { it.markType == PoiMarkType.END }
        // A waypoint goes just before the first END; anything else is appended. For [START,
        // WAYPOINT, END], a new waypoint lands at 2, giving [START, WAYPOINT, new, END].
        val insertAt = if (markType == PoiMarkType.WAYPOINT && endIndex >= 0) endIndex else day.poiList.size

        val newPoi = createPoi(poiData.copy(
            poiIndex = insertAt,
            markType = markType,
        ))

        day.poiList.add(insertAt, newPoi)
        // The package list is refreshed for the city, but the selection is left for
        // recomputeRoute, which picks by distance.
        day.serviceMaxDistance = fetchServiceMaxDistanceByCity(cityId)
        // Indices become 0-based list positions after the insert.
        updatePoiIndices(day)
        recomputeRoute(day)
    }

    /**
     * POI 更新拆分为「仅同步本地状态」与「同步远端数据后重算」两步，便于上层自行编排时序。
     *
     * [updatePoiLocal] 只做状态同步：把 [poiData] 写入对应 POI 并标记当天 loading=true，不调用任何接口。
     */
    suspend fun updatePoiLocal(tripId: String, dayIndex: Int, poiItemId: String, poiData: PoiDraft) {
        val day = getDay(tripId, dayIndex)
        val vo = day.poiList.find { it.poiItemId == poiItemId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiItemId")
        // Only fields that are non-null in the draft are written, so a draft cannot clear a field
        // to null.
        applyDraft(vo, poiData)
        // loading stays true until updatePoiRemote, or another recompute, runs twoPointDist and
        // clears it.
        day.loading = true
    }

    /**
     * 同步远端数据并在完成后重算本天路线：
     * 找 poi → 起点城市变更检测 → 异步拉服务类型 → 无交集时降级为首个或默认服务类型 → recompute。
     */
    suspend fun updatePoiRemote(
        tripId: String,
        dayIndex: Int,
        poiItemId: String,
        poiData: PoiDraft,
    ) = updatePoiRemote(tripId, dayIndex, poiItemId, poiData, null)

    /**
     * priorCityId exists because updatePoiLocal has already written the draft's city onto the POI.
     * Without a value from before that write, the old and new cities would match.
     */
    private suspend fun updatePoiRemote(
        tripId: String,
        dayIndex: Int,
        poiItemId: String,
        poiData: PoiDraft,
        priorCityId: Long?,
    ) {
        val day = getDay(tripId, dayIndex)
        val vo = day.poiList.find { it.poiItemId == poiItemId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiItemId")

        // Through the public overload this is the POI's current city. After updatePoiLocal has
        // written the same draft, it already equals the draft's city, so no refetch happens.
        val originCityId = priorCityId ?: vo.poiRefCityId
        var refetchServices = false
        // Only a changed city on the day's START POI refreshes the packages. Other POIs, or a
        // draft without a city, go straight to recompute.
        if (vo.markType == PoiMarkType.START && poiData.poiRefCityId != null) {
            val newCityId = poiData.poiRefCityId
            if (newCityId == null || newCityId != originCityId) {
                refetchServices = true
            }
        }

        if (refetchServices) {
            val types = fetchServiceMaxDistanceByCity(poiData.poiRefCityId)
            day.serviceMaxDistance = types
            // A selected package whose key is still offered is kept as it is. Otherwise the first
            // new option, or the config default, is copied with both flags false, and its distance
            // and summary come from that option.
            if (types.none { it.key == day.carServiceType.key }) {
                // 复制时重置两个布尔标记，保留实际距离与路线摘要
                day.carServiceType = (types.firstOrNull()?.let {
                    it.copy(it.key, it.name, it.serviceContainTime, it.serviceMaxDistance, false, false)
                } ?: config.defaultCarServiceType.let {
                    it.copy(it.key, it.name, it.serviceContainTime, it.serviceMaxDistance, false, false)
                })
            }
        }

        recomputeRoute(day)
    }

    /** 兼容入口：连续调用 [updatePoiLocal] + [updatePoiRemote]。 */
    suspend fun updatePoi(tripId: String, dayIndex: Int, poiItemId: String, poiData: PoiDraft) {
        // The city is read before the local write so updatePoiRemote can tell whether it changes.
        // A missing POI gives null here and updatePoiLocal then throws.
        val priorCityId = getDay(tripId, dayIndex).poiList.find { it.poiItemId == poiItemId }?.poiRefCityId
        updatePoiLocal(tripId, dayIndex, poiItemId, poiData)
        updatePoiRemote(tripId, dayIndex, poiItemId, poiData, priorCityId)
    }

    /**
     * 移除 POI 的"本地状态同步"部分：[removePoiLocal] 只做过滤/索引重排/loading=true，
     * [removePoiRemote] 重算本天路线与统计。
     */
    suspend fun removePoiLocal(tripId: String, dayIndex: Int, poiItemId: String) {
        val day = getDay(tripId, dayIndex)
        val beforeCount = day.poiList.size
        // Every POI with that item id is removed. The list is replaced even when nothing matched,
        // but the contents stay the same.
        day.poiList = day.poiList.filter { it.poiItemId != poiItemId }.toMutableList()
        if (day.poiList.size == beforeCount) {
            throw TripPlanError("第 $dayIndex 天中不存在 POI $poiItemId")
        }
        // Remaining POIs are renumbered from 0 so indices match list positions.
        updatePoiIndices(day)
        day.loading = true
    }

    suspend fun removePoiRemote(tripId: String, dayIndex: Int) {
        val day = getDay(tripId, dayIndex)
        recomputeRoute(day)
    }

    fun updateServiceMaxDistance(tripId: String, dayIndex: Int, serviceMaxDistance: List<CarServiceType>) {
        val day = getDay(tripId, dayIndex)
        // Unlike loadDefaultServiceOptions, an empty list is rejected because the fallback below
        // needs a first element.
        if (serviceMaxDistance.isEmpty()) throw TripPlanError("公里数套餐列表不能为空")
        for (t in serviceMaxDistance) {
            // Written as !(x > 0.0), so a NaN max distance is rejected along with 0 and negatives.
            if (t.key == 0 || t.name.isBlank() || t.serviceContainTime <= 0 || !(t.serviceMaxDistance > 0.0)) {
                throw TripPlanError("公里数套餐格式无效")
            }
        }
        day.serviceMaxDistance = copyList(serviceMaxDistance)
        // The current route results are kept so that, if the selection is replaced below, the
        // day's distance and summary stay until the next recompute.
        val preservedRouteSummary = day.carServiceType.routeSummary
        val preservedActualDistance = day.carServiceType.actualDistance
        // A selection whose key is still present stays untouched. Otherwise the first new package
        // is selected with both flags false, carrying over the old actual distance and route
        // summary. Nothing is recomputed.
        if (day.serviceMaxDistance.none { it.key == day.carServiceType.key }) {
            val first = day.serviceMaxDistance.first()
            day.carServiceType = first.copy(
                first.key,
                first.name,
                first.serviceContainTime,
                first.serviceMaxDistance,
                false,
                false,
                actualDistance = preservedActualDistance,
                routeSummary = preservedRouteSummary,
            )
        }
    }

    /**
     * The day's live list is returned, so changes made by the caller change the stored day.
     */
    fun getPois(tripId: String, dayIndex: Int): List<TripPlanRouteDayPoiVo> = getDay(tripId, dayIndex).poiList

    suspend fun updateCarType(
        tripId: String,
        dayIndex: Int,
        carType: CarType,
        preloadServiceOptions: Boolean,
        autoRecompute: Boolean
    ) {
        val day = getDay(tripId, dayIndex)
        // 取第一个城市与国家信息都有效的POI作为参考城市
        val refPoi = day.poiList.firstOrNull {
            it.poiRefCityId != -1L &&
                it.poiRefCityName.isNotBlank() &&
                it.countryId != -1L &&
                it.countryName.isNotBlank()
        }
        val refCityId = refPoi?.poiRefCityId ?: config.defaultCity.cityId
        val refCityName = refPoi?.poiRefCityName ?: config.defaultCity.cityName
        val refCountryId = refPoi?.countryId ?: config.defaultCity.countryId
        val refCountryName = refPoi?.countryName ?: config.defaultCity.countryName
        // Without a reference POI the config default city is used with an empty location, so a
        // recompute finds a blank origin and marks the day invalid.
        val refLocation = refPoi?.location ?: ""
        val refCityDraft = PoiDraft(
            poiRefCityName = refCityName,
            poiRefCityId = refCityId,
            countryName = refCountryName,
            countryId = refCountryId,
            location = refLocation,
            poiType = PoiType.CITY
        )

        // poiRefCityId is non-null at this point, so this rejects a -1 from either the POI or the
        // config default city.
        if (refCityDraft.poiRefCityId == null || refCityDraft.poiRefCityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }

        // 按城市拉取服务档位，否则使用默认档位
        val serviceMaxDistance = if (preloadServiceOptions) {
            fetchServiceMaxDistanceByCity(refCityDraft.poiRefCityId)
        } else {
            copyList(config.defaultServiceOptions)
        }

        // All existing POIs are thrown away and rebuilt for the new car type from the reference
        // city alone.
        day.carType = carType
        // 清空POI，重新创建该车型所需POI
        day.poiList = when (carType) {
            // CAR gets START, WAYPOINT and END. The WAYPOINT ends up with a blank id, because
            // checkPoiIdToPoiId leaves a waypoint's missing id empty, so it stays a placeholder
            // that exportTrip drops.
            CarType.CAR -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 0,
                        markType = PoiMarkType.START
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 1,
                        markType = PoiMarkType.WAYPOINT
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 2,
                        markType = PoiMarkType.END
                    )
                )
            )
            // PICKUP gets an empty flight POI followed by the pickup point, and exportTrip
            // requires both to be filled in.
            CarType.PICKUP -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 0,
                        markType = PoiMarkType.FLIGHTNO,
                        flightInfo = null,
                        isPickup = true
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 1,
                        markType = PoiMarkType.PICKUP,
                        isPickup = true
                    )
                )
            )
            // TRANSFER gets the drop-off start and its destination, and exportTrip requires both
            // to have names.
            CarType.TRANSFER -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 0,
                        markType = PoiMarkType.DROP_OFF,
                        isDropOff = true
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 1,
                        markType = PoiMarkType.DROP_OFF_DESTINATION,
                        flightInfo = null,
                        isDropOff = true
                    )
                )
            )
            else -> mutableListOf(
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 0,
                        markType = PoiMarkType.START
                    )
                ),
                createPoi(
                    refCityDraft.copy(
                        poiName = "",
                        poiIndex = 1,
                        markType = PoiMarkType.END
                    )
                )
            )
        }
        // poiSize is set directly because the POIs were built with indices 0..n-1 already.
        day.poiSize = day.poiList.size
        day.serviceMaxDistance = serviceMaxDistance

        // The new selection is a fresh copy with no route summary or actual distance until a
        // recompute fills them in.
        day.carServiceType = chooseDefaultService(serviceMaxDistance)

        val refCityNameText = refCityDraft.poiRefCityName ?: ""
        val refCityNameLabel = if (refCityNameText.isNotBlank()) refCityNameText else "城市"
        // The label uses the dayIndex argument, which getDay has already matched to this day.
        day.highLight = "第 ${dayIndex} 天：游览 ${refCityNameLabel}"

        validateAirportPois(day)

        // 切换车型时发起路径规划
        if (autoRecompute) recomputeRoute(day)
    }

    /**
     * Refreshes every day's package list and route in order. onDaysUpdated is called once before
     * the loop, once after each day and once at the end, so a three-day trip gives five calls.
     */
    suspend fun refreshServiceOptionsAndRoutes(
        tripId: String,
        onDaysUpdated: (() -> Unit)? = null,
    ) {
        val plan = getTrip(tripId)
        // All days are marked loading before any fetch, so a caller redrawing on onDaysUpdated
        // sees the whole trip as busy.
        plan.days.forEach { day -> day.loading = true }
        try {
            onDaysUpdated?.invoke()
            plan.days.forEach { day ->
                val loadedCityId = day.poiList.firstOrNull()?.poiRefCityId
                // An empty day has no first POI, so null is passed and the configured default
                // options are used.
                var cityOptions = fetchServiceMaxDistanceByCity(loadedCityId)
                // The first POI may have changed while the options were loading.
                val currentCityId = day.poiList.firstOrNull()?.poiRefCityId
                if (currentCityId != loadedCityId) {
                    // A changed first POI is fetched again once, but a change during this second
                    // fetch is not checked.
                    cityOptions = fetchServiceMaxDistanceByCity(currentCityId)
                }
                val oldService = day.carServiceType
                day.serviceMaxDistance = cityOptions
                // The old key is kept if the refreshed list offers it: the city's version is
                // copied with flags cleared and the old actual distance and summary carried over.
                // Otherwise the default is chosen.
                day.carServiceType = cityOptions.firstOrNull { it.key == oldService.key }
                    ?.copy(
                        isInvalid = false,
                        isLargest = false,
                        actualDistance = oldService.actualDistance,
                        routeSummary = oldService.routeSummary,
                    )
                    ?: chooseDefaultService(cityOptions)
                // The recompute clears this day's loading flag, and the finally block below clears
                // any still set.
                recomputeRoute(day)
                onDaysUpdated?.invoke()
            }
        } finally {
            // Runs even when a fetch or recompute throws or the coroutine is cancelled, so no day
            // stays loading.
            plan.days.forEach { day -> day.loading = false }
            onDaysUpdated?.invoke()
        }
    }

    /**
     * Recomputes every non-empty day in order. onDayUpdated is called after each recomputed day,
     * and empty days are skipped without a call.
     */
    suspend fun recomputeRoutes(
        tripId: String,
        hasValidCityCarService: Boolean = false,
        onDayUpdated: (() -> Unit)? = null,
    ) {
        val plan = getTrip(tripId)
        plan.days.forEach { day ->
            if (day.poiList.firstOrNull() != null && day.poiList.lastOrNull() != null) {
                // With hasValidCityCarService true, a positive distance keeps the current package
                // instead of choosing one by distance.
                recomputeRoute(day, hasValidCityCarService)
                onDayUpdated?.invoke()
            }
        }
    }

    fun selectCarServicePackage(tripId: String, dayIndex: Int, carServiceType: CarServiceType) {
        val day = getDay(tripId, dayIndex)
        // Matching is by key against the day's own options, not the whole package passed in.
        val matchedService = day.serviceMaxDistance.firstOrNull { it.key == carServiceType.key }
            ?: throw TripPlanError("公里数套餐 ${carServiceType.name} 不在当天可用选项中")
        val currentService = day.carServiceType
        // The day's option is copied with isInvalid cleared, and its isLargest flag is kept. The
        // current positive actual distance and summary are kept, and the argument's values are
        // used only when the day has none.
        day.carServiceType = matchedService.copy(
            isInvalid = false,
            actualDistance = currentService.actualDistance?.takeIf { it > 0.0 } ?: carServiceType.actualDistance,
            routeSummary = currentService.routeSummary ?: carServiceType.routeSummary,
        )
    }

    fun updateDistanceToNext(tripId: String, dayIndex: Int, poiId: String, distanceInfo: DistanceInfo) {
        val day = getDay(tripId, dayIndex)
        val poi = day.poiList.firstOrNull { it.poiId == poiId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiId")
        // A distance string that does not parse counts as 0.0 and is always accepted.
        val distance = distanceInfo.distance.toDoubleOrNull() ?: 0.0
        // With a package limit of 100, a distance of "120" throws and leaves the POI unchanged,
        // while "80" is stored.
        if (distance > day.carServiceType.serviceMaxDistance) {
            throw TripPlanError(
                "距离 $distance 超出当前套餐 ${day.carServiceType.name} 的最大限制 ${day.carServiceType.serviceMaxDistance} 公里",
            )
        }
        // The DistanceInfo object itself is stored, not a copy, and the next route batch
        // overwrites it.
        poi.distanceToNext = distanceInfo
    }

    suspend fun updateDayStartEndCityLocal(tripId: String, dayIndex: Int, markType: PoiMarkType, cityInfo: PoiDraft) {
        val day = getDay(tripId, dayIndex)
        // The city id must be present and not -1 before the day's POIs are changed.
        if (cityInfo.poiRefCityId == null || cityInfo.poiRefCityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }
        if (markType == PoiMarkType.WAYPOINT) {
            throw TripPlanError("不支持 $markType")
        }
        val poi = day.poiList.firstOrNull { it.markType == markType }
            ?: throw TripPlanError("第 ${day.dayIndex} 天中不存在 markType 为 $markType 的 POI")
        // A draft with a real poiId replaces the POI with a new one built from the draft, which
        // keeps its index and mark type. Every POI with that mark type is swapped for this single
        // object.
        if (cityInfo.poiId != null && cityInfo.poiId.isNotBlank()) {
            val replacement = createPoi(
                cityInfo.copy(
                    poiIndex = poi.poiIndex,
                    markType = markType,
                ),
            )
            day.poiList = day.poiList.map { current -> if (current.markType == markType) replacement else current }.toMutableList()
        } else {
            // Without a poiId, only city, country, name and address fields are merged into the
            // existing POI. The old location and city location stay when the draft has none.
            applyDraft(
                poi,
                PoiDraft(
                    poiRefCityId = cityInfo.poiRefCityId,
                    poiRefCityName = cityInfo.poiRefCityName,
                    countryId = cityInfo.countryId,
                    countryName = cityInfo.countryName,
                    poiId = cityInfo.poiId,
                    poiName = cityInfo.poiName,
                    nameEn = cityInfo.nameEn,
                    location = cityInfo.location ?: poi.location,
                    cityLocation = cityInfo.cityLocation ?: poi.cityLocation,
                    address = cityInfo.address,
                ),
            )
        }
        updatePoiIndices(day)
        if (markType == PoiMarkType.START) {
            // Only a START change relabels the day, using the draft's city name or the fallback.
            day.highLight = "第 $dayIndex 天：游览 ${cityInfo.poiRefCityName ?: "城市"}"
        }
        // The selection's results are cleared in place, so the day shows no route until the Remote
        // half recomputes it.
        day.carServiceType.routeSummary = null
        day.carServiceType.actualDistance = null
        day.carServiceType.isInvalid = false
        day.carServiceType.isLargest = false
        day.loading = true
    }

    suspend fun updateDayStartEndCity(
        tripId: String,
        dayIndex: Int,
        markType: PoiMarkType,
        cityInfo: PoiDraft,
    ) {
        // The Local half checks the arguments and throws before the Remote half runs or any fetch
        // starts.
        updateDayStartEndCityLocal(tripId, dayIndex, markType, cityInfo)
        updateDayStartEndCityRemote(tripId, dayIndex, markType, cityInfo)
    }

    suspend fun updateDayStartEndCityRemote(
        tripId: String,
        dayIndex: Int,
        markType: PoiMarkType,
        cityInfo: PoiDraft,
    ) {
        val day = getDay(tripId, dayIndex)
        // Only the START city decides which packages are available, so END changes just recompute.
        if (markType != PoiMarkType.START) {
            recomputeRoute(day)
            return
        }
        // A new start city changes which car services are available for the day.
        val minLevelInfo = fetchServiceMaxDistanceByCity(cityInfo.poiRefCityId)

        day.serviceMaxDistance = minLevelInfo
        // A new start city always resets the selection to the city's default, even if the old key
        // is still offered.
        day.carServiceType = chooseDefaultService(minLevelInfo)
        recomputeRoute(day)
    }

    suspend fun updatePoiCityInfo(
        tripId: String,
        dayIndex: Int,
        poiId: String,
        cityInfo: CityInfo,
    ) {
        // The POIs are copied before the Local half rewrites their city fields, so the Remote half
        // can still compare against the day's city from before the edit.
        val poisBefore = getDay(tripId, dayIndex).poiList.map { it.copy() }
        updatePoiCityInfoLocal(tripId, dayIndex, poiId, cityInfo)
        updatePoiCityInfoRemote(tripId, dayIndex, poiId, cityInfo, poisBefore)
    }

    suspend fun updatePoiCityInfoLocal(
        tripId: String,
        dayIndex: Int,
        poiId: String,
        cityInfo: CityInfo,
    ) {
        val day = getDay(tripId, dayIndex)

        val target = day.poiList.firstOrNull { it.poiId == poiId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiId")

        // The POI lookup comes first, so an unknown POI is reported before an invalid city.
        if (cityInfo.cityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }

        target.poiRefCityId = cityInfo.cityId
        target.poiRefCityName = cityInfo.cityName
        target.countryId = cityInfo.countryId
        target.countryName = cityInfo.countryName
        // The target's location is set even when the new one is blank. The loop below, by
        // contrast, only writes non-blank locations.
        target.location = cityInfo.location

        // The day's city is its first CITY-type POI with a valid city and country. It is found
        // after the target was updated, so editing that POI itself leaves the day unchanged here.
        val cityPoi = day.poiList.firstOrNull { poi ->
            poi.poiRefCityId != -1L &&
                poi.poiRefCityName.isNotBlank() &&
                poi.countryId != -1L &&
                poi.countryName.isNotBlank() &&
                poi.poiType == PoiType.CITY
        }

        // When the day's city POI points to another city, the whole day moves to the new city.
        val changed = cityPoi != null && (
            cityPoi.poiRefCityId != cityInfo.cityId ||
                cityPoi.poiRefCityName != cityInfo.cityName ||
                cityPoi.countryId != cityInfo.countryId ||
                cityPoi.countryName != cityInfo.countryName
            )

        // Every POI in the day takes the new city and country, including pickup and waypoint POIs.
        if (changed) {
            day.poiList.forEach { poi ->
                poi.poiRefCityId = cityInfo.cityId
                poi.poiRefCityName = cityInfo.cityName
                poi.countryId = cityInfo.countryId
                poi.countryName = cityInfo.countryName
                if (cityInfo.location.isNotBlank()) {
                    poi.location = cityInfo.location
                }
            }

            day.highLight = "第 $dayIndex 天：游览 ${cityInfo.cityName.ifBlank { "城市" }}"
        }

        validateAirportPois(day)
        day.loading = true
    }

    /**
     * Without a snapshot, the change check reads the current POIs, which the Local half may
     * already have updated to the new city. In that case no refetch happens.
     */
    suspend fun updatePoiCityInfoRemote(
        tripId: String,
        dayIndex: Int,
        poiId: String,
        cityInfo: CityInfo,
    ) = updatePoiCityInfoRemote(tripId, dayIndex, poiId, cityInfo, null)

    private suspend fun updatePoiCityInfoRemote(
        tripId: String,
        dayIndex: Int,
        poiId: String,
        cityInfo: CityInfo,
        poisBefore: List<TripPlanRouteDayPoiVo>?,
    ) {
        val day = getDay(tripId, dayIndex)
        // The comparison uses the snapshot when given, so the combined call detects a city change
        // even after the Local half rewrote the POIs.
        val cityPoi = (poisBefore ?: day.poiList).firstOrNull { poi ->
            poi.poiRefCityId != -1L &&
                poi.poiRefCityName.isNotBlank() &&
                poi.countryId != -1L &&
                poi.countryName.isNotBlank() &&
                poi.poiType == PoiType.CITY
        }
        val changed = cityPoi != null && (
            cityPoi.poiRefCityId != cityInfo.cityId ||
                cityPoi.poiRefCityName != cityInfo.cityName ||
                cityPoi.countryId != cityInfo.countryId ||
                cityPoi.countryName != cityInfo.countryName
            )
        if (changed) {
            // A moved city gets its package list and a default selection before the recompute.
            val minLevelInfo = fetchServiceMaxDistanceByCity(cityInfo.cityId)
            day.serviceMaxDistance = minLevelInfo
            day.carServiceType = chooseDefaultService(day.serviceMaxDistance)
        }
        recomputeRoute(day)
    }

    // -----------------------------------------------------------------------
    // E. 途经点编辑
    // -----------------------------------------------------------------------

    suspend fun addWaypointsLocal(tripId: String, dayIndex: Int, waypoints: List<PoiDraft>) {
        val vo = getDay(tripId, dayIndex)

        // ① 从现有行程取城市元数据（途经点不改变城市）
        // 取第一个有效城市 POI，没有时回退到第一个带有效城市的途经点草稿
        val cityPoi = vo.poiList.firstOrNull { it.poiRefCityId > 0 && it.poiRefCityName.isNotBlank() }
        // A draft counts as a fallback only if it has a positive city id and a non-blank city
        // name.
        val fallbackCityPoi = waypoints.firstOrNull { it.poiRefCityId != null && it.poiRefCityId > 0 && !it.poiRefCityName.isNullOrBlank() }

        // The day's city takes priority. If the day has no usable city POI and no draft supplies
        // one, the call throws before changing anything.
        val poiRefCityId = cityPoi?.poiRefCityId ?: fallbackCityPoi?.poiRefCityId
            ?: throw TripPlanError("城市 ID 不能为空或无效")
        val poiRefCityName = cityPoi?.poiRefCityName?.takeIf { it.isNotBlank() }
            ?: fallbackCityPoi?.poiRefCityName?.takeIf { it.isNotBlank() }
            ?: throw TripPlanError("城市名称不能为空")

        // Country and location are optional here, and may be null when neither source has them.
        val countryId = cityPoi?.countryId?.takeIf { it > 0 } ?: fallbackCityPoi?.countryId?.takeIf { it > 0 }
        val countryName = cityPoi?.countryName?.takeIf { it.isNotBlank() } ?: fallbackCityPoi?.countryName?.takeIf { it.isNotBlank() }
        val cityLocation = cityPoi?.location?.takeIf { it.isNotBlank() } ?: fallbackCityPoi?.location?.takeIf { it.isNotBlank() }

        // ② 移除已有途经点，新途经点插入在最后一个非途经点之前
        val visibleList = vo.poiList.filter { it.markType != PoiMarkType.WAYPOINT }.toMutableList()
        // New waypoints go before the last non-waypoint. [START, WAYPOINT, END] with drafts a and
        // b becomes [START, a, b, END]. A list with no non-waypoints inserts at 0.
        val insertPosition = (visibleList.size - 1).coerceAtLeast(0)

        // ③ 统一城市元数据，注意 markType 必须明确设为 WAYPOINT（覆盖草稿里可能携带的任何 markType）
        val newPois = waypoints.mapIndexed { index, poiData ->
            createPoi(
                poiData.copy(
                    poiRefCityId = poiData.poiRefCityId?.takeIf { it > 0 } ?: poiRefCityId,
                    poiRefCityName = poiData.poiRefCityName?.takeIf { it.isNotBlank() } ?: poiRefCityName,
                    countryId = poiData.countryId?.takeIf { it > 0 } ?: countryId,
                    countryName = poiData.countryName?.takeIf { it.isNotBlank() } ?: countryName,
                    location = poiData.location?.takeIf { it.isNotBlank() } ?: cityLocation,
                    // ✅ 途经点类型覆盖为 WAYPOINT
                    markType = PoiMarkType.WAYPOINT,
                    // ✅ 编号紧接插入位置
                    poiIndex = insertPosition + index,
                )
            )
        }
        // All old waypoints are gone, so an empty draft list just removes them.
        visibleList.addAll(insertPosition, newPois)
        vo.poiList = visibleList
        // Renumbering overrides the indices set above, making them 0-based positions in the final
        // list.
        updatePoiIndices(vo)
        vo.loading = true
    }

    suspend fun addWaypointsRemote(tripId: String, dayIndex: Int) {
        val vo = getDay(tripId, dayIndex)
        recomputeRoute(vo)
    }

    // -----------------------------------------------------------------------
    // I. 导出发布
    // -----------------------------------------------------------------------

    fun exportTrip(tripId: String, resetPoiItemId: Boolean = false): TripPlan {
        // Validation and cleanup act on a clone, so the stored trip is never trimmed or renumbered
        // by an export.
        val copy = cloneTrip(getTrip(tripId))
        for (vo in copy.days) {
            // 校验包车服务
            if (vo.carServiceType.isInvalid) {
                // The first invalid day stops the export, and later days are not checked.
                throw TripPlanError("第 ${vo.dayIndex} 天行程无法包车抵达，请检查行程或联系定制师为您服务")
            }
            // 校验接机
            if (vo.carType == CarType.PICKUP) {
                val flight = vo.poiList.firstOrNull { it.markType == PoiMarkType.FLIGHTNO }
                val pickup = vo.poiList.firstOrNull { it.markType == PoiMarkType.PICKUP }
                // A pickup day needs flight info on its FLIGHTNO POI and a named PICKUP POI. A
                // missing POI fails the same way as an empty one.
                if (flight?.flightInfo == null) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（接机）缺少航班信息")
                }
                if (pickup?.poiName.isNullOrBlank()) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（接机）缺少有效的接机地点")
                }
            } else if (vo.carType == CarType.TRANSFER) {
                // ✅ 送机车必须有可用的送机信息
                val startLoc = vo.poiList.firstOrNull { it.markType == PoiMarkType.DROP_OFF }
                val endLoc = vo.poiList.firstOrNull { it.markType == PoiMarkType.DROP_OFF_DESTINATION }
                // A transfer day needs a named DROP_OFF and a named DROP_OFF_DESTINATION.
                if (startLoc?.poiName.isNullOrBlank()) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（送机）缺少有效的送机起点")
                }
                if (endLoc?.poiName.isNullOrBlank()) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（送机）缺少有效的送机目的地")
                }
            } else if (vo.carType == CarType.CAR) {
                // ✅ 包车导出时清理无效途经点（无 poiId 的占位途经点视为无效）
                vo.poiList = vo.poiList
                    .filter { !(it.markType == PoiMarkType.WAYPOINT && it.poiId.isBlank()) }
                    .toMutableList()
                // Only placeholder waypoints, which have a blank poiId, are dropped from CAR days.
                vo.poiSize = vo.poiList.size
            } else {
                // 其他车型也需要更新 poiSize
                vo.poiSize = vo.poiList.size
            }
            // 规范 poiIndex
            vo.poiList.forEachIndexed { i, poi ->
                poi.poiIndex = i + 1
                // Exported indices are 1-based, unlike the 0-based ones stored in memory. Item ids
                // are regenerated only on the copy.
                if (resetPoiItemId) poi.poiItemId = Ids.generateId()
            }
        }
        return copy
    }

    // -----------------------------------------------------------------------
    // J. 日期更新
    // -----------------------------------------------------------------------

    suspend fun updateTripDate(tripId: String, dateArray: List<String>) {
        // The date must be ISO yyyy-MM-dd, followed by hour and minute strings that are joined as
        // "HH:mm".
        if (dateArray.size < 3) throw TripPlanError("dateArray 至少需要 [YYYY-MM-DD, HH, mm]")
        val trip = getTrip(tripId)
        val start = LocalDate.parse(dateArray[0])
        trip.startDate = dateArray[0]
        // Days are re-dated consecutively from the new start, with one time for all. Nothing is
        // recomputed.
        trip.days.forEachIndexed { i, vo ->
            val date = start.plus(i, DateTimeUnit.DAY)
            vo.localDate = date.toString()
            vo.dateTime = "${dateArray[1]}:${dateArray[2]}"
            vo.dayWeek = getDayInWeek(vo.localDate)
            // Pickup days are rebuilt empty, dropping their flight and pickup point. A pickup day
            // without a valid city throws, leaving earlier days already changed.
            if (vo.carType == CarType.PICKUP) resetPickupDay(vo)
        }
    }

    fun modifyFirstDayInfo(tripId: String, firstDayInfo: TripPlanRouteDayVo) {
        val trip = getTrip(tripId)
        // Dates are rebuilt from the new first day's localDate, one day apart.
        val start = LocalDate.parse(firstDayInfo.localDate)
        trip.startDate = firstDayInfo.localDate

        trip.days.forEachIndexed { i, vo ->
            val date = start.plus(i, DateTimeUnit.DAY)
            vo.localDate = date.toString()

            if (i == 0) {
                val newPoiList = firstDayInfo.poiList.map { poi ->
                    poi.copy()
                }
                // The first day is replaced by a copy of the argument with its own POI, option and
                // package objects, so the caller's object is not stored. Its dayIndex and weekday
                // are taken as given.
                val clonedFirstDay = firstDayInfo.copy(
                    poiList = newPoiList.toMutableList(),
                    serviceMaxDistance = copyList(firstDayInfo.serviceMaxDistance),
                    carServiceType = firstDayInfo.carServiceType.copy(),
                )
                trip.days[i] = clonedFirstDay
            } else {
                vo.dayWeek = getDayInWeek(vo.localDate)
                // Later days get a new weekday, and pickup days are rebuilt just as in
                // updateTripDate.
                if (vo.carType == CarType.PICKUP) resetPickupDay(vo)
            }
        }
    }

    // -----------------------------------------------------------------------
    // K. 行程信息
    // -----------------------------------------------------------------------

    fun getTripStructureInfo(tripId: String): String {
        val trip = getTrip(tripId)
        val days = trip.days.size
        val cityIdSet = mutableSetOf<Long>()
        for (d in trip.days) {
            for (p in d.poiList) {
                // Only CITY-type POIs with a valid city and country count, and distinct city ids
                // are counted once.
                if (p.poiType == PoiType.CITY && p.poiRefCityId != -1L && p.poiRefCityName.isNotBlank())
                    if (p.countryId != -1L && p.countryName.isNotBlank())
                        cityIdSet.add(p.poiRefCityId)
            }
        }
        // With no qualifying city POI, the configured default city counts as one city unless its
        // id is -1.
        val citiesCount = if (cityIdSet.size == 0) {
            if (config.defaultCity.cityId != -1L) 1 else 0
        } else {
            cityIdSet.size
        }
        val allPois = trip.days.flatMap { it.poiList }
        // POIs with a blank id, such as placeholder waypoints, and CITY POIs are left out. Equal
        // names count once, so two days at the same named place give one.
        val namedPois = allPois.filter { it.poiId.isNotBlank() && it.poiType != PoiType.CITY }
        val poisCount = namedPois.map { it.poiName }.toSet().size
        // Two days in one city with three distinct named places gives "2天 · 1个城市 · 3个地点".
        return "${days}天 · ${citiesCount}个城市 · ${poisCount}个地点"
    }

    suspend fun twoPointDist(
        routeInfo: RouteInfo,
        day: TripPlanRouteDayVo,
        hasValidCityCarService: Boolean
    ) {

        // With a blank end point, the day is marked invalid without any API call, and per-leg
        // distances are not fetched.
        if (routeInfo.origin.isBlank() || routeInfo.destination.isBlank()) {
            day.carServiceType.isInvalid = true
            day.loading = false
            return
        }

        val normalizedInfo = routeInfo.copy(
            viaPoints = routeInfo.viaPoints.filter { it.isNotBlank() }
        )

        // A failure from the API call or parsing marks the day invalid and drops its summary, and
        // cancellation is passed on. Otherwise loading is still cleared below, and the batch
        // request still runs.
        runCatching {
            day.loading = true

            val summary: RouteSummary = api.twoPointDist(normalizedInfo)

            // A distance that does not parse becomes -1 and a duration that does not parse becomes
            // 0. Only both together mark the day invalid.
            val distance = summary.distance.toDoubleOrNull() ?: -1.0
            val duration = summary.duration.toDoubleOrNull() ?: 0.0

            day.carServiceType.isInvalid = false
            day.carServiceType.isLargest = false

            when {
                distance == -1.0 && duration == 0.0 -> {
                    // 无有效距离与时长
                    day.carServiceType.isInvalid = true
                }
                // A zero distance always selects the first offered package, whatever
                // hasValidCityCarService says.
                distance == 0.0 -> {
                    // 距离为0 → 取首个服务类型
                    day.carServiceType = day.serviceMaxDistance.firstOrNull()
                        ?.copy(isInvalid = false, isLargest = false)
                        ?: config.defaultCarServiceType.copy(isInvalid = false, isLargest = false)
                }
                // When the caller reports a valid city car service and the distance is positive,
                // none of the branches applies. The current package stays, with both flags
                // cleared.
                !hasValidCityCarService -> {
                    // 根据真实距离匹配车型
                    day.carServiceType = selectServiceByDistance(
                        day.serviceMaxDistance,
                        distance
                    ).copy(isInvalid = false)
                }
            }

            // An invalid result leaves any summary the package already had. A valid one stores the
            // new summary on the selection.
            if (!day.carServiceType.isInvalid) {
                day.carServiceType.routeSummary = summary
            }
        }.onFailure { e ->
            if (e is CancellationException) {
                day.loading = false
                throw e
            }
            day.carServiceType.isInvalid = true
            day.carServiceType.routeSummary = null
        }

        // Reached after success and after any failure other than cancellation.
        day.loading = false

        // Blank locations, such as placeholder waypoints, are removed before pairing, so legs join
        // only real coordinates.
        val locations = listOf(
            routeInfo.origin,
            *routeInfo.viaPoints.toTypedArray(),
            routeInfo.destination
        ).filter { it.isNotBlank() }

        val pairs = generateLocationPairs(locations)

        // Batch failures leave earlier distances in place, and only cancellation escapes.
        if (pairs.isNotEmpty()) {
            runCatching {
                val params = RouteBatchParams(
                    abandonLine = 1,
                    abandonStep = "0",
                    list = pairs
                )

                routeBatch(params, day)
            }.onFailure { if (it is CancellationException) throw it }
        }
    }

    fun generateLocationPairs(
        allLocation: List<String>
    ): List<LocationPair> {

        if (allLocation.size < 2) return emptyList()

        var pre = allLocation.firstOrNull() ?: return emptyList()

        // Each location pairs with the one before it, so A, B, C gives (A, B) and (B, C): n
        // locations give n-1 legs.
        return allLocation.drop(1).map { cur ->
            LocationPair(
                origin = pre,
                destination = cur,
                abandonLine = 1,
                abandonStep = 1
            ).also { pre = cur }
        }
    }

    suspend fun routeBatch(
        params: RouteBatchParams,
        day: TripPlanRouteDayVo
    ) {

        val list = api.routeBatch(params)

        // Results are matched by position to POIs that have both an id and a location. This filter
        // differs from the one used to build the pairs, which only drops blank locations.
        val points = day.poiList.filter {
            it.poiId.isNotBlank() && it.location.isNotBlank()
        }

        // With fewer than two such POIs nothing is written, and any old distances stay, including
        // the last POI's.
        if (points.size < 2) return

        // Leg i is stored on the i-th qualifying POI, and extra results are ignored.
        list.forEachIndexed { i, routeInfo ->
            if (i < points.size - 1) {
                points[i].distanceToNext = routeInfo
            }
        }

        // The last POI has no next stop.
        day.poiList.lastOrNull()?.distanceToNext = null
    }

    suspend fun updateDayPoi(
        tripId: String,
        dayIndex: Int,
        poiList: List<TripPlanRouteDayPoiVo>
    ) {

        val day = getDay(tripId, dayIndex)

        // The caller's POIs are copied, so the day does not share objects with the argument.
        day.poiList = poiList.map { it.copy() }.toMutableList()
        updatePoiIndices(day)
        recomputeRoute(day)
    }

    /**
     *
     * @param tripId 行程ID
     * @param dayIndex 天数
     * @param markType 起点 或者 终点标志位
     */
    suspend fun removePoiInfoByStartEndLocal(
        tripId: String,
        dayIndex: Int,
        markType: PoiMarkType
    ) {

        val day = getDay(tripId, dayIndex)

        // Waypoints are rejected; only a start or end can be reset.
        if (markType == PoiMarkType.WAYPOINT) {
            throw TripPlanError("不支持 $markType")
        }

        val poi = day.poiList.firstOrNull {
            it.markType == markType
        } ?: throw TripPlanError(
            "第 ${day.dayIndex} 天中不存在 markType 为 $markType 的 POI"
        )

        // The city lookup uses the POI's current city id, and its errors are not caught.
        val city = api.getCityInfo(poi.poiRefCityId)

        if (city.cityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }

        // The replacement keeps the old city name and index but takes its location from the city
        // lookup. With a blank poiId and a non-waypoint mark, createPoi sets its id to the city
        // id.
        val newPoi =
            createPoi(
                PoiDraft(
                    poiRefCityId = city.cityId,
                    poiRefCityName = poi.poiRefCityName,
                    countryId = city.countryId,
                    countryName = city.countryName,
                    poiType = PoiType.CITY,
                    poiId = "",
                    markType = markType,
                    location = city.location,
                    cityLocation = city.location,
                    poiIndex = poi.poiIndex
                )
            )

        // Every POI with this mark type becomes the same new object.
        day.poiList =
            day.poiList.map {
                if (it.markType == markType) newPoi else it
            }.toMutableList()

        // Only resetting a CAR day's START changes its packages: it loads the city's list, picks
        // the default and relabels the day.
        if (day.carType == CarType.CAR && markType == PoiMarkType.START) {

            day.serviceMaxDistance =
                fetchServiceMaxDistanceByCity(city.cityId)

            day.carServiceType =
                chooseDefaultService(
                    day.serviceMaxDistance
                )

            day.highLight =
                "第 $dayIndex 天：游览 ${
                    poi.poiRefCityName.ifBlank { "城市" }
                }"

        } else {
            // Other cases only renumber and mark loading, which matches the steps after this
            // block.
            updatePoiIndices(day)
            day.loading = true
            return
        }

        updatePoiIndices(day)
        day.loading = true
    }

    /**
     *
     * @param tripId 行程ID
     * @param dayIndex 天数
     */
    suspend fun removePoiInfoByStartEndRemote(
        tripId: String,
        dayIndex: Int
    ) {

        // Recomputing clears the loading flag set by the Local half.
        val day = getDay(tripId, dayIndex)

        recomputeRoute(day)
    }

    fun exportTripAndIm(tripId: String): String {
        val trip = cloneTrip(getTrip(tripId))
        val sb = StringBuilder()
        trip.days.forEach { day ->
            val carTypeName = CarTypeOptions.find(day.carType)?.name ?: day.carType.name
            // An unreachable day gets an extra line before its usual block.
            if (day.carServiceType.isInvalid) {
                sb.append("第 ${day.dayIndex} 天行程${carTypeName}无法抵达\n")
            }
            sb.append("第 ${day.dayIndex} 天行程${day.localDate}：\n")

            sb.append("  包车类型: $carTypeName\n")
            val startPoi = day.poiList.firstOrNull()
            val endPoi = day.poiList.lastOrNull()
            // Start and end show the POI name, or the city name when the name is blank.
            val startName = startPoi?.let { it.poiName.takeIf { it.isNotBlank() } ?: it.poiRefCityName } ?: ""
            sb.append("  开始地点: $startName\n")
            val endName = endPoi?.let { it.poiName.takeIf { it.isNotBlank() } ?: it.poiRefCityName } ?: ""
            sb.append("  结束地点: $endName\n")
            // Only named waypoints are listed, joined with arrows in list order.
            val waypoints = day.poiList.filter { it.markType == PoiMarkType.WAYPOINT && it.poiName.isNotBlank() }
            if (waypoints.isNotEmpty()) {
                sb.append("  途径点: ${waypoints.joinToString(" -> ") { it.poiName.ifBlank { "未命名" } }}\n")
            }
        }
        return sb.toString()
    }

    /**
     * The first day with that dayIndex is returned; indices are 1-based wherever deleteDay has
     * renumbered them.
     */
    private fun getDay(tripId: String, dayIndex: Int): TripPlanRouteDayVo =
        getTrip(tripId).days.firstOrNull { it.dayIndex == dayIndex }
            ?: throw TripPlanError("行程 $tripId 中不存在第 $dayIndex 天")

    /**
     * Keeps only the city and country, with a blank id and location, so the waypoint starts as an
     * unnamed placeholder.
     */
    private fun reorganizationPoi(poi: PoiDraft): PoiDraft =
        PoiDraft(
            poiRefCityId = poi.poiRefCityId,
            poiRefCityName = poi.poiRefCityName,
            countryId = poi.countryId,
            countryName = poi.countryName,
            poiId = "",
            location = "",
            markType = PoiMarkType.WAYPOINT,
        )

    /**
     * Missing draft fields become -1 ids, empty strings, index 0, OTHER type and WAYPOINT mark. A
     * blank item id is replaced by a new one.
     */
    private fun createPoi(poiData: PoiDraft): TripPlanRouteDayPoiVo =
        TripPlanRouteDayPoiVo(
            poiRefCityId = poiData.poiRefCityId ?: -1,
            poiRefCityName = poiData.poiRefCityName ?: "",
            countryId = poiData.countryId ?: -1,
            countryName = poiData.countryName ?: "",
            poiId = checkPoiIdToPoiId(poiData),
            poiType = poiData.poiType ?: PoiType.OTHER,
            poiName = poiData.poiName ?: "",
            nameEn = poiData.nameEn ?: "",
            location = poiData.location ?: "",
            cityLocation = poiData.cityLocation ?: "",
            address = poiData.address ?: "",
            poiIndex = poiData.poiIndex ?: 0,
            poiItemId = poiData.poiItemId?.takeIf { it.isNotBlank() } ?: Ids.generateId(),
            description = poiData.description ?: "",
            images = poiData.images ?: "",
            introduction = poiData.introduction ?: "",
            markType = poiData.markType ?: PoiMarkType.WAYPOINT,
            distanceToNext = poiData.distanceToNext,
            flightInfo = poiData.flightInfo,
            isPickup = poiData.isPickup ?: false,
            isDropOff = poiData.isDropOff ?: false,
            flightDate = poiData.flightDate,
            score = poiData.score ?: 0.0,
        )

    /**
     * A non-blank draft id is kept. A waypoint with no id stays blank. Any other mark falls back
     * to the city id, so an END draft with city 42 and no id gets "42".
     */
    private fun checkPoiIdToPoiId(poiData: PoiDraft): String = when {
        !poiData.poiId.isNullOrBlank() -> poiData.poiId
        poiData.markType == PoiMarkType.WAYPOINT -> poiData.poiId ?: ""
        else -> poiData.poiRefCityId?.toString() ?: ""
    }

    /**
     * Indices become 0-based list positions and poiSize follows the list length. Call this after
     * any insert, removal or replacement.
     */
    private fun updatePoiIndices(day: TripPlanRouteDayVo) {
        day.poiList.forEachIndexed { index, poi ->
            poi.poiIndex = index
        }
        day.poiSize = day.poiList.size
    }

    private suspend fun recomputeRoute(day: TripPlanRouteDayVo, hasValidCityCarService: Boolean = false) {
        val routeInfo = buildRouteInfo(day)
        twoPointDist(routeInfo, day, hasValidCityCarService)
    }

    /**
     * The route runs from the first POI to the last through every WAYPOINT in order. Pickup and
     * transfer days have no via points.
     */
    private fun buildRouteInfo(day: TripPlanRouteDayVo): RouteInfo = RouteInfo(
        origin = day.poiList.firstOrNull()?.location ?: "",
        destination = day.poiList.lastOrNull()?.location ?: "",
        viaPoints = day.poiList.filter { it.markType == PoiMarkType.WAYPOINT }.map { it.location },
    )

    /**
     * Prefers the option with the config default's key, then the first option, then the config
     * default itself, always as a copy with both flags false.
     */
    private fun chooseDefaultService(options: List<CarServiceType>): CarServiceType =
        options.firstOrNull { it.key == config.defaultCarServiceType.key }?.copy(isInvalid = false, isLargest = false)
            ?: options.firstOrNull()?.copy(isInvalid = false, isLargest = false)
            ?: config.defaultCarServiceType.copy(isInvalid = false, isLargest = false)

    /**
     * With options of 100 and 200, a distance of 150 returns a copy of 200. A distance of 250 fits
     * neither, so it returns a copy of 200 with isLargest true and actualDistance 250.
     */
    private fun selectServiceByDistance(options: List<CarServiceType>, distance: Double): CarServiceType {
        // With no options, the config default is returned marked as largest and carrying the
        // distance.
        if (options.isEmpty()) {
            return config.defaultCarServiceType.copy(
                actualDistance = distance,
                isLargest = true,
            )
        }
        // The first option whose limit reaches the distance is chosen in list order. The search
        // does not sort, so list order decides.
        val selected = options.firstNotNullOfOrNull { option ->
            if (option.serviceMaxDistance < distance) {
                // Each option passed over is itself changed in the day's list, getting the
                // distance and isLargest true. The cache holds separate copies and is not
                // affected.
                option.actualDistance = distance
                option.isLargest = true
            }
            if (distance <= option.serviceMaxDistance) option else null
        }
        // A fitting option keeps its own actualDistance, and only isLargest is cleared on the
        // copy.
        return selected?.copy(isLargest = false) ?: options.last().copy(
            actualDistance = distance,
            isLargest = true,
        )
    }

    private fun resetPickupDay(day: TripPlanRouteDayVo) {
        // The rebuilt day keeps the city of its first POI with a valid city and country, and
        // throws if there is none.
        val cityPoi = day.poiList.firstOrNull {
            it.poiRefCityId != -1L && it.poiRefCityName.isNotBlank() &&
                it.countryId != -1L && it.countryName.isNotBlank()
        } ?: throw TripPlanError("第 ${day.dayIndex} 天城市 ID 不能为空或无效")

        val basePoi = PoiDraft(
            poiRefCityId = cityPoi.poiRefCityId,
            poiRefCityName = cityPoi.poiRefCityName,
            countryId = cityPoi.countryId,
            countryName = cityPoi.countryName,
            poiType = PoiType.CITY,
            location = cityPoi.location,
        )

        // Both new POIs have no name, and the flight POI has no flight info, so exportTrip rejects
        // the day until they are filled in. Their blank ids become the city id in createPoi.
        day.poiList = mutableListOf(
            createPoi(
                basePoi.copy(
                    poiId = "",
                    poiName = "",
                    isPickup = true,
                    markType = PoiMarkType.FLIGHTNO,
                    poiIndex = 0,
                    flightInfo = null,
                )
            ),
            createPoi(basePoi.copy(poiId = "", poiName = "", isPickup = true, markType = PoiMarkType.PICKUP, poiIndex = 1)),
        )
        day.poiSize = day.poiList.size
        day.highLight = "第 ${day.dayIndex} 天：游览 ${cityPoi.poiRefCityName.ifBlank { "城市" }}"
        validateAirportPois(day)
    }

    /**
     * Each non-null draft field overwrites the target's field, and null leaves it alone. A draft
     * therefore cannot clear flightInfo or distanceToNext.
     */
    private fun applyDraft(target: TripPlanRouteDayPoiVo, draft: PoiDraft) {
        draft.poiRefCityId?.let { target.poiRefCityId = it }
        draft.poiRefCityName?.let { target.poiRefCityName = it }
        draft.countryId?.let { target.countryId = it }
        draft.countryName?.let { target.countryName = it }
        draft.poiId?.let { target.poiId = it }
        draft.poiType?.let { target.poiType = it }
        draft.poiName?.let { target.poiName = it }
        draft.nameEn?.let { target.nameEn = it }
        draft.location?.let { target.location = it }
        draft.cityLocation?.let { target.cityLocation = it }
        draft.address?.let { target.address = it }
        draft.poiIndex?.let { target.poiIndex = it }
        draft.poiItemId?.let { target.poiItemId = it }
        draft.description?.let { target.description = it }
        draft.images?.let { target.images = it }
        draft.introduction?.let { target.introduction = it }
        draft.markType?.let { target.markType = it }
        draft.distanceToNext?.let { target.distanceToNext = it }
        draft.flightInfo?.let { target.flightInfo = it }
        draft.isPickup?.let { target.isPickup = it }
        draft.isDropOff?.let { target.isDropOff = it }
        draft.flightDate?.let { target.flightDate = it }
        draft.score?.let { target.score = it }
    }

    /**
     * Trip, days, POIs, the selected package and package lists are all copied. Nested objects held
     * inside POIs, such as distanceToNext, are copied by reference.
     */
    private fun cloneTrip(trip: TripPlan): TripPlan = trip.copy(
        days = trip.days.map { day ->
            day.copy(
                poiList = day.poiList.map { poi -> poi.copy() }.toMutableList(),
                carServiceType = day.carServiceType.copy(),
                serviceMaxDistance = copyList(day.serviceMaxDistance),
            )
        }.toMutableList(),
    )

    /**
     * Every option is copied so the returned list can be changed without touching its source.
     */
    private fun copyList(list: List<CarServiceType>): MutableList<CarServiceType> =
        list.map { it.copy() }.toMutableList()
    
    private fun validateAirportPois(day: TripPlanRouteDayVo) {
    }
}

// Service-option refresh, route recomputation, and the selection and editing of day services and POIs.
// Members used here but declared elsewhere in the class:
//   private suspend fun fetchServiceMaxDistanceByCity(cityId: Long?): List<CarServiceType>
//   fun getTrip(tripId: String): TripPlan
//   private fun getDay(tripId: String, dayIndex: Int): TripPlanRouteDayVo
//   private fun createPoi(poiData: PoiDraft): TripPlanRouteDayPoiVo
//   private fun updatePoiIndices(day: TripPlanRouteDayVo)
//   private suspend fun recomputeRoute(day: TripPlanRouteDayVo, hasValidCityCarService: Boolean = ...)
//   private fun chooseDefaultService(options: List<CarServiceType>): CarServiceType
//   private fun applyDraft(poi: TripPlanRouteDayPoiVo, draft: PoiDraft)
