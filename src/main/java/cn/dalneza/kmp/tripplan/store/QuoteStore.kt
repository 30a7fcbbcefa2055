/*
 * Holds the quote screen's state: the fetched quote list, the selected cars, the user's coupons
 * and the best coupon for the selection, plus loading and error flags. Actions change it through a
 * MutableStateFlow and read the current trip from tripStore. A trip with changeTravelInfo switches
 * to studio car groups, allows one car and turns coupons off. Each change bumps version and stamps
 * lastUpdatedAtMillis. The top-level CouponVo functions turn each coupon into a deduction in
 * cents, and getBestCoupon keeps the largest one.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.api.QuoteApi
import cn.dalneza.kmp.tripplan.mapper.QuoteRequestMapper
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.QuoteTravelParams
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.baseSaleAmount
import cn.dalneza.kmp.tripplan.platform.TripPlatformBridge
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import cn.dalneza.kmp.tripplan.model.CouponVo

class QuoteStore(
    private val api: QuoteApi,
    private val tripStore: TripPlanStore,
    private val bridge: TripPlatformBridge,
    private val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    },
) {
    // Every action updates this single flow; update may rerun its lambda under contention, so the
    // lambdas only derive values from prev.
    private val _state = MutableStateFlow(QuoteState())
    val state: StateFlow<QuoteState> = _state.asStateFlow()

    // With no replay, an error emitted while nobody collects is not kept; tryEmit never suspends
    // the failing action.
    private val _effects = MutableSharedFlow<QuoteEffect>(extraBufferCapacity = 64)
    val effects: SharedFlow<QuoteEffect> = _effects.asSharedFlow()

    // A new QuoteGetters is built from the state snapshot on every read, so it does not follow
    // later updates.
    val getters: QuoteGetters
        get() = QuoteGetters(_state.value)

    val actions: Actions = Actions()

    inner class Actions {
        // A null car clears both selection fields and the coupon, like resetSelectedCar.
        fun selectCar(car: CarPriceItem?) {
            if (car == null) {
                _state.update {
                    it.copy(
                        selectedCar = null,
                        selectedCarList = emptyList(),
                        bestCoupon = null,
                        version = it.version + 1,
                        lastUpdatedAtMillis = now(),
                    )
                }
                return
            }

            // The coupon is priced against this one car's baseSaleAmount and left null when the
            // trip is in change-travel mode.
            _state.update { prev ->
                val next = prev.copy(
                    selectedCar = car,
                    selectedCarList = listOf(car),
                    version = prev.version + 1,
                    lastUpdatedAtMillis = now(),
                )
                next.copy(
                    bestCoupon = if (shouldApplyCoupons()) {
                        getBestCoupon(prev.userCoupons, car.baseSaleAmount())
                    } else {
                        null
                    },
                )
            }
        }

        // The list is deduplicated first; the primary car is the one with the highest
        // baseSaleAmount, and the coupon is priced against that amount. An empty list gives 0, so
        // getBestCoupon returns null.
        fun selectCarList(cars: List<CarPriceItem>) {
            val normalizedCars = normalizeSelectCarList(cars)
            _state.update { prev ->
                val state = prev.copy(
                    selectedCar = primarySelectedCar(normalizedCars),
                    selectedCarList = normalizedCars,
                    version = prev.version + 1,
                    lastUpdatedAtMillis = now(),
                )
                state.copy(
                    bestCoupon = if (shouldApplyCoupons()) {
                        getBestCoupon(prev.userCoupons, normalizedCars.maxOfOrNull { it.baseSaleAmount() } ?: 0L)
                    } else {
                        null
                    },
                )
            }
        }

        fun resetSelectedCar() {
            _state.update {
                it.copy(
                    selectedCar = null,
                    selectedCarList = emptyList(),
                    bestCoupon = null,
                    version = it.version + 1,
                    lastUpdatedAtMillis = now(),
                )
            }
        }

        // Recomputes the coupon for the current selection, for example after userCoupons changed,
        // without bumping version.
        fun syncSelectedBestCoupon() {
            _state.update { prev ->
                val selectedCars = prev.selectedCarList.ifEmpty {
                    listOfNotNull(prev.selectedCar)
                }

                if (!shouldApplyCoupons() || selectedCars.isEmpty() || prev.userCoupons.isEmpty()) {
                    return@update prev.copy(bestCoupon = null)
                }

                val saleAmount = selectedCars.maxOfOrNull { it.baseSaleAmount() } ?: 0L
                prev.copy(bestCoupon = getBestCoupon(prev.userCoupons, saleAmount))
            }
        }

        // A blank userId is ignored.
        suspend fun fetchUserCoupons(userId: String) {
            if (userId.isBlank()) return
            // In change-travel mode the coupon lists are emptied instead of fetched.
            if (!shouldApplyCoupons()) {
                _state.update {
                    it.copy(
                        allUserCoupons = emptyList(),
                        userCoupons = emptyList(),
                        bestCoupon = null,
                    )
                }
                return
            }

            // Any exception from the fetch is caught here, leaving the previous coupons in state.
            runCatching {
                val list = api.getUserCenterCouponList(userId)
                // userCoupons keeps only entries with couponStatus 1, while allUserCoupons keeps
                // the full list; the best coupon is picked from the filtered one.
                val userCouponsLocal = list.filter { it.couponStatus == 1 }
                _state.update { prev ->
                    val next = prev.copy(
                        allUserCoupons = list,
                        userCoupons = userCouponsLocal,
                    )
                    val selectedCar = next.selectedCarList.ifEmpty {
                        listOfNotNull(next.selectedCar)
                    }
                    val saleAmount = selectedCar.maxOfOrNull { it.baseSaleAmount() } ?: 0L
                    next.copy(bestCoupon = getBestCoupon(userCouponsLocal, saleAmount))
                }
            }
        }

        // Works on a snapshot of selectedCarList and matches by uniqueKey. Selecting an already
        // selected car removes it and returns (true, false); a new car is added and returns (true,
        // true). When the list is full it returns (false, false, "max"), e.g. with maxCount 2 and
        // two cars chosen, a third is refused.
        fun toggleSelectCar(car: CarPriceItem, maxCount: Int = effectiveMaxSelectableCarCount()): ToggleCarResult {
            val current = _state.value.selectedCarList.toMutableList()
            val key = car.uniqueKey()
            val index = current.indexOfFirst { it.uniqueKey() == key }

            if (index >= 0) {
                current.removeAt(index)
                selectCarList(current)
                return ToggleCarResult(true, false)
            }

            if (current.size >= maxCount) {
                return ToggleCarResult(false, false, "max")
            }

            current.add(car)
            selectCarList(current)
            return ToggleCarResult(true, true)
        }

        // Replaces the whole state with defaults but keeps version increasing, so observers still
        // see a change.
        fun reset() {
            _state.update {
                QuoteState(version = it.version + 1, lastUpdatedAtMillis = now())
            }
        }

        // Without a current trip, quotes are cleared and null is returned. Otherwise the request
        // is built and stored on the bridge. The fetch then runs through runAction, whose failures
        // are rethrown, so params is only returned on success.
        suspend fun queryCartListQuote(daysOverride: List<TripPlanRouteDayVo>? = null): QuoteTravelParams? {
            val trip = tripStore.state.value.currentTrip ?: run {
                _state.update {
                    it.copy(
                        responseQuoteList = emptyList(),
                        usedCarCount = null,
                        loading = false,
                        lastError = null,
                        version = it.version + 1,
                        lastUpdatedAtMillis = now(),
                    )
                }
                return null
            }

            // In normal mode the old selection is dropped before new prices arrive; in
            // change-travel mode it is kept so it can be matched again below.
            if (trip.changeTravelInfo == null) {
                resetSelectedCar()
            }
            val params = QuoteRequestMapper.buildQuoteTravelParams(
                trip,
                daysOverride,
                if (trip.changeTravelInfo == null) "CAPP" else "C端APP",
            )

            // The request list is written before the network call, so it is stored even if the
            // quote request fails.
            bridge.setString(
                "requestQuote",
                json.encodeToString(params.requestQuoteList),
            )

            runAction("queryCartListQuote") {
                if (trip.changeTravelInfo == null) {
                    val response = api.queryQuote(params)
                    // Items with a blank onlyId get carModelId and the list's sorting, e.g. model
                    // 12 in list sorting 3 becomes "12-3", which uniqueKey then uses.
                    val normalized = response.responseQuoteList.map { list ->
                        list.copy(
                            carPriceList = list.carPriceList.map { item ->
                                item.copy(onlyId = item.onlyId.ifBlank { "${item.carModelId}-${list.sorting}" })
                            },
                        )
                    }
                    _state.update {
                        it.copy(
                            responseQuoteList = normalized,
                            usedCarCount = response.usedCarCount,
                            version = it.version + 1,
                            lastUpdatedAtMillis = now(),
                        )
                    }
                } else {
                    // Studio groups are mapped into the same CarPriceList shape as normal quotes,
                    // so the same UI can show them.
                    val studioId = trip.changeTravelInfo?.studioId.orEmpty()
                    val rawStudioGroups = api.getStudioCarGroupList(studioId)
                    val normalized = rawStudioGroups.mapIndexed { groupIndex, group ->
                        // A group without a configured sorting falls back to its position
                        val sorting = if (group.sorting == 0) groupIndex else group.sorting
                        // A blank classification is derived from the model name with a trailing
                        // seat count removed, e.g. "商务车7座" becomes "商务车".
                        val classification = if (group.classification.isBlank()) {
                            extractModelPrefix(group.carModelName)
                        } else {
                            group.classification
                        }
                        CarPriceList(
                            carPriceList = group.studioCarList.mapIndexed { carIndex, car ->
                                CarPriceItem(
                                    capOfLuggage = car.carLuggageNum,
                                    capOfPerson = car.carSeatNum,
                                    carModelId = car.carModelId,
                                    carModelName = car.carModel,
                                    carId = car.carId ?: carIndex.toLong(),
                                    carPictures = car.carPictures.map(::appendCarImageResizeParam),
                                    referenceCarModels = car.carName,
                                    onlyId = "${car.carModelId}-$carIndex",
                                    seatNum = car.carSeatNum,
                                )
                            },
                            classification = classification,
                            classificationTag = group.classificationTag,
                            sorting = sorting,
                        )
                    }

                    // The previous selection is matched by carModelId in the new groups. When no
                    // item matches, the old item stays selected as a one-car list. Coupons stay
                    // null here, since coupons are off in this mode.
                    val previousSelected = _state.value.selectedCar
                    val allItems = normalized.flatMap { it.carPriceList }
                    val finalSelected = allItems.firstOrNull {
                        previousSelected != null && it.carModelId == previousSelected.carModelId
                    }

                    if (finalSelected != null) {
                        selectCar(finalSelected)
                    } else if (previousSelected != null) {
                        selectCarList(listOf(previousSelected))
                    }

                    // The studio path always reports usedCarCount as 1.
                    _state.update {
                        it.copy(
                            responseQuoteList = normalized,
                            usedCarCount = 1,
                            version = it.version + 1,
                            lastUpdatedAtMillis = now(),
                        )
                    }
                }
            }

            return params
        }
    }

    // Sets loading and clears lastError before the block. Success clears loading and bumps
    // version. Cancellation only clears loading and is rethrown, so no error is recorded. Any
    // other failure stores a TripPlanStateError, with a fixed message when the exception has none.
    // It emits it as an effect and rethrows to the caller.
    private suspend fun runAction(operation: String, block: suspend () -> Unit) {
        _state.update { it.copy(loading = true, lastError = null, lastUpdatedAtMillis = now()) }
        runCatching { block() }
            .onSuccess {
                _state.update {
                    it.copy(loading = false, lastError = null, version = it.version + 1, lastUpdatedAtMillis = now())
                }
            }
            .onFailure { throwable ->
                // Cancellation is not a failure: only loading is cleared.
                if (throwable is CancellationException) {
                    _state.update { it.copy(loading = false, lastUpdatedAtMillis = now()) }
                    throw throwable
                }
                val error = TripPlanStateError(
                    throwable.message ?: "报价失败",
                    operation,
                    throwable::class.simpleName,
                )
                _state.update { it.copy(loading = false, lastError = error, lastUpdatedAtMillis = now()) }
                _effects.tryEmit(QuoteEffect.Error(error))
                throw throwable
            }
    }

    // Change-travel mode allows one car; otherwise the limit comes from state.
    private fun effectiveMaxSelectableCarCount(): Int {
        val trip = tripStore.state.value.currentTrip
        if (trip?.changeTravelInfo != null) {
            return 1
        }
        return _state.value.maxSelectableCarCount
    }

    // Also true when there is no current trip.
    private fun shouldApplyCoupons(): Boolean {
        val trip = tripStore.state.value.currentTrip
        return trip?.changeTravelInfo == null
    }

    // The LinkedHashMap keeps the first position of each key but the last item given for it; cars
    // with a blank key are dropped.
    private fun normalizeSelectCarList(cars: List<CarPriceItem>): List<CarPriceItem> {
        val unique = linkedMapOf<String, CarPriceItem>()
        cars.filterNotNull().forEach { car ->
            val key = car.uniqueKey()
            if (key.isNotBlank()) {
                unique[key] = car
            }
        }
        return unique.values.toList()
    }

    private fun primarySelectedCar(cars: List<CarPriceItem>): CarPriceItem? {
        return cars.maxByOrNull { it.baseSaleAmount() }
    }

    private fun extractModelPrefix(carModelName: String): String {
        return Regex("""\d+座$""").replace(carModelName, "")
    }

    // Adds a resize and rounded-corner processing query, joined with & if the URL already has a
    // query and with ? otherwise. Blank URLs and URLs that already carry the processing parameter
    // are returned unchanged.
    private fun appendCarImageResizeParam(url: String): String {
        if (url.isBlank()) return url
        if (url.contains("x-oss-process=")) return url
        return "$url${if ('?' in url) "&" else "?"}x-oss-process=image/resize,w_144,h_144,m_fill/rounded-corners,r_20"
    }

    private fun now(): Long = Clock.System.now().toEpochMilliseconds()
}

/**
 * Falls back to carModelId and carModelSort when onlyId is blank.
 */
internal fun CarPriceItem.uniqueKey(): String = onlyId.ifBlank { "$carModelId-$carModelSort" }

/**
 * A couponType of 0 counts as unset, falling back to type and then couponUseType.
 */
fun CouponVo.getCouponType(): Int = couponType.takeIf { it != 0 } ?: type ?: couponUseType

fun CouponVo.getCouponId(): String = couponId.ifBlank { id } ?: ""

/**
 * The first positive field wins; 0 means no threshold.
 */
fun CouponVo.getCouponThreshold(): Long = listOf(
    couponThreshold,
    thresholdAmount,
    useThresholdAmount,
    useConditionAmount,
    fullAmount,
    amountLimit,
    minAmount,
    conditionAmount,
    orderAmountLimit
).firstOrNull { it > 0 } ?: 0

/**
 * The threshold passes through the same cent conversion as amounts, e.g. a subsidy coupon with
 * threshold 100 needs a total of at least 10000.
 */
fun CouponVo.isMeetThreshold(totalAmount: Long): Boolean {
    val threshold = couponValueToCents(getCouponThreshold())
    return threshold <= 0 || totalAmount >= threshold
}

/**
 * Values up to 10 are used as they are, and larger ones are divided by 10, so 85 and 8.5 both give
 * 8.5.
 */
fun CouponVo.getDiscountValue(): Double = listOf(
    couponDiscount,
    discount,
    discountRate
).firstOrNull { it > 0 }?.let {
    when {
        it <= 0 -> 0.0
        it <= 10 -> it
        else -> it / 10.0
    }
} ?: 0.0

/**
 * Returned without cent conversion; null means the deduction has no cap.
 */
fun CouponVo.getMaxDiscountAmount(): Long? = listOf(
    maxDiscountAmount,
    maxDiscountPrice,
    maxDeductionAmount,
    maxDiscountedPrice,
    discountMaxAmount,
    couponMaxAmount
).firstOrNull { it > 0 }

fun CouponVo.getFixedPrice(): Long = couponValueToCents(
    listOf(
        fixedPrice,
        onePrice,
        onePriceAmount,
        fixedAmount,
        couponAmount,
        discountedPrice
    ).firstOrNull { it > 0 } ?: 0
)

/**
 * A positive deductionAmount wins; getBestCoupon writes the computed deduction there, so a
 * returned best coupon reports that value.
 */
fun CouponVo.getReductionAmount(): Long = if (deductionAmount > 0) deductionAmount else couponValueToCents(
    listOf(
        discountedPrice,
        couponAmount,
        amount,
        reduceAmount
    ).firstOrNull { it > 0 } ?: 0
)

/**
 * Matches when the marker text appears in any of the joined name and tag fields.
 */
private fun CouponVo.isPlatformSubsidyCoupon(): Boolean = listOf(
    couponTypeName,
    couponTag,
    tagName,
    sourceName,
    couponName
).filterNot { it.isNullOrBlank() }.joinToString(" ").contains("平台补贴")

/**
 * Only platform-subsidy coupons are scaled by 100, saturating at Long.MAX_VALUE instead of
 * overflowing; other values are returned as they are.
 */
private fun CouponVo.couponValueToCents(value: Long): Long = when {
    value <= 0 -> 0
    !isPlatformSubsidyCoupon() -> value
    value > Long.MAX_VALUE / 100 -> Long.MAX_VALUE
    else -> value * 100
}

/**
 * The discount value is read as tenths of the price to pay, and the payable part is cut to whole
 * units of 100. E.g. total 10050 with value 8.5: 100.5 * 0.85 = 85.425, truncated to 85, so the
 * deduction is 10050 - 8500 = 1550.
 */
private fun calculateDiscountDeductionInCents(totalAmountCents: Long, discountValue: Double): Long = when {
    totalAmountCents <= 0 || discountValue.isNaN() || kotlin.math.abs(discountValue) > Double.MAX_VALUE || discountValue <= 0.0 -> 0
    else -> {
        val payableYuan = totalAmountCents / 100.0
        val payable = (payableYuan * (discountValue / 10)).toLong().coerceAtLeast(0)
        (totalAmountCents - (payable * 100)).coerceAtLeast(0)
    }
}

/**
 * Types 1 and unknown types are discount-based with a fallback to the reduction amount and an
 * optional cap. Types 2 and 3 use the reduction amount. Type 4 deducts the gap to a fixed price,
 * e.g. total 12000 with fixed price 5000 gives 7000. The result is clamped to the range from 0 to
 * the total, so a fixed price above the total deducts 0.
 */
fun CouponVo.calcCouponDeductionAmount(totalAmountCents: Long): Long {
    if (totalAmountCents <= 0 || !isMeetThreshold(totalAmountCents)) return 0

    val discount = when (getCouponType()) {
        1 -> {
            val value = getDiscountValue()
            var deduction = if (value > 0) calculateDiscountDeductionInCents(totalAmountCents, value) else getReductionAmount()
            getMaxDiscountAmount()?.let { deduction = deduction.coerceAtMost(it) }
            deduction
        }
        2, 3 -> getReductionAmount()
        4 -> getFixedPrice().takeIf { it > 0 }?.let { totalAmountCents - it } ?: getReductionAmount()
        else -> {
            val value = getDiscountValue()
            var deduction = if (value > 0) calculateDiscountDeductionInCents(totalAmountCents, value) else getReductionAmount()
            getMaxDiscountAmount()?.let { deduction = deduction.coerceAtMost(it) }
            deduction
        }
    }
    return discount.coerceIn(0, totalAmountCents)
}

/**
 * Each coupon is copied with its computed deduction in deductionAmount and reduceAmount. Zero
 * deductions are dropped, and the largest is kept; on a tie the earlier coupon in the list wins.
 */
fun getBestCoupon(couponList: List<CouponVo>, totalAmount: Long): CouponVo? =
    if (couponList.isEmpty() || totalAmount <= 0) null else couponList
        .map { coupon ->
            coupon.calcCouponDeductionAmount(totalAmount).let { deduction ->
                coupon.copy(deductionAmount = deduction, reduceAmount = deduction)
            }
        }
        .filter { it.deductionAmount > 0 }
        .maxByOrNull { it.deductionAmount }
