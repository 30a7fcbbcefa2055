/*
 * Declares three payment requests as a Retrofit interface, each returning an RxJava Observable of
 * NetRoot: netPay and netPayToken both POST the same PayRequestBean as the JSON body, and
 * netPayStatus looks up a status by payNo, which is left off the query when null.
 */
package com.evnevex.custom.core.data.api

import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayStatusBean
import com.evnevex.custom.core.data.bean.PayTokenBean
import com.evnevex.custom.core.net.NetRoot

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IPayService {

    /** 获取支付参数 */
    @POST("pay-service/pay/p/v1.0/payInfo")
    fun netPay(@Body payNeedInfoReq: PayRequestBean?): Observable<NetRoot<PayBean>>

    /** 获取支付状态 */
    @GET("order-service/pay/p/v1.0/pay/status")
    fun netPayStatus(@Query("payNo") payNo: String?): Observable<NetRoot<PayStatusBean>>

    /** 获取支付token */
    @POST("order-service/pay/p/v1.0/pay/token")
    fun netPayToken(@Body payNeedInfoReq: PayRequestBean?): Observable<NetRoot<PayTokenBean>>
}
