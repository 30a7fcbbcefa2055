/*
 * Drives a travel order confirm-and-pay screen in one of two modes: Draft, where the screen is
 * built from the trip store's quote and the order is only created on submit, and Created, where an
 * existing order's detail is loaded from the server and can be paid again. Screen data goes out
 * through one StateFlow and one-off toasts and navigation go out through a buffered SharedFlow.
 * After initialize loads the booker, pay methods and then coupons or order detail, submitAndPay
 * checks its guards, launchSubmit creates the order when needed, asks the server to start payment
 * and hands the result to the host bridge. The host later reports back through
 * KmpHostBridge.paymentResults, and pendingNativePayment links that result to the request that was
 * launched.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.platform.hPayClient
import cn.dalneza.kmp.data.bean.TravelChannelOrderDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderContactLuggageInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderCreateOrderExtInfoBean
import cn.dalneza.kmp.data.repository.PaymentRepository
import cn.dalneza.kmp.data.repository.PaymentRepositoryContract
import cn.dalneza.kmp.data.repository.TravelOrderApi
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.data.repository.UserRepository
import cn.dalneza.kmp.data.request.RequestPayChinaUms
import cn.dalneza.kmp.data.request.RequestPayOrderInfo
import cn.dalneza.kmp.data.request.RequestStartPay
import cn.dalneza.kmp.data.request.RequestTravelChannelOrderDetail
import cn.dalneza.kmp.data.request.RequestTripOrderNow
import cn.dalneza.kmp.tripplan.adapter.toTravelOrderCarPriceBean
import cn.dalneza.kmp.tripplan.adapter.toTravelOrderQuoteAdditionalBean
import cn.dalneza.kmp.tripplan.adapter.toTravelOrderTripPlanRouteBean
import cn.dalneza.kmp.tripplan.adapter.toTravelOrderUserExtraRequirementBean
import cn.dalneza.kmp.tripplan.facade.KmpTripStore
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.mapper.QuoteRequestMapper
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.baseSaleAmount
import cn.dalneza.kmp.tripplan.platform.TripPlatformBridge
import cn.dalneza.kmp.tripplan.store.AdditionalServiceGetters
import cn.dalneza.kmp.tripplan.store.calcCouponDeductionAmount
import cn.dalneza.kmp.tripplan.store.getBestCoupon
import cn.dalneza.kmp.tripplan.store.getCouponId
import cn.dalneza.kmp.tripplan.util.Ids
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.bridge.NativePaymentResult
import com.brimeria.kmp.capp.bridge.NativePaymentState
import com.brimeria.kmp.capp.handler.HHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.time.Clock
import cn.dalneza.kmp.data.bean.AvailablePayMethodItemBean
import cn.dalneza.kmp.data.bean.PaymentAdditionalBean
import com.brimeria.kmp.capp.pages.travelorder.components.buildOrderFreeCancelText

/**
 * The repository parameters default to concrete instances, so callers pass only the store and the
 * platform bridge unless they substitute the APIs.
 */
class TravelOrderCreateViewModel(
    private val store: KmpTripStore,
    private val bridge: TripPlatformBridge,
    private val travelOrderApi: TravelOrderApi = TravelOrderRepository(),
    private val paymentRepository: PaymentRepositoryContract = PaymentRepository(),
    private val userRepository: UserRepository = UserRepository(),
) : ViewModel() {

    /**
     * While this is false, each store sync may preselect the best coupon. It becomes true up front
     * for created orders, when the user calls selectCoupon, or once a best coupon has been chosen.
     * After that the current selection is kept.
     */
    private var couponSelectionInitialized: Boolean = false
    /**
     * Holds the request id, order number and amount of the payment handed to the host. It is
     * cleared when the launch fails, when submission throws, and when any result arrives.
     */
    private var pendingNativePayment: PendingNativePayment? = null

    /**
     * Encodes the native payment request. encodeDefaults writes fields that still hold their
     * default values, and ignoreUnknownKeys tolerates extra keys when decoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    private val _uiState = MutableStateFlow(TravelOrderCreateUiState())
    val uiState: StateFlow<TravelOrderCreateUiState> = _uiState.asStateFlow()

    /**
     * With no replay and a buffer of 8, tryEmit succeeds while there is buffer room. When the
     * buffer is full, tryEmit returns false and that toast is lost. Emissions made while nothing
     * collects are dropped.
     */
    private val _effects = MutableSharedFlow<TravelOrderCreateEffect>(extraBufferCapacity = 8)
    val effects: SharedFlow<TravelOrderCreateEffect> = _effects.asSharedFlow()

    /**
     * The last "orderNo|entrySource" pair that was loaded. It lets initialize ignore repeated
     * calls for the same route.
     */
    private var initializedRouteKey: String = ""

    /**
     * Both collectors run for the ViewModel's lifetime. Each store emission recomputes the draft
     * fields, and syncDraftState's update leaves created-mode state untouched. Payment results
     * from the host are routed to handleNativePaymentResult.
     */
    init {
        viewModelScope.launch {
            store.state.collect { syncDraftState(it) }
        }
        viewModelScope.launch {
            KmpHostBridge.paymentResults.collect { result -> handleNativePaymentResult(result) }
        }
    }

    /**
     * The entry source falls back first to the value persisted for this order, then, for drafts
     * only, to the store's order flow. For example, " 123 " with a blank source becomes "123" with
     * the persisted source, or "" if nothing was persisted.
     */
    fun initialize(orderTravelNo: String, entrySource: String) {
        val normalizedOrderNo = orderTravelNo.trim()
        val normalizedEntrySource = entrySource.trim().ifBlank {
            store.actions.getPersistedEntrySource(normalizedOrderNo)
        }.ifBlank {
            if (normalizedOrderNo.isBlank()) store.state.value.orderFlow.entrySource else ""
        }

        // The same order/entry combination is only loaded once.
        val routeKey = "$normalizedOrderNo|$normalizedEntrySource"
        if (initializedRouteKey == routeKey) return
        initializedRouteKey = routeKey
        // Created orders never auto-select a coupon, so the flag starts as true for them.
        couponSelectionInitialized = normalizedOrderNo.isNotBlank()

        // A blank order number means nothing has been created yet, and couponSelectable follows
        // from this.
        val mode = if (normalizedOrderNo.isBlank()) TravelOrderCreateMode.Draft else TravelOrderCreateMode.Created
        _uiState.update {
            it.copy(
                mode = mode,
                orderTravelNo = normalizedOrderNo,
                entrySource = normalizedEntrySource,
                isLoading = true,
                loadError = null,
                email = readPersistedEmail(),
                couponSelectable = mode == TravelOrderCreateMode.Draft,
            )
        }

        // Fills draft fields from the current store snapshot at once, so the screen has content
        // before the network loads finish.
        if (mode == TravelOrderCreateMode.Draft) {
            syncDraftState(store.state.value)
        }

        // Auth is refreshed first, because the email key, the booker data and the coupon lookup
        // all depend on the current user. loadBookerInfo, loadPayMethods and loadCreatedOrder
        // catch their own repository failures, so only errors that escape them reach the catch.
        // The finally block clears isLoading in every case.
        viewModelScope.launch {
            try {
                HHandler.handleRefreshAuth?.invoke()
                // Reread after the auth refresh because the storage key includes the user id,
                // which may only be known now.
                _uiState.update { state ->
                    state.copy(email = state.email.ifBlank { readPersistedEmail() })
                }
                loadBookerInfo()
                loadPayMethods()
                if (mode == TravelOrderCreateMode.Created) {
                    loadCreatedOrder(normalizedOrderNo, normalizedEntrySource)
                } else {
                    loadDraftCoupons()
                }
            } catch (error: Throwable) {
                _uiState.update {
                    it.copy(
                        loadError = error.message?.ifBlank { null } ?: "数据加载失败，请重试",
                    )
                }
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun updateEmail(value: String) {
        if (_uiState.value.mode != TravelOrderCreateMode.Draft) return
        val trimmed = value.take(120)
        _uiState.update { state ->
            state.copy(
                email = trimmed,
                emailError = if (state.emailError != null && trimmed.isNotBlank() && !trimmed.isValidEmail()) {
                    "请输入正确的电子邮箱"
                } else {
                    null
                },
            )
        }
    }

    /**
     * Categories that are not among the loaded pay methods are ignored, so the selection always
     * refers to an offered method.
     */
    fun selectPayMethod(category: TravelOrderPayCategory) {
        val target = _uiState.value.payMethods.firstOrNull { it.category == category } ?: return
        _uiState.update { it.copy(selectedPayCategory = target.category) }
    }

    /**
     * Passing null clears the coupon. A coupon is kept only if its status is 1 and its deduction
     * is positive. With a base of 10000 cents and a deduction of 1500, payable becomes 8500. A
     * deduction of 12000 leaves payable at 0, while couponAmountCents still shows 12000. Marking
     * the selection as initialized stops later store syncs from replacing the user's choice.
     */
    fun selectCoupon(coupon: CouponVo?) {
        if (_uiState.value.mode != TravelOrderCreateMode.Draft) return
        couponSelectionInitialized = true
        _uiState.update { state ->
            val deduction = coupon?.let { it.calcCouponDeductionAmount(state.baseAmountCents) } ?: 0L
            val validCoupon = coupon?.takeIf { it.couponStatus == 1 && deduction > 0L }
            state.copy(
                selectedCoupon = validCoupon,
                couponAmountCents = if (validCoupon == null) 0L else deduction,
                payableAmountCents = (state.baseAmountCents - if (validCoupon == null) 0L else deduction).coerceAtLeast(0L),
            )
        }
    }

    /**
     * Each guard that fails emits a toast and returns before isSubmitting is set, so the button
     * stays usable. The state snapshot read here is the one passed to launchSubmit, so a later
     * edit does not change an order that is already being submitted.
     */
    fun submitAndPay() {
        // A failure to refresh auth is ignored here, and the login check below decides what
        // happens.
        runCatching { HHandler.handleRefreshAuth?.invoke() }
        val state = _uiState.value
        // Blocks a second submit while one is in flight or while data is still loading.
        if (state.isSubmitting || state.isLoading) return
        if (!HNetAuth.isUserLoggedIn()) {
            _effects.tryEmit(TravelOrderCreateEffect.Toast("请先登录"))
            runCatching { HHandler.handleOpenLogin?.invoke() }
            return
        }

        // A blank email is allowed; only a non-blank, invalid one blocks submission. Booker name
        // and mobile are required because the draft order is created with them.
        if (state.mode == TravelOrderCreateMode.Draft) {
            if (state.email.isNotBlank() && !state.email.isValidEmail()) {
                _uiState.update { it.copy(emailError = "请输入正确的电子邮箱") }
                _effects.tryEmit(TravelOrderCreateEffect.Toast("请输入正确的电子邮箱"))
                return
            }
            if (state.contactName.isBlank() || state.customerMobile.isBlank()) {
                _effects.tryEmit(TravelOrderCreateEffect.Toast("预订人姓名或手机号缺失，请重新登录后重试"))
                return
            }
        }

        val payMethod = state.payMethods.firstOrNull { it.category == state.selectedPayCategory }
        if (payMethod == null) {
            _effects.tryEmit(TravelOrderCreateEffect.Toast("暂无可用支付方式，请稍后重试"))
            return
        }

        // Created orders can only be paid while applyCreatedOrderDetail left canContinuePayment
        // set.
        if (state.mode == TravelOrderCreateMode.Created && !state.canContinuePayment) {
            _effects.tryEmit(TravelOrderCreateEffect.Toast("该订单已完成支付"))
            return
        }

        val userId = HNetAuth.currentUser()?.userId.orEmpty()
        if (userId.isBlank()) {
            _effects.tryEmit(TravelOrderCreateEffect.Toast("登录状态已失效，请重新登录"))
            return
        }

        // isSubmitting stays true until the launch fails, the submission throws, or a native
        // result arrives.
        _uiState.update { it.copy(isSubmitting = true, emailError = null) }

        viewModelScope.launch {
            launchSubmit(state, payMethod, userId)
        }
    }

    /**
     * Persists the email for drafts, then either creates the order or reuses the existing order
     * number and amount. It then asks the server to start payment and passes the server's response
     * to the host. Any exception resets isSubmitting and shows a toast.
     */
    private suspend fun launchSubmit(
        state: TravelOrderCreateUiState,
        payMethod: TravelOrderPayMethodUi,
        userId: String,
    ) {
        try {
            if (state.mode == TravelOrderCreateMode.Draft) {
                // The email is saved under the per-user key even when blank, so a cleared email is
                // remembered as blank.
                bridge.setString(bookerEmailStorageKey(), state.email.trim())
            }
            // Draft orders are created first; created orders are paid with their current amount.
            val request = if (state.mode == TravelOrderCreateMode.Draft) {
                createDraftOrder(state, payMethod)
            } else {
                CreatedOrderResult(
                    orderTravelNo = state.orderTravelNo,
                    payableAmountCents = state.payableAmountCents,
                )
            }

            // The amount is either the created order's realShouldPay, when that is positive, or
            // the payable amount from the UI state.
            val startPayRequest = buildStartPayRequest(userId, request.orderTravelNo, request.payableAmountCents, payMethod)

            val response = paymentRepository.startPay(startPayRequest)
            val requestId = createPaymentRequestId(request.orderTravelNo)
            // Recorded before the handoff so that a result delivered by the host can be matched to
            // this request.
            pendingNativePayment = PendingNativePayment(requestId = requestId, orderNo = request.orderTravelNo, amountCents = request.payableAmountCents)
            // The server's start-pay response is embedded unchanged as startPayData. The category
            // is sent as its enum name, such as "WECHAT".
            val launched = KmpHostBridge.startPayment(requestId, request.orderTravelNo, json.encodeToString(TravelOrderNativePaymentRequest(
                requestId = requestId, category = payMethod.category.name, orderNo = request.orderTravelNo, price = request.payableAmountCents,
                userId = userId, payMethod = payMethod.payMethod, payGateway = payMethod.payGateway, startPayData = response)))
            // If the host refuses the request, no result will arrive for it, so the pending entry
            // and the submitting flag are reset here.
            if (!launched) {
                pendingNativePayment = null
                _uiState.update { it.copy(isSubmitting = false) }
                _effects.emit(TravelOrderCreateEffect.Toast("支付拉起失败，请重试"))
            }
        } catch (error: Throwable) {
            pendingNativePayment = null
            _uiState.update { it.copy(isSubmitting = false) }
            val message = error.message?.ifBlank { null }
                ?: if (state.mode == TravelOrderCreateMode.Draft) "创建订单失败" else "发起支付失败"
            _effects.emit(TravelOrderCreateEffect.Toast(message))
        }
    }

    /**
     * The order number comes from the pending entry, then from the result, then from the UI state.
     * If none is present, the result is ignored without resetting isSubmitting. The request id
     * falls back to a fresh one in the same way. Cancelled and returned payments both navigate
     * with isSuccess false, and only RETURNED sets shouldConfirm. A failed launch only shows a
     * toast.
     */
    private suspend fun handleNativePaymentResult(result: NativePaymentResult) {
        val pending = pendingNativePayment
        val orderNo = pending?.orderNo?.takeIf { it.isNotBlank() }
            ?: result.orderNo.takeIf { it.isNotBlank() }
            ?: _uiState.value.orderTravelNo.takeIf { it.isNotBlank() }
            ?: return
        val requestId = pending?.requestId?.takeIf { it.isNotBlank() }
            ?: result.requestId.takeIf { it.isNotBlank() }
            ?: createPaymentRequestId(orderNo)
        val price = pending?.amountCents ?: _uiState.value.payableAmountCents
        pendingNativePayment = null

        _uiState.update { it.copy(isSubmitting = false) }

        when (result.state) {
            NativePaymentState.CANCELLED -> {
                _effects.emit(
                    TravelOrderCreateEffect.NavigatePaymentResult(
                        requestId = requestId,
                        orderNo = orderNo,
                        amountCents = price,
                        isSuccess = false,
                    ),
                )
            }

            NativePaymentState.LAUNCH_FAILED -> {
                _effects.emit(TravelOrderCreateEffect.Toast(result.message?.ifBlank { null } ?: "支付拉起失败，请重试"))
            }

            NativePaymentState.RETURNED -> {
                _effects.emit(
                    TravelOrderCreateEffect.NavigatePaymentResult(
                        requestId = requestId,
                        orderNo = orderNo,
                        amountCents = price,
                        isSuccess = false,
                        shouldConfirm = true,
                    ),
                )
            }
        }
    }

    /**
     * Builds an id of the form "pay-<epoch millis>-<generated id>-<order number>". The time and
     * the generated part keep retries of the same order distinct.
     */
    private fun createPaymentRequestId(orderNo: String): String {
        return "pay-${Clock.System.now().toEpochMilliseconds()}-${Ids.generateId()}-$orderNo"
    }

    /**
     * For each field, a non-blank value from the user-info call wins over the session user. If the
     * call fails, the session values are used. In Created mode a contact name that is already
     * filled is kept, so booker data from the order detail is not overwritten.
     */
    private suspend fun loadBookerInfo() {
        val sessionUser = HNetAuth.currentUser()
        val userInfo = runCatching { userRepository.queryUserInfo() }.getOrNull()
        val nickName = userInfo?.nickName?.ifBlank { null } ?: sessionUser?.nickName.orEmpty()
        val mobile = userInfo?.mobile?.ifBlank { null } ?: sessionUser?.mobile.orEmpty()
        val areaCode = userInfo?.areaCode?.ifBlank { null } ?: sessionUser?.areaCode.orEmpty()

        // A created order keeps the booker from its detail once it is known.
        _uiState.update { state ->
            if (state.mode != TravelOrderCreateMode.Created || state.contactName.isBlank()) {
                state.copy(
                    contactName = nickName,
                    customerMobile = mobile,
                    customerAreaCode = areaCode,
                    phoneDisplay = formatPhone(areaCode, mobile),
                )
            } else {
                state
            }
        }
    }

    /**
     * A failed call produces an empty list. Items that cannot be mapped are dropped, only the
     * first item per category is kept, and the list is ordered by the enum's order. The previous
     * selection is kept if it is still offered, otherwise the first method is chosen. An empty
     * list leaves the selection null, and submitAndPay then refuses to proceed.
     */
    private suspend fun loadPayMethods() {
        val methods = runCatching { paymentRepository.getAvailablePayMethods().payMethods.orEmpty() }
            .getOrDefault(emptyList())
            .mapNotNull { it.toPayMethodUi() }
            .distinctBy { it.category }
            .sortedBy { it.category.ordinal }

        _uiState.update { state ->
            state.copy(
                payMethods = methods,
                selectedPayCategory = state.selectedPayCategory?.takeIf { category ->
                    methods.any { it.category == category }
                } ?: methods.firstOrNull()?.category,
            )
        }
    }

    /**
     * Without a user id no coupons are fetched. After the fetch the draft is resynced directly, so
     * coupon preselection does not depend on when the collector runs.
     */
    private suspend fun loadDraftCoupons() {
        val userId = HNetAuth.currentUser()?.userId.orEmpty()
        if (userId.isBlank()) return
        store.actions.fetchUserCoupons(userId)
        syncDraftState(store.state.value)
    }

    /**
     * Failures are turned into a load error, disabled payment and a toast instead of being thrown,
     * so initialize's catch never sees them. On success, the order number is bound to the store's
     * order flow, and the entry source is persisted only when it is non-blank.
     */
    private suspend fun loadCreatedOrder(orderTravelNo: String, entrySource: String) {
        runCatching {
            paymentRepository.getTravelChannelOrderDetail(
                RequestTravelChannelOrderDetail(orderTravelNo),
            )
        }.onSuccess { detail ->
            applyCreatedOrderDetail(detail, orderTravelNo)
            store.actions.bindOrderFlowOrderNo(orderTravelNo)
            if (entrySource.isNotBlank()) {
                store.actions.persistEntrySource(entrySource, orderTravelNo)
            }
        }.onFailure { error ->
            val message = error.message?.ifBlank { null } ?: "订单详情加载失败"
            _uiState.update {
                it.copy(
                    loadError = message,
                    canContinuePayment = false,
                    paymentUnavailableText = "订单加载失败",
                )
            }
            _effects.emit(TravelOrderCreateEffect.Toast(message))
        }
    }

    /**
     * Recomputes every draft display field from a store snapshot. The summary uses the selected
     * car with the highest base sale amount, or the single selectedCar when the list is empty. The
     * base is the selected car price plus each service's channel price, with null counted as 0 and
     * the total floored at 0. For example, 30000 plus services of 2000 and null gives 32000.
     */
    private fun syncDraftState(state: KmpTripStoreState) {
        val plan = state.currentTrip
        val bestCar = state.quote.selectedCarList
            .ifEmpty { listOfNotNull(state.quote.selectedCar) }
            .maxByOrNull { it.baseSaleAmount() }
        val luggage = state.additional.personOfLuggage
        val getters = AdditionalServiceGetters(
            state.additional,
            state.trip,
            state.quote,
        )
        val customizedServices = getters.additionalVoList
        val baseCents = (state.quote.selectedCarBasePrice + customizedServices.sumOf { it.priceChannelAdditional ?: 0L })
            .coerceAtLeast(0L)

        // The best coupon is preselected only once, until the user picks one.
        val existing = _uiState.value
        val selectedCoupon = when {
            couponSelectionInitialized -> existing.selectedCoupon
            state.quote.userCoupons.isNotEmpty() -> {
                // If no best coupon qualifies, the flag stays false, so a later sync with a
                // different base can still preselect one.
                val bestCoupon = getBestCoupon(state.quote.userCoupons, baseCents)
                if (bestCoupon != null) {
                    couponSelectionInitialized = true
                    bestCoupon
                } else {
                    existing.selectedCoupon
                }
            }
            else -> existing.selectedCoupon
        }
        // The deduction is recalculated against the new base on every sync, so changing services
        // can change what the same coupon deducts.
        val couponDeduction = selectedCoupon?.let { it.calcCouponDeductionAmount(baseCents) } ?: 0L
        val firstDay = plan?.days?.firstOrNull()
        val firstPoi = firstDay?.poiList?.firstOrNull()
        // The city falls back to the plan name, then to a fixed placeholder. The date falls back
        // from the first day's date to the plan's start date.
        val cityName = firstPoi?.poiRefCityName.orEmpty().ifBlank { plan?.name.orEmpty() }.ifBlank { "行程" }
        val travelDate = firstDay?.localDate.orEmpty().ifBlank { plan?.startDate.orEmpty() }
        // Travelers are adults, children and elderly added together. Luggage is the sum of
        // luggageNum over all contact entries.
        val totalTravelers = luggage.adult + luggage.child + luggage.old
        val totalLuggage = luggage.contactLuggageInfoListNew.sumOf { it.luggageNum }
        // Labels from car, person and child-person services are merged in that order. Blank labels
        // are removed and duplicates keep their first position.
        val tags = (
            getters.carServiceDisplayList.map { it.label } +
                getters.personServiceDisplayList.map { it.label } +
                getters.personChildServiceDisplayList.map { it.label }
            )
            .filter { it.isNotBlank() }
            .distinct()

        // Services without a type name produce no line. A null price becomes 0, which formatAmount
        // renders as the free label.
        val priceLines = customizedServices.mapNotNull { service ->
            val name = service.additionalTypeName.orEmpty().ifBlank { return@mapNotNull null }
            val amount = service.priceChannelAdditional ?: 0L
            TravelOrderPriceLineUi(
                name,
                formatAmount(amount),
                amount,
            )
        }

        // The guard makes store emissions a no-op once the screen is in Created mode, so they
        // cannot overwrite loaded order data.
        _uiState.update { current ->
            if (current.mode != TravelOrderCreateMode.Draft) return@update current
            current.copy(
                title = "$cityName${formatChineseDate(travelDate)}出发",
                summaryText = "${bestCar?.carModelName.orEmpty().ifBlank { "待选车型" }}：${totalTravelers}人‧${totalLuggage}行李",
                serviceTags = tags,
                serviceCount = tags.size,
                dayCount = plan?.days?.size?.coerceAtLeast(1) ?: 1,
                tripStartDate = travelDate,
                baseAmountCents = baseCents,
                selectedCoupon = selectedCoupon,
                couponAmountCents = couponDeduction,
                payableAmountCents = (baseCents - couponDeduction).coerceAtLeast(0L),
                additionalPriceLines = priceLines,
                coupons = state.quote.allUserCoupons,
            )
        }
    }

    /**
     * Uses the first day that has any cards, then that day's first card, first resource and first
     * confirmed model. When there is no model it falls back to the order's car info. Additional
     * items fall back to the first confirm detail's list, and price info falls back from the card
     * to the top-level detail.
     */
    private fun applyCreatedOrderDetail(
        detail: TravelChannelOrderDetailBean,
        fallbackOrderNo: String,
    ) {
        val orderTravel = detail.orderDetail?.orderTravel
        val firstLocalDay = detail.dayList.orEmpty().firstOrNull { it.cardList.orEmpty().isNotEmpty() }
        val selectedCard = firstLocalDay?.cardList.orEmpty().firstOrNull()
        val selectedResource = selectedCard?.resourceDetailList.orEmpty().firstOrNull()
        val selectedModel = selectedResource?.confirmMultiModelList.orEmpty().firstOrNull()
            ?: detail.orderDetail?.carInfoRsp
        val selectedAdditionalItems = selectedResource?.additionalServiceList.orEmpty()
            .ifEmpty {
                detail.orderDetail?.confirmDetailList.orEmpty()
                    .firstOrNull()
                    ?.confirmAdditionalRsp.orEmpty()
            }
        val priceInfo = selectedCard?.priceInfo ?: detail.priceInfo
        // Takes the first strictly positive candidate in the order listed, so an earlier field
        // that is zero or null never hides a later positive one.
        val payableAmount = firstPositive(
            priceInfo?.realShouldPay,
            priceInfo?.amountRealShouldPay,
            detail.realShouldPay,
            orderTravel?.realShouldPay,
            priceInfo?.amountActualPay,
            priceInfo?.dealAmount,
            priceInfo?.amountShouldPay,
            detail.amountShouldPay,
        )
        val couponAmount = firstPositive(
            priceInfo?.amountCoupon,
            orderTravel?.amountCouponTotal,
            detail.amountCouponTotal,
        )
        val orderShouldPay = firstPositive(
            priceInfo?.amountShouldPay,
            orderTravel?.amountShouldPay,
            detail.amountShouldPay,
        )
        // If no payable amount is positive, it is derived as shouldPay minus coupon: 20000 and
        // 3000 give 17000. A missing base is rebuilt the other way: payable 17000 plus coupon 3000
        // gives 20000.
        val normalizedPayableAmount = payableAmount.takeIf { it > 0L } ?: (orderShouldPay - couponAmount).coerceAtLeast(0L)
        val normalizedBaseAmount = orderShouldPay.takeIf { it > 0L } ?: (normalizedPayableAmount + couponAmount)
        // Booker fields prefer bookerInfo over orderTravel. Values still blank are filled from the
        // current state in the update below.
        val customerName = detail.bookerInfo?.name.orEmpty().ifBlank { orderTravel?.customerName.orEmpty() }
        val customerMobile = detail.bookerInfo?.mobile.orEmpty().ifBlank { orderTravel?.customerMobile.orEmpty() }
        val customerAreaCode = detail.bookerInfo?.areaCode.orEmpty().ifBlank { orderTravel?.customerAreaCode.orEmpty() }
        val travelDate = detail.travelStartTimeLocal.orEmpty()
            .ifBlank { orderTravel?.travelStartTimeLocal.orEmpty() }
            .ifBlank { firstLocalDay?.date.orEmpty() }
        val cityName = selectedResource?.startCityName.orEmpty().ifBlank {
            detail.cityNameList.orEmpty().firstOrNull().orEmpty()
        }.ifBlank { "行程" }
        // Without a usable date the travel name is shown instead.
        val formattedDate = formatChineseDate(travelDate)
        // Uses "city + date + 出发" only when the date parses. Otherwise it uses the detail's travel
        // name, then orderTravel's, then the city.
        val title = if (formattedDate.isNotBlank()) {
            "$cityName${formattedDate}出发"
        } else {
            detail.travelName.orEmpty()
                .ifBlank { orderTravel?.travelName.orEmpty() }
                .ifBlank { cityName }
        }

        // Joins every confirmed model name with " / ". It then falls back to the resource's model
        // name, then the selected model, then a fixed placeholder.
        val carModelText = selectedResource?.confirmMultiModelList.orEmpty()
            .mapNotNull { it.carModel?.ifBlank { null } }
            .joinToString(" / ")
            .ifBlank { selectedResource?.carModelName.orEmpty() }
            .ifBlank { selectedModel?.carModel.orEmpty() }
            .ifBlank { "已选车型" }
        // Uses the first positive travelers count. Otherwise it uses adult, child and elderly
        // added together when that sum is positive, then the resource's adult count, then 0.
        val adultCount = firstPositiveInt(selectedResource?.travelers, orderTravel?.travelers).takeIf { it > 0 }
            ?: listOf(orderTravel?.adult, orderTravel?.child, orderTravel?.old).sumOf { it ?: 0 }.takeIf { it > 0 }
            ?: selectedResource?.adult
            ?: 0
        // Shows 0 when neither luggage field is positive.
        val luggageCount = firstPositiveInt(selectedResource?.luggageNum, selectedModel?.carLuggageNum)
        val tags = selectedAdditionalItems.mapNotNull { it.displayName() }.distinct()
        // The first non-null source wins. An empty day list gives 0, which the update raises to 1.
        val dayCount = detail.totalDay
            ?: orderTravel?.totalDay
            ?: detail.dayList?.size
            ?: 1

        // A negative deadline becomes 0, while a null deadline stays null.
        val payDeadLineMillis = detail.payDeadLineMillis?.coerceAtLeast(0L)
        var paidStatus = orderTravel?.payStatus
        if (paidStatus == null) {
            paidStatus = detail.payStatus
        }
        // Without a pay status, the order status tab decides whether payment is still open.
        val isUnpaid = if (paidStatus != null) {
            paidStatus == 0
        } else {
            val tab = detail.orderStatusTab
            tab == null || tab == 2 || tab == 3
        }
        // Switches the screen to Created mode and clears coupon choices, because the order's
        // coupon is already reflected in the amounts. Tab 8 disables payment and takes priority
        // over the paid text. An unpaid order has no unavailable text.
        _uiState.update { current ->
            current.copy(
                mode = TravelOrderCreateMode.Created,
                orderTravelNo = detail.orderTravelNo.orEmpty()
                    .ifBlank { orderTravel?.orderTravelNo.orEmpty() }
                    .ifBlank { fallbackOrderNo },
                title = title,
                summaryText = "$carModelText：${adultCount}人‧${luggageCount}行李",
                serviceTags = tags,
                serviceCount = tags.size,
                contactName = customerName.ifBlank { current.contactName },
                customerMobile = customerMobile.ifBlank { current.customerMobile },
                customerAreaCode = customerAreaCode.ifBlank { current.customerAreaCode },
                phoneDisplay = formatPhone(
                    customerAreaCode.ifBlank { current.customerAreaCode },
                    customerMobile.ifBlank { current.customerMobile },
                ),
                freeCancelText = formatFreeCancelText(
                    detail.orderDetail?.cancelRuleHistoryList.orEmpty().firstOrNull()?.freeCancelDeadlineLocal
                        ?: selectedCard?.cancelRuleHistoryList.orEmpty().firstOrNull()?.freeCancelDeadlineLocal,
                ),
                dayCount = dayCount.coerceAtLeast(1),
                baseAmountCents = normalizedBaseAmount,
                selectedCoupon = null,
                couponAmountCents = couponAmount,
                payableAmountCents = normalizedPayableAmount,
                additionalPriceLines = selectedAdditionalItems.mapNotNull { addition ->
                    addition.toPriceLine()
                },
                coupons = emptyList(),
                couponSelectable = false,
                canContinuePayment = isUnpaid && detail.orderStatusTab != 8,
                payDeadlineMillis = payDeadLineMillis,
                payDeadline = detail.payDeadline ?: orderTravel?.payDeadline,
                paymentUnavailableText = if (detail.orderStatusTab == 8) {
                    "订单已取消"
                } else if (isUnpaid) {
                    null
                } else {
                    "订单已支付"
                },
            )
        }
    }

    /**
     * Reads the cars, the services and the base amount from the store at submit time, not from the
     * UI state, so the order reflects the current quote. Each error() call throws an
     * IllegalStateException, and launchSubmit turns its message into a toast.
     */
    private suspend fun createDraftOrder(
        state: TravelOrderCreateUiState,
        payMethod: TravelOrderPayMethodUi,
    ): CreatedOrderResult {
        val snapshot = store.state.value
        val plan = snapshot.currentTrip ?: error("行程信息缺失，请返回重新选择")
        val selectedCars = snapshot.quote.selectedCarList
            .ifEmpty { listOfNotNull(snapshot.quote.selectedCar) }
        // Uses the selected car list, or the single selectedCar when the list is empty. If neither
        // exists, the order cannot be built.
        if (selectedCars.isEmpty()) error("请先选择车型")
        val getters = AdditionalServiceGetters(
            snapshot.additional,
            snapshot.trip,
            snapshot.quote,
        )
        val baseCents = (snapshot.quote.selectedCarBasePrice + getters.additionalVoList.sumOf { it.priceChannelAdditional ?: 0L })
            .coerceAtLeast(0L)
        // Only a coupon with status 1 is considered, matching the check in selectCoupon.
        val coupon = state.selectedCoupon?.takeIf { it.couponStatus == 1 }
        val discount = coupon?.let { it.calcCouponDeductionAmount(baseCents) } ?: 0L
        // Only a coupon with a positive deduction is sent with the order.
        val appliedCoupon = coupon?.takeIf { discount > 0L }
        val payableCents = (baseCents - discount).coerceAtLeast(0L)
        val luggage = snapshot.additional.personOfLuggage

        // The route is built from the current trip plan with a fixed channel name, then adapted to
        // the order's bean form.
        val tripPlanRouteBean = QuoteRequestMapper.buildQuoteTravelParams(plan, channelName = "C端APP")
            .toTravelOrderTripPlanRouteBean(false)

        // Amounts are clamped into Int range by toSafeInt. The booker's name and mobile are used
        // both as the customer and as the traveler.
        val orderExtInfo = TravelOrderCreateOrderExtInfoBean(
            customerName = state.contactName,
            customerMobile = state.customerMobile,
            customerAreaCode = state.customerAreaCode,
            realPayAmount = payableCents.toSafeInt(),
            amountCoupon = discount.toSafeInt(),
            couponId = appliedCoupon?.let { it.getCouponId() },
            payMethod = payMethod.payMethod,
            payGateway = payMethod.payGateway,
            userExtraRequirementsReqList = getters.userExtraRequirementsReqList.map { it.toTravelOrderUserExtraRequirementBean() },
            travelMobile = state.customerMobile,
            travelUserName = state.contactName,
            orderChannel = "18",
            orderSource = "CAPP",
            orderChannelName = "CAPP",
            adult = luggage.adult,
            child = luggage.child,
            old = luggage.old,
            contactLuggageInfoList = luggage.contactLuggageInfoListNew.map {
                TravelOrderContactLuggageInfoBean(
                    luggageNum = it.luggageNum,
                    size = it.size,
                )
            },
        )

        val payload = RequestTripOrderNow(
            orderExtInfoReq = orderExtInfo,
            quoteAdditionalVoList = getters.additionalVoList.map { it.toTravelOrderQuoteAdditionalBean() },
            responseQuoteDataVoList = selectedCars.map { it.toTravelOrderCarPriceBean() },
            tripPlanRouteVo = tripPlanRouteBean,
        )

        val response = travelOrderApi.reserve(payload)
        // A blank order number from the server aborts before any payment is attempted.
        val orderNo = response.orderTravelNo.orEmpty().ifBlank { error("创建订单失败：订单号为空") }
        // Stores the entry source under the new order number and binds the order flow to it, so a
        // later reopen of this order finds the same source.
        store.actions.persistEntrySource(state.entrySource, orderNo)
        store.actions.bindOrderFlowOrderNo(orderNo)
        // A positive realShouldPay from the server replaces the locally computed amount. Otherwise
        // the local payable amount is used.
        val price = response.realShouldPay?.takeIf { it > 0 }?.toLong() ?: payableCents
        return CreatedOrderResult(
            orderTravelNo = orderNo,
            payableAmountCents = price,
        )
    }

    /**
     * Builds a single-order start-pay request. The amount is clamped to Int, and wechatCode is
     * always null here.
     */
    private fun buildStartPayRequest(
        userId: String,
        orderNo: String,
        amount: Long,
        payMethod: TravelOrderPayMethodUi,
    ): RequestStartPay {
        return RequestStartPay(
            opId = userId,
            payClient = hPayClient,
            orderInfoList = listOf(
                RequestPayOrderInfo(
                    orderNo = orderNo,
                    payOrderCategory = 18,
                    price = amount.toSafeInt(),
                ),
            ),
            chinaUms = RequestPayChinaUms(wechatCode = null),
            payMethod = payMethod.payMethod,
            payGateWay = payMethod.payGateway,
        )
    }

    /**
     * The key is per user. Without a user id, every signed-out session shares the "anonymous" key.
     */
    private fun bookerEmailStorageKey(): String {
        val userId = HNetAuth.currentUser()?.userId.orEmpty().ifBlank { "anonymous" }
        return "TRAVEL_ORDER_BOOKER_EMAIL:$userId"
    }

    /**
     * A missing stored value reads as an empty string.
     */
    private fun readPersistedEmail(): String {
        return bridge.getString(bookerEmailStorageKey()).orEmpty()
    }
}

/**
 * Items missing a method or gateway, or with a category other than WECHAT or ALIPAY, are dropped;
 * the category match ignores case. The label is fixed by the category rather than taken from the
 * server.
 */
private fun AvailablePayMethodItemBean.toPayMethodUi(): TravelOrderPayMethodUi? {
    val method = payMethod ?: return null
    val gateway = payGateway ?: return null
    val category = when (payCategory?.uppercase()) {
        "WECHAT" -> TravelOrderPayCategory.WECHAT
        "ALIPAY" -> TravelOrderPayCategory.ALIPAY
        else -> return null
    }
    val name = if (category == TravelOrderPayCategory.WECHAT) "微信支付" else "支付宝支付"
    return TravelOrderPayMethodUi(
        category = category,
        label = name,
        payMethod = method,
        payGateway = gateway,
        provider = provider
    )
}

/**
 * Items without a display name are dropped, and the chosen Int amount is widened to Long before
 * formatting.
 */
private fun PaymentAdditionalBean.toPriceLine(): TravelOrderPriceLineUi? {
    val name = displayName() ?: return null
    // First non-null amount field wins, even when it is zero
    val rawValue = (
        priceChannelAdditional
            ?: priceAdditionalChannel
            ?: priceAdditional
            ?: priceActual
            ?: amount
            ?: totalAmount
            ?: price
            ?: priceChannel
            ?: 0
        ).toLong()
    return TravelOrderPriceLineUi(
        name = name,
        amountText = formatAmount(rawValue),
        amountCents = rawValue
    )
}

/**
 * Returns the first non-blank of the type name, guide service name and service name, or null if
 * all three are blank.
 */
private fun PaymentAdditionalBean.displayName(): String? {
    return additionalTypeName?.takeIf { it.isNotBlank() }
        ?: guideServiceName?.takeIf { it.isNotBlank() }
        ?: serviceName?.takeIf { it.isNotBlank() }
}

private fun String.isValidEmail(): Boolean {
    val value = trim()
    if (value.isEmpty() || value.length > 120) return false
    return Regex(
        "^[A-Za-z0-9.!#\$%&'*+/=?^_`{|}~-]+@" +
            "[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?" +
            "(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?)+$"
    ).matches(value)
}

/**
 * A blank mobile gives "", and a blank area code gives the mobile alone. One leading "+" is
 * removed so it is not doubled: "+1" and "5550100" give "+1 5550100".
 */
private fun formatPhone(areaCode: String, mobile: String): String {
    if (mobile.isBlank()) return ""
    val code = areaCode.trim().removePrefix("+")
    return if (code.isBlank()) mobile else "+$code $mobile"
}

/**
 * Only the first 10 characters are split on "-". There must be exactly three parts, and the month
 * and day must be integers; the year is not checked. "YYYY-03-07" or a longer timestamp starting
 * that way gives "3月7日", and anything else gives "".
 */
private fun formatChineseDate(value: String): String {
    val parts = value.take(10).split("-")
    if (parts.size != 3) return ""
    val month = parts[1].toIntOrNull() ?: return ""
    val day = parts[2].toIntOrNull() ?: return ""
    return "${month}月${day}日"
}

/**
 * A deadline shorter than 10 characters falls back to the shared builder with null. Otherwise the
 * formatted month and day are placed in a fixed sentence.
 */
private fun formatFreeCancelText(deadline: String?): String {
    val value = deadline.orEmpty()
    if (value.length < 10) return buildOrderFreeCancelText(null)
    return "当地时间${formatChineseDate(value)}前免费取消 选完向导后，立即拉群"
}

/**
 * Zero or negative amounts show the free label. Cents are split into yuan and a two-digit fen
 * part, and a fen part of "00" is left out. For example, 12345 gives "¥123.45", 12300 gives
 * "¥123", and 5 gives "¥0.05".
 */
private fun formatAmount(cents: Long): String {
    if (cents <= 0L) return "免费"
    val yuan = cents / 100L
    val fen = (cents % 100L).toString().padStart(2, '0')
    return if (fen == "00") "¥$yuan" else "¥$yuan.$fen"
}

/**
 * Returns the first value greater than 0 as a Long, treating null as 0, or 0 if none qualifies.
 * For example, (null, 0, 500, 800) gives 500.
 */
private fun firstPositive(vararg values: Int?): Long {
    return values.firstOrNull { (it ?: 0) > 0 }?.toLong() ?: 0L
}

/**
 * Int version of firstPositive: (0, null, 3) gives 3, and all zeros or nulls give 0.
 */
private fun firstPositiveInt(vararg values: Int?): Int {
    return values.firstOrNull { (it ?: 0) > 0 } ?: 0
}

/**
 * Clamps instead of wrapping: 3_000_000_000 becomes Int.MAX_VALUE rather than a negative number.
 */
private fun Long.toSafeInt(): Int {
    return coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
}

private const val NATIVE_PAYMENT_RESULT_TIMEOUT_MILLIS = 2 * 60 * 1000L
