/*
 * Declares flight lookups by flight number and date, or by departure and arrival city ids and
 * date, both returning NetRoot<FlightBeans> as Observables. City ids are non-null Int and so are
 * always sent; the nullable strings are omitted when null.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.FlightBeans
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface IFlightService {
    //获取航班号信息
    @GET("capp-api/flight/p/v1.0/flightByNo")
    fun netFlightByNo(@Query("flightNo") flightNo: String?, @Query("date") date: String?, @Query("orderType") orderType: String?): Observable<NetRoot<FlightBeans>>

    //根据出发到达城市获取航班号列表
    @GET("capp-api/flight/p/v1.0/flightByCity")
    fun netFlightByCity(@Query("depCityId") depCityId: Int, @Query("arrCityId") arrCityId: Int, @Query("flightDate") flightDate: String?, @Query("orderType") orderType: String?): Observable<NetRoot<FlightBeans>>
}
