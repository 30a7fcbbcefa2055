/*
 * Builds quote request payloads from a trip plan. Each day becomes a RequestQuote holding one
 * QuoteParam, which takes its car ids from the day's first and last POI, its pass places from the
 * waypoints and, on pickup days, the first POI's flight info. buildQuoteTravelParams can swap in
 * override days before anything else runs. It then fills a blank trip name through
 * generateTravelName and wraps the quotes with fixed source and channel values. getOrderTypes
 * turns those quote types into integer order codes, and no state is shared between calls.
 */
package cn.dalneza.kmp.tripplan.mapper

import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.CarTypeOptions
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PassPlace
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.QuoteParam
import cn.dalneza.kmp.tripplan.model.QuoteTravelParams
import cn.dalneza.kmp.tripplan.model.RequestQuote
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo

object QuoteRequestMapper {

    /** Convert `TripPlan.days` into per-day `RequestQuote` list. */
    fun generateRequestQuote(trip: TripPlan): List<RequestQuote> {
        val quotes = trip.days.map { day ->
            val serviceKey = day.carServiceType.key
            // A day with no POIs sends "" for both the in-car and out-car ids, and a single-POI
            // day uses the same id for both.
            val firstPoiId = day.poiList.firstOrNull()?.poiItemId ?: ""
            val lastPoiId = day.poiList.lastOrNull()?.poiItemId ?: ""
            val serviceDate = day.localDate
            val serviceTime = normalizeServiceStartTime(day.dateTime)

            // Only waypoints with a non-blank poiId become pass places, so waypoints that
            // TripPlanPoiFactory gave an empty poiId are dropped here.
            val passPlaceList = day.poiList
                .filter { it.markType == PoiMarkType.WAYPOINT }
                .filter { it.poiId.isNotBlank() }
                .map { poi ->
                    PassPlace(
                        location = poi.location,
                        poiId = poi.poiId,
                        poiIndex = poi.poiIndex,
                        poiItemId = poi.poiItemId,
                        poiName = poi.poiName,
                        poiType = poi.poiType.code,
                    )
                }

            // Only PICKUP days send flight detail; every other car type sends null.
            val flightInfo = when (day.carType) {
                CarType.PICKUP -> generatePick(day)
                else -> null
            }

            val param = QuoteParam(
                carType = serviceKey,
                inCarPoiItemId = firstPoiId,
                outCarPoiItemId = lastPoiId,
                passPlaceList = passPlaceList,
                serviceStartDate = serviceDate,
                serviceStartTime = serviceTime,
                detail = flightInfo,
            )
            // quoteType is the enum constant's name, and the "CAR" string checks below depend on
            // that.
            RequestQuote(quoteParamList = listOf(param), quoteType = day.carType.name)
        }

        // CAR days are merged into a single quote
        val carQuotes = quotes.filter { it.quoteType == "CAR" }
        // Example: days CAR, PICKUP, CAR become one CAR quote with two params, followed by the
        // PICKUP quote. The merged CAR quote always comes first, other quotes keep their order,
        // and with no CAR days nothing is added.
        val mergedCar = carQuotes
            .flatMap { it.quoteParamList }
            .takeIf { it.isNotEmpty() }
            ?.let { listOf(RequestQuote(quoteParamList = it, quoteType = "CAR")) }
            ?: emptyList()

        val others = quotes.filter { it.quoteType != "CAR" }
        return mergedCar + others
    }

    fun buildQuoteTravelParams(
        trip: TripPlan,
        daysOverride: List<TripPlanRouteDayVo>? = null,
        channelName: String = "C端APP",
    ): QuoteTravelParams {
        // An override replaces only the days, copied into a new mutable list; every later step
        // reads tripForQuote.
        val tripForQuote = withQuoteDays(trip, daysOverride)
        // The name is built after the override, so its day count and car names match the quoted
        // days.
        val travelName = tripForQuote.name.ifBlank { generateTravelName(tripForQuote) }
        val days = tripForQuote.days
        val requestQuoteList = generateRequestQuote(tripForQuote)

        return QuoteTravelParams(
            orderSource = "18",
            orderSourceName = "C端APP",
            travelName = travelName,
            requestSource = 1,
            customizeType = 30,
            days,
            channelId = "18",
            channelName = channelName,
            channelType = 1,
            classicTravel = 0,
            requestQuoteList = requestQuoteList,
        )
    }

    fun generateTravelName(trip: TripPlan): String {
        // The city comes from the first day's first POI, and a missing or blank name falls back to
        // the default.
        val city = trip.days.firstOrNull()?.poiList?.firstOrNull()?.poiRefCityName?.ifBlank { "城市" } ?: "城市"
        // Short names are deduplicated in first-seen order and joined with "+", so two names A and
        // B over three days give "<city>出发3日A+B".
        val carNames = trip.days
            .mapNotNull { CarTypeOptions.findShort(it.carType)?.name }
            .distinct()
            .joinToString("+")
            .ifBlank { "包车" }
        return "${city}出发${trip.days.size}日${carNames}"
    }

    fun getOrderTypes(requestQuoteList: List<RequestQuote>): List<Int> {
        // Unknown quote types are dropped and repeats collapse, so [CAR, PICKUP, PICKUP] gives [5,
        // 1].
        return requestQuoteList.mapNotNull { q ->
            when (q.quoteType) {
                "CAR" -> 5
                "PICKUP" -> 1
                "TRANSFER" -> 2
                "PERUSE" -> 3
                "PICKUP_POINTS" -> 15
                else -> null
            }
        }.distinct()
    }

    /** Flight info of the day's first POI, carrying the departure date (first 10 chars of the departure time). */
    private fun generatePick(day: TripPlanRouteDayVo): FlightInfo? {
        val info = day.poiList.firstOrNull()?.flightInfo ?: return null
        // The first 10 characters of the departure time become flightDate; a shorter string yields
        // "" rather than null.
        val departureDate = if (info.departureTime.length >= 10) info.departureTime.take(10) else null
        return info.copy(
            flightDate = departureDate ?: "",
        )
    }

    private fun normalizeServiceStartTime(dateTime: String): String {
        if (dateTime.isBlank()) return "09:00:00"
        // Only colons are counted: "14:30" becomes "14:30:00", while "14:30:15" passes through
        // unchanged without any other format check.
        val colonCount = dateTime.count { it == ':' }
        return if (colonCount >= 2) dateTime else "$dateTime:00"
    }

    private fun withQuoteDays(
        trip: TripPlan,
        daysOverride: List<TripPlanRouteDayVo>?,
    ): TripPlan {
        // With no override, the same trip instance is returned unchanged.
        if (daysOverride == null) return trip
        return trip.copy(
            days = daysOverride.toMutableList(),
        )
    }
}
