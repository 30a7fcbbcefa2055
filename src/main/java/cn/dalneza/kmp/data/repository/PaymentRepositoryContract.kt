/*
 * Groups the payment module's remote operations behind one interface, so callers depend on this
 * contract instead of a concrete repository. Every operation is a suspend function, so it must be
 * called from a coroutine. Each takes a typed request object, apart from one that takes none. Each
 * returns a decoded bean, except order creation, which returns a String.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.data.bean.AvailablePayMethodsBean
import cn.dalneza.kmp.data.bean.ChangeDetailBean
import cn.dalneza.kmp.data.bean.ClassicDailyCarOrderBean
import cn.dalneza.kmp.data.bean.CurrencyRateBean
import cn.dalneza.kmp.data.bean.PaymentOrderDetailBean
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.data.bean.PaymentTargetInfoBean
import cn.dalneza.kmp.data.bean.PaymentTravelPlanBean
import cn.dalneza.kmp.data.bean.ProviderAdditionalServiceSummaryBean
import cn.dalneza.kmp.data.bean.StartPayBean
import cn.dalneza.kmp.data.bean.TipPayRecordBean
import cn.dalneza.kmp.data.bean.TravelChannelOrderDetailBean
import cn.dalneza.kmp.data.bean.TravelChannelPurchaseDetailBean
import cn.dalneza.kmp.data.request.RequestAdditionalPrice
import cn.dalneza.kmp.data.request.RequestChangeDetail
import cn.dalneza.kmp.data.request.RequestClassicDailyCarCreate
import cn.dalneza.kmp.data.request.RequestCurrencyRate
import cn.dalneza.kmp.data.request.RequestLastTipPay
import cn.dalneza.kmp.data.request.RequestOrderCreate
import cn.dalneza.kmp.data.request.RequestOrderDetail
import cn.dalneza.kmp.data.request.RequestOrderPolicy
import cn.dalneza.kmp.data.request.RequestStartPay
import cn.dalneza.kmp.data.request.RequestTargetInfo
import cn.dalneza.kmp.data.request.RequestTravelChannelOrderDetail
import cn.dalneza.kmp.data.request.RequestTravelChannelPurchaseDetail
import cn.dalneza.kmp.data.request.RequestTravelPlanByNo
import cn.dalneza.kmp.data.request.RequestTripPlanByNo

/**
 * 支付模块对外契约。
 */
interface PaymentRepositoryContract {
    suspend fun getOrderDetail(request: RequestOrderDetail): PaymentOrderDetailBean
    /**
     * The request is nullable, so a null policy request is left to the implementation; startPay,
     * startTipPay, createOrder and createClassicDailyCarOrder accept null in the same way.
     */
    suspend fun getOrderPolicy(request: RequestOrderPolicy?): PaymentPolicyBean
    suspend fun getCurrencyRate(request: RequestCurrencyRate): CurrencyRateBean
    suspend fun getChangeDetail(request: RequestChangeDetail): ChangeDetailBean
    suspend fun getProviderMoreService(request: RequestAdditionalPrice): ProviderAdditionalServiceSummaryBean
    /**
     * This is the only operation with no request argument.
     */
    suspend fun getAvailablePayMethods(): AvailablePayMethodsBean
    suspend fun startPay(request: RequestStartPay?): StartPayBean
    /**
     * Shares RequestStartPay and StartPayBean with startPay, so a caller chooses between a regular
     * and a tip payment only by which method it calls.
     */
    suspend fun startTipPay(request: RequestStartPay?): StartPayBean
    suspend fun queryLastTipPay(request: RequestLastTipPay): TipPayRecordBean
    suspend fun getTargetInfo(request: RequestTargetInfo): PaymentTargetInfoBean

    suspend fun getTravelChannelOrderDetail(request: RequestTravelChannelOrderDetail): TravelChannelOrderDetailBean

    suspend fun getTravelChannelPurchaseDetail(request: RequestTravelChannelPurchaseDetail): TravelChannelPurchaseDetailBean

    suspend fun getTravelPlanByNo(request: RequestTravelPlanByNo): PaymentTravelPlanBean

    /**
     * Returns the same PaymentTravelPlanBean as getTravelPlanByNo, so one model covers both
     * lookups.
     */
    suspend fun getTripPlanByNo(request: RequestTripPlanByNo): PaymentTravelPlanBean

    /**
     * Returns a plain String instead of a bean, so this call gives callers no structured order
     * data.
     */
    suspend fun createOrder(request: RequestOrderCreate?): String

    suspend fun createClassicDailyCarOrder(request: RequestClassicDailyCarCreate?): ClassicDailyCarOrderBean
}
