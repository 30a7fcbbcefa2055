/*
 * Declares two comment requests as a Retrofit interface. netNewSop fetches a SopNewBean for a
 * userId, which is dropped from the query when null. netSopSubmit POSTs a SopSubmitBean as the
 * body, and its NetRoot payload is typed only as Any.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.SopNewBean
import com.evnevex.custom.core.data.bean.SopSubmitBean
import com.evnevex.custom.core.net.NetRoot

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ISopService {

    /** 服务后评论 */
    @GET("order-service/query/c/v1.0/queryOrderForComment")
    fun netNewSop(@Query("userId") userId: String?): Observable<NetRoot<SopNewBean>>

    /** sop 提交*/
    @POST("order-service/update/sop/c/v1.0/userComment")
    fun netSopSubmit(@Body sopSubmitBean: SopSubmitBean?): Observable<NetRoot<Any>>

}
