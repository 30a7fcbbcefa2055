/*
 * Declares experience endpoints: a paged list of experiences for an id and type, a POI detail seen
 * by a user, and one experience's detail. netExpList takes a String id while netExperInfo takes an
 * Int id.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.DataList
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface IExperService {
    /**
     * offset and limit are nullable here, so passing null leaves paging out of the URL.
     */
    @GET("capp-api/experience/p/v1.0/query/expRefList")
    fun netExpList(
        @Query("id") id: String?,
        @Query("type") type: Int?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Observable<NetRoot<DataList<ExperInfoBean>>>


    /**
     * userId may be null, and Retrofit then omits it from the query.
     */
    @GET("capp-api/poi/p/v1.0/newPoi/detail")
    fun netExperPoiInfo(
        @Query("poiId") poiId: String?,
        @Query("userId") userId: String?
    ): Observable<NetRoot<PoiNewBean>>

    @GET("capp-api/experience/p/v1.0/query/expDetail")
    fun netExperInfo(@Query("id") id: Int?): Observable<NetRoot<ExperInfoBean>>
}
