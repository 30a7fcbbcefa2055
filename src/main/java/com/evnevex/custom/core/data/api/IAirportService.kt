/*
 * Declares Retrofit endpoints for airport data: keyword search, lookups by airport codes or by
 * city ids, a full airport dictionary and a hot-airport list. Every method returns a Retrofit Call
 * wrapping NetRoot, so the caller chooses between execute and enqueue.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.NetRoot
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

interface IAirportService {
    //获取机场
    @GET("basic-service/p/v1.0/airport/listByNameAndSpell")
    fun netAirport(@Query("keyword") keyword: String?): Call<NetRoot<ArrayList<AirPort>>>

    /**
     * The body is typed Any?, so its JSON shape comes entirely from what the caller passes; the
     * interface does not constrain it.
     */
    @POST("reflash/v1.0/s/airport/airportByCodes")
    fun netByCodes(@Body body: Any?): Call<NetRoot<List<AirPort>>>

    @POST("reflash/v1.0/s/airport/airportByCityIds")
    fun netByIds(@Body body: Any?): Call<NetRoot<ArrayList<AirPort>>>

    @GET("reflash/v1.0/s/airport/getAirportInfoDic")
    fun netInfoDic(): Call<NetRoot<List<AirPort>>>

    @POST("reflash/v1.0/s/airport/getHotAirportArr")
    fun netHotAirport(@Body body: Any?): Call<NetRoot<List<AirPort>>>
}
