/*
 * Checks how QuoteRequestMapper.generateRequestQuote turns a three-day TripPlan into quote
 * requests, and how getOrderTypes reads them back. A pickup day is followed by two car days that
 * differ only in index and date. The test can then see both car days folded into one CAR request
 * placed ahead of the PICKUP one. It also pins the time formats and how the in-car, out-car and
 * waypoint entries are taken from each day's poi list.
 */
package cn.dalneza.kmp.tripplan.mapper

import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import org.junit.Assert.assertEquals
import org.junit.Test

/** 报价请求：包车天合并为一条且排在最前，接机天带航班日期，无 poiId 的途经点不报价。 */
class QuoteRequestMapperTest {

    /**
     * The item id defaults to i- plus the poi id, so the in-car and out-car item ids asserted
     * below trace back to the START and END pois.
     */
    private fun poi(id: String, mark: PoiMarkType, itemId: String = "i-$id") =
        TripPlanRouteDayPoiVo(poiId = id, poiItemId = itemId, markType = mark, location = "35.0,139.0")

    @Test
    fun carDaysMergeFirstAndPickupDayCarriesTheFlightDate() {
        val pickup = TripPlanRouteDayVo(
            dayIndex = 1, localDate = "2026-05-01", dateTime = "", carType = CarType.PICKUP,
            poiList = mutableListOf(
                poi("HND", PoiMarkType.FLIGHTNO).copy(flightInfo = FlightInfo(flightNo = "NH1", departureTime = "2026-04-30 22:10")),
                poi("H1", PoiMarkType.PICKUP),
            ),
        )
        // The second poi has an empty poiId and must be left out of passPlaceList, which leaves
        // only W between START and END.
        val car1 = TripPlanRouteDayVo(
            dayIndex = 2, localDate = "2026-05-02", dateTime = "08:30", carType = CarType.CAR,
            poiList = mutableListOf(poi("S", PoiMarkType.START), poi("", PoiMarkType.WAYPOINT), poi("W", PoiMarkType.WAYPOINT), poi("E", PoiMarkType.END)),
        )
        val car2 = car1.copy(dayIndex = 3, localDate = "2026-05-03")
        val trip = TripPlan(tripId = "T", days = mutableListOf(pickup, car1, car2))

        val quotes = QuoteRequestMapper.generateRequestQuote(trip)

        assertEquals(listOf("CAR", "PICKUP"), quotes.map { it.quoteType })
        val carParams = quotes[0].quoteParamList
        assertEquals(listOf("2026-05-02", "2026-05-03"), carParams.map { it.serviceStartDate })
        // The day's dateTime of 08:30 comes back with seconds appended.
        assertEquals("08:30:00", carParams[0].serviceStartTime)
        assertEquals(listOf("W"), carParams[0].passPlaceList.map { it.poiId })
        assertEquals("i-S" to "i-E", carParams[0].inCarPoiItemId to carParams[0].outCarPoiItemId)
        val pickupParam = quotes[1].quoteParamList.single()
        // The pickup day's dateTime is empty, and the mapper still yields 09:00:00 for it.
        assertEquals("09:00:00", pickupParam.serviceStartTime)
        // flightDate is the date part of the FLIGHTNO poi's departureTime, the day before the
        // pickup day, so it is not taken from localDate.
        assertEquals("2026-04-30", pickupParam.detail!!.flightDate)
        // One order type comes out per request, in the same order as the requests.
        assertEquals(listOf(5, 1), QuoteRequestMapper.getOrderTypes(quotes))
    }
}
