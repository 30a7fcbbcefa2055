/*
 * Declares the airport data contract: grouped airports, the airports for one city id, and keyword
 * search, each a suspend call returning a list.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.tripplan.model.AirportGroup
import cn.dalneza.kmp.tripplan.model.AirportInfo

interface TravelAirportRepository {
    @Throws(HApiException::class)
    suspend fun getAirportGroups(): List<AirportGroup>

    suspend fun getAirportsByCity(cityId: Long): List<AirportInfo>

    suspend fun searchAirports(keyword: String): List<AirportInfo>
}
