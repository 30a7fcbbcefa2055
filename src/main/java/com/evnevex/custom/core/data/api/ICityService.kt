/*
 * Declares city endpoints for pickup search suggestions, keyword city search, recommended
 * destinations, the default location city and recording a user's pickup city search. The two
 * lookup methods return Retrofit Calls while the other three return RxJava Observables, so callers
 * use two styles of running requests.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.CityResearchData
import com.evnevex.custom.core.data.bean.LocationCitybean
import com.evnevex.custom.core.data.bean.SearchTuijianCityBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

interface ICityService {
    //接送机搜索-搜索结果联想
    @POST("reflash/v1.0/s/city/getCityInfoDicWithCityType")
    fun netCity(@Body body: Any?): Call<NetRoot<List<CityBean>>>

    /**
     * The keyword goes in the query string; Retrofit leaves a null keyword out of the URL.
     */
    @GET("reflash/v1.0/s/city/searchCityArrWithKeyword")
    fun netCitySearch(@Query("keyword") keyword: String?): Call<NetRoot<List<CityBean>>>

    //精选游——目的地推荐
    @GET("order-service/query/p/v1.0/orderHotCity")
    fun getTuijianCity(): Observable<NetRoot<SearchTuijianCityBean>>


    //日租、接送机、精选游默认定位
    @GET("capp-api/location/p/v1.0/locationCity")
    fun locationCity(@Query("location") location: String?): Observable<NetRoot<LocationCitybean>>

    // 接送机定位城市统计
    @POST("user-service/userSearchRecord/p/v1.0/saveUserSearchRecord")
    fun cityPickupResearchSave(@Body cityResearchData: CityResearchData?): Observable<NetRoot<String>>
}
