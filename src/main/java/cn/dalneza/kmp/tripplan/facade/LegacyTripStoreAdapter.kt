/*
 * Wraps KmpTripStore in a flat surface of properties and methods. Every property reads the current
 * value of the store's StateFlow at the moment it is accessed, so it shows the latest snapshot and
 * nothing is cached here. Commands are forwarded to store.actions. A few POI edits go straight to
 * tripPlanStore.actions and pass the selected trip id, which is looked up on each call. Derived
 * additional-service data comes from an AdditionalServiceGetters built over the three state
 * slices, trip, quote and additional.
 */
package cn.dalneza.kmp.tripplan.facade

import cn.dalneza.kmp.tripplan.mapper.QuoteRequestMapper
import cn.dalneza.kmp.tripplan.mapper.TripPlanPoiFactory
import cn.dalneza.kmp.tripplan.model.AdditionalService
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.ChangeTripResult
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.LabelText
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.QuoteTravelParams
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.UserExtraRequirement
import cn.dalneza.kmp.tripplan.store.AdditionalServiceGetters
import cn.dalneza.kmp.tripplan.store.ToggleCarResult
import cn.dalneza.kmp.tripplan.store.TripPlanStore

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds no state of its own beyond the store reference, so two adapters over the same store always
 * agree.
 */
class LegacyTripStoreAdapter(private val store: KmpTripStore) {
    /**
     * Exposes the flow itself, so callers can collect changes. The properties below take one value
     * per access, so reading two of them in a row may see two different snapshots if an action
     * runs in between.
     */
    val state: StateFlow<KmpTripStoreState> get() = store.state
    val tripStore: TripPlanStore get() = store.tripPlanStore

    /**
     * Null when no trip is loaded; gerCarListQuote returns null in that case instead of building
     * parameters.
     */
    val trip: TripPlan? get() = store.state.value.currentTrip
    val currentEditIngDay: TripPlanRouteDayVo? get() = store.state.value.currentEditIngDay
    /**
     * Entry source and order flow id come from the orderFlow slice as non-null strings, so callers
     * get whatever the store holds there even before an order flow is started.
     */
    val currentEntrySource: String get() = store.state.value.orderFlow.entrySource
    val currentOrderFlowId: String get() = store.state.value.orderFlow.orderFlowId
    val selectCar: CarPriceItem? get() = store.state.value.quote.selectedCar
    val selectCarList: List<CarPriceItem> get() = store.state.value.quote.selectedCarList
    /**
     * Together with selectCarList, this is the data behind toggleSelectCar; the count check itself
     * happens in the store, and the adapter only reports the ToggleCarResult.
     */
    val maxSelectableCarCount: Int get() = store.state.value.quote.maxSelectableCarCount
    val selectedCarPriceTotal: Long get() = store.state.value.quote.selectedCarPriceTotal
    val responseQuoteList: List<CarPriceList> get() = store.state.value.quote.responseQuoteList
    val carLoading: Boolean get() = store.state.value.quote.loading

    val selectCarService: List<ProviderMoreServiceVo> get() = store.state.value.additional.selectedCarService
    val selectPersonalService: List<ProviderMoreServiceVo> get() = store.state.value.additional.selectedPersonalService
    val selectedMoreDemandTags: List<DemandTag> get() = store.state.value.additional.selectedMoreDemandTags
    val originalCarService: List<ProviderMoreServiceVo> get() = store.state.value.additional.originalCarService
    val originalPersonService: List<ProviderMoreServiceVo> get() = store.state.value.additional.originalPersonService
    val originalCarServiceCityId: String? get() = store.state.value.additional.originalCarServiceCityId
    val personOfLuggage: PersonOfLuggage get() = store.state.value.additional.personOfLuggage
    val serviceLoading: Boolean get() = store.state.value.additional.serviceLoading
    val carServiceLoading: Boolean get() = store.state.value.additional.carServiceLoading
    /**
     * Each of these four derived properties builds its own getters object, so reading several of
     * them takes several separate snapshots of the additional, trip and quote slices.
     */
    val selectService: List<ProviderMoreServiceVo> get() = additionalGetters().selectService
    val calculateThePrice: Double get() = additionalGetters().calculateThePriceYuan
    val additionalVoList: List<AdditionalService> get() = additionalGetters().additionalVoList
    val userExtraRequirementsReqList: List<UserExtraRequirement> get() = additionalGetters().userExtraRequirementsReqList

    suspend fun changeTripInfo(orderTravelNo: String, changeNo: String? = null, purchaseNo: String? = null): ChangeTripResult =
        store.actions.changeTripInfo(orderTravelNo, changeNo, purchaseNo)

    suspend fun updateTripValue(tripInfo: TripPlan, hasValidCityCarService: Boolean = true) =
        store.actions.updateTripValue(tripInfo, hasValidCityCarService)

    /**
     * Alias of updateTripValue with the same default of true, so both names behave identically.
     */
    suspend fun updateTrip(tripInfo: TripPlan, hasValidCityCarService: Boolean = true) =
        updateTripValue(tripInfo, hasValidCityCarService)

    suspend fun createTrip(
        days: Int,
        startPoi: PoiDraft,
        endPoi: PoiDraft,
        startDate: String?,
        startTime: String?,
        name: String = "",
    ) = store.actions.createTrip(
        days = days,
        startPoi = startPoi,
        endPoi = endPoi,
        startDate = startDate,
        startTime = startTime,
        name = name,
    )

    /**
     * Unlike updateTripValue, hasValidCityCarService defaults to false here, so a call without the
     * flag passes false to the store.
     */
    suspend fun initTokyoTrip(tripInfo: TripPlan, hasValidCityCarService: Boolean = false) =
        store.actions.initTokyoTrip(tripInfo, hasValidCityCarService)

    suspend fun addPoi(poi: PoiDraft) =
        store.actions.addPoi(poi)

    suspend fun removePoi(poiItemId: String) =
        store.actions.removePoi(poiItemId)

    fun getPois(dayIndex: Int): List<TripPlanRouteDayPoiVo> =
        store.actions.getPois(dayIndex)

    suspend fun updateCarType(dayIndex: Int, carType: CarType) =
        store.actions.updateCarType(dayIndex, carType)

    fun updateServiceMaxDistance(dayIndex: Int, packages: List<CarServiceType>) =
        store.actions.updateServiceMaxDistance(dayIndex, packages)

    fun selectCarServicePackage(dayIndex: Int, pkg: CarServiceType) =
        store.actions.selectCarServicePackage(dayIndex, pkg)

    suspend fun updateHighlight(dayIndex: Int, highlight: String) =
        store.actions.updateHighlight(dayIndex, highlight)

    fun exportTrip(resetPoiItemId: Boolean = false): TripPlan =
        store.actions.exportTrip(resetPoiItemId)

    fun exportTripAndText(): String =
        store.actions.exportTripAndText()

    suspend fun addDay(poiData: PoiDraft? = null, timeStr: String? = null) =
        store.actions.addDay(poiData, timeStr)

    /**
     * deleteDay is not suspending while addDay is, so it can be called from code outside a
     * coroutine.
     */
    fun deleteDay(dayIndex: Int) =
        store.actions.deleteDay(dayIndex)

    fun debugState(): KmpTripStoreState =
        store.actions.debugState()

    fun selectCarFn(car: CarPriceItem?) =
        store.actions.selectCarFn(car)

    fun selectCarListFn(cars: List<CarPriceItem>) =
        store.actions.selectCarListFn(cars)

    fun resetSelectCar() =
        store.actions.resetSelectCar()

    /**
     * Answers from the quote slice directly instead of going through actions, so the result
     * reflects the snapshot at the moment of the call.
     */
    fun isCarSelected(car: CarPriceItem): Boolean =
        store.state.value.quote.isCarSelected(car)

    fun toggleSelectCar(car: CarPriceItem): ToggleCarResult =
        store.actions.toggleSelectCar(car)

    fun selectCarServiceFn(service: List<ProviderMoreServiceVo>) =
        store.actions.selectCarServiceFn(service)

    fun selectPersonalServiceFn(service: List<ProviderMoreServiceVo>) =
        store.actions.selectPersonalServiceFn(service)

    fun selectMoreDemandTagsFn(tags: List<DemandTag>) =
        store.actions.selectMoreDemandTagsFn(tags)

    fun updateLuggage(value: PersonOfLuggage) =
        store.actions.updateLuggage(value)

    fun clearSelectedAdditionalServices() =
        store.actions.clearSelectedAdditionalServices()

    suspend fun getCarAdditionalPrice(cityId: Long, loading: Boolean = true) =
        store.actions.getCarAdditionalPrice(cityId, loading)

    suspend fun getPersonalAdditionalPrice(loading: Boolean = true) =
        store.actions.getPersonalAdditionalPrice(loading)

    /**
     * Order types are derived by QuoteRequestMapper from the store's generated quote request, not
     * from the quote slice held in state.
     */
    fun getOrderTypes(): List<Int> =
        QuoteRequestMapper.getOrderTypes(store.getters.generatedRequestQuote)

    fun generateCarServiceList(): List<LabelText> =
        additionalGetters().carServiceDisplayList

    fun generatePersonServiceList(): List<LabelText> =
        additionalGetters().personServiceDisplayList

    fun generatePersonChildServiceList(): List<LabelText> =
        additionalGetters().personChildServiceDisplayList

    /**
     * Returns the same data as the additionalVoList property, built from a fresh getters object.
     */
    fun generateAdditionalVoList(): List<AdditionalService> =
        additionalGetters().additionalVoList

    fun updateCurrentEditIngDay(day: TripPlanRouteDayVo) =
        store.actions.updateCurrentEditIngDay(day)

    suspend fun updateDayStartEndCity(dayIndex: Int, markType: PoiMarkType, cityInfo: PoiDraft) =
        store.actions.updateDayStartEndCity(dayIndex, markType, cityInfo)

    /**
     * Goes to tripPlanStore.actions with the selected trip id; when no trip is selected,
     * requireCurrentTripId throws before the store is touched.
     */
    suspend fun updatePoiCityInfo(dayIndex: Int, poiItemId: String, cityInfo: CityInfo) =
        store.tripPlanStore.actions.updatePoiCityInfo(requireCurrentTripId(), dayIndex, poiItemId, cityInfo)

    suspend fun addWaypoints(waypoints: List<PoiDraft>) =
        store.actions.addWaypoints(waypoints)

    fun getTripStructureInfo(): String =
        store.actions.getTripStructureInfo()

    /**
     * The default dayIndex is evaluated on each call, so it follows the store's currentDayIndex at
     * that moment. A null poiData makes the call a no-op.
     */
    suspend fun updatePoiInfByPoiItemId(
        poiItemId: String,
        poiData: PoiDraft? = null,
        dayIndex: Int = store.state.value.trip.currentDayIndex,
    ) {
        // Returning here comes before requireCurrentTripId, so a call with null poiData never
        // throws, even when no trip is selected.
        if (poiData == null) return
        store.tripPlanStore.actions.updatePoi(
            tripId = requireCurrentTripId(),
            dayIndex = dayIndex,
            poiItemId = poiItemId,
            poiData = poiData,
        )
    }

    /**
     * Needs a selected trip and throws IllegalStateException otherwise, the same as the other
     * calls that go to tripPlanStore.
     */
    suspend fun removePoiInfoByStartEnd(dayIndex: Int, markType: PoiMarkType) =
        store.tripPlanStore.actions.removePoiInfoByStartEnd(requireCurrentTripId(), dayIndex, markType)

    /**
     * A null daysOverride is passed through unchanged, so the store decides which days to quote.
     * gerCarListQuote takes the same parameter for building the request locally.
     */
    suspend fun queryCartListQuote(daysOverride: List<TripPlanRouteDayVo>? = null) =
        store.actions.queryCartListQuote(daysOverride)

    suspend fun modifyDateAndClearPickFlightNo(dateArray: List<String>) =
        store.actions.modifyDateAndClearPickFlightNo(dateArray)

    fun generateTripPlanRouteDayPoiVo(poiData: PoiDraft): TripPlanRouteDayPoiVo =
        TripPlanPoiFactory.generateTripPlanRouteDayPoiVo(poiData)

    suspend fun updateDayPoi(dayIndex: Int, poiList: List<TripPlanRouteDayPoiVo>) =
        store.actions.updateDayPoi(dayIndex, poiList)

    suspend fun clearAllTripEditingData() =
        store.actions.clearAllTripEditingData()

    fun modifyFirstDayInfo(day: TripPlanRouteDayVo) =
        store.actions.modifyFirstDayInfo(day)

    /**
     * Reads trip once into a local, so the null check and the mapper see the same snapshot. The
     * mapper receives the current trip, the optional day override and a fixed channel label.
     */
    fun gerCarListQuote(daysOverride: List<TripPlanRouteDayVo>? = null): QuoteTravelParams? {
        val trip = trip ?: return null
        return QuoteRequestMapper.buildQuoteTravelParams(trip, daysOverride, "C端APP")
    }

    fun reset(hasValidCityCarService: Boolean = false) =
        store.actions.reset(hasValidCityCarService)

    /**
     * The entry source calls accept Any?, and this layer passes values through untouched; any
     * conversion to the String returned by getEntrySource happens inside the store actions.
     */
    fun setEntrySource(value: Any?) =
        store.actions.setEntrySource(value)

    fun getEntrySource(): String =
        store.actions.getEntrySource()

    /**
     * Both the read and the persist forward an optional orderTravelNo, so the same value must be
     * passed to each for them to refer to the same stored entry source.
     */
    fun getPersistedEntrySource(orderTravelNo: Any? = null): String =
        store.actions.getPersistedEntrySource(orderTravelNo)

    fun persistEntrySource(value: Any? = null, orderTravelNo: Any? = null) =
        store.actions.persistEntrySource(value, orderTravelNo)

    fun clearEntrySource() =
        store.actions.clearEntrySource()

    /**
     * Returns the String produced by the store for the new flow. getOrderFlowId and
     * bindOrderFlowOrderNo also return strings from the same orderFlow handling.
     */
    fun startOrderFlow(value: Any? = null): String =
        store.actions.startOrderFlow(value)

    fun getOrderFlowId(): String =
        store.actions.getOrderFlowId()

    fun bindOrderFlowOrderNo(orderTravelNo: Any? = null): String =
        store.actions.bindOrderFlowOrderNo(orderTravelNo)

    fun clearOrderFlow() =
        store.actions.clearOrderFlow()

    // Built fresh from the current state snapshot on every call
    private fun additionalGetters(): AdditionalServiceGetters = AdditionalServiceGetters(
        state = store.state.value.additional,
        tripState = store.state.value.trip,
        quoteState = store.state.value.quote,
    )

    /**
     * Throws IllegalStateException through error with a message saying no trip is selected
     * whenever currentTripId is null. This is the only place the adapter throws on its own.
     */
    private fun requireCurrentTripId(): String =
        store.state.value.trip.currentTripId ?: error("当前没有选中的行程")
}
