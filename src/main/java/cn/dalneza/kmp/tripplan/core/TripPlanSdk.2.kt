package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.ChangeTravelInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig
import cn.dalneza.kmp.tripplan.util.Ids
import cn.dalneza.kmp.tripplan.util.getDayInWeek

import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

/**
 * 行程规划 SDK 门面
 */
class TripPlanSdk(
    private val config: TripPlanSdkConfig,
    private val trips: MutableMap<String, TripPlan>,
) {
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
        // Validation runs before any id is generated or anything is stored, so a bad day count
        // leaves the trip map untouched.
        if (daysCount < 1) throw TripPlanError("行程天数必须至少为 1")

        val tripId = Ids.generateId()
        // A non-null startDate must be an ISO date such as 2024-01-31, or parsing throws; null
        // means today in the system default time zone.
        val date = startDate?.let { LocalDate.parse(it) } ?: Clock.System.todayIn(TimeZone.currentSystemDefault())
        val time = timeStr ?: "09:00"

        // 1. 动态获取服务选项 API
        val cityId = startPoi.poiRefCityId ?: config.defaultCity.cityId
        // A city id of -1 is rejected whether it came from startPoi or from the configured default
        // city.
        when(cityId==-1L){
            true -> throw TripPlanError("城市 ID 不能为空或无效")
            false -> {}
        }
        val serviceOptions = if (!preloadServiceOptions) {
            config.defaultServiceOptions.copyList()
        } else {
            fetchServiceMaxDistanceByCity(cityId)
        }

        // 3. 一次性 for 生成 N 天；
        val routeDays = mutableListOf<TripPlanRouteDayVo>()
        for (i in 0 until daysCount) {
            // Day i is the start date plus i days, so i = 2 is two days after the start and gets
            // dayIndex 3.
            val dateStr = date.plus(i, DateTimeUnit.DAY).toString()
            val pois = mutableListOf<TripPlanRouteDayPoiVo>()

            // START
            pois.add(
                createPoi(
                    startPoi.copy(
                        location = startPoi.location,
                        pointIndex = 0,
                        markType = PoiMarkType.START
                    )
                )
            )

            // WAYPOINT：由起点整理出的占位途经点
            val waypoint = reorganizationPoi(startPoi)
            // Every day holds exactly three POIs at indexes 0, 1 and 2, with the same start and
            // end each day.
            pois.add(
                createPoi(
                    waypoint.copy(
                        pointIndex = 1,
                        markType = PoiMarkType.WAYPOINT
                    )
                )
            )

            // END
            pois.add(
                createPoi(
                    endPoi.copy(
                        location = endPoi.location,
                        pointIndex = 2,
                        markType = PoiMarkType.END
                    )
                )
            )

            val dayId = Ids.generateId()
            val day = TripPlanRouteDayVo(
                id = dayId ,
                date = dateStr,
                timeStr = time,
                dayInWeek = getDayInWeek(dateStr),
                dayIndex = i + 1,
                dayTitle = "第 ${i + 1} 天：游览 ${startPoi.poiName ?: "城市"}",
                poiCount = pois.size,
                pois = pois,
                carType = CarType.CAR ,
                usableServiceType = chooseDefaultService(serviceOptions),
                maxEveryDayAvailableServiceType = serviceOptions.copyList(),
                expanded = false,
            )
            // The day is added to the list before its route is recomputed, so the recompute acts
            // on the object the trip will hold.
            routeDays.add(day)

            // 可选：同步重算一次路线
            if (recomputeRoutes) {
                day.recomputeRoute()
            }
        }

        val trip = TripPlan(
            id = tripId,
            tripName = name,
            tripDate = date.toString(),
            routeDays = routeDays,
            changeTravelInfo = changeTravelInfo,
        )

        // The trip is stored only after every day is built, so a failure in fetching options or
        // recomputing routes stores nothing.
        trips[tripId] = trip
        return trip
    }
}
