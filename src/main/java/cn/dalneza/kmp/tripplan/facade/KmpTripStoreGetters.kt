/*
 * Exposes read-only views over one KmpTripStoreState. Plain fields pass straight through to the
 * trip, quote and additional sub-states. Service lists, prices and display lists come from an
 * AdditionalServiceGetters built from those sub-states, and quote requests come from
 * QuoteRequestMapper. Every property is a custom getter, so each read is evaluated again against
 * the held objects and no result is cached.
 */
package cn.dalneza.kmp.tripplan.facade

import cn.dalneza.kmp.tripplan.mapper.QuoteRequestMapper
import cn.dalneza.kmp.tripplan.model.AdditionalService
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.LabelText
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.RequestQuote
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.UserExtraRequirement
import cn.dalneza.kmp.tripplan.store.AdditionalServiceGetters

class KmpTripStoreGetters(private val state: KmpTripStoreState) {
    /**
     * Built once at construction from the three sub-state objects the state held at that time.
     * KmpTripStoreState's price getters instead build a fresh AdditionalServiceGetters on each
     * read, while the delegated properties below keep using these same objects.
     */
    private val additionalGetters = AdditionalServiceGetters(state.additional, state.trip, state.quote)

    val trip: TripPlan? get() = state.trip.currentTrip
    val tripRead: TripPlanReadModel? get() = state.trip.currentTripRead
    val currentEditIngDay: TripPlanRouteDayVo? get() = state.trip.currentDay
    val responseQuoteList: List<CarPriceList> get() = state.quote.responseQuoteList
    val selectCar: CarPriceItem? get() = state.quote.selectedCar
    val selectCarList: List<CarPriceItem> get() = state.quote.selectedCarList
    val selectedCarPriceTotal: Long get() = state.quote.selectedCarPriceTotal
    val maxSelectableCarCount: Int get() = state.quote.maxSelectableCarCount
    val selectCarService: List<ProviderMoreServiceVo> get() = state.additional.selectedCarService
    val selectPersonalService: List<ProviderMoreServiceVo> get() = state.additional.selectedPersonalService
    val selectedMoreDemandTags: List<DemandTag> get() = state.additional.selectedMoreDemandTags

    val selectService: List<ProviderMoreServiceVo> get() = additionalGetters.selectService
    val calculateThePriceCents: Long get() = additionalGetters.calculateThePriceCents
    val calculateThePriceYuan: Double get() = additionalGetters.calculateThePriceYuan
    val carServiceDisplayList: List<LabelText> get() = additionalGetters.carServiceDisplayList
    val personServiceDisplayList: List<LabelText> get() = additionalGetters.personServiceDisplayList
    val personChildServiceDisplayList: List<LabelText> get() = additionalGetters.personChildServiceDisplayList
    val additionalVoList: List<AdditionalService> get() = additionalGetters.additionalVoList
    val userExtraRequirementsReqList: List<UserExtraRequirement> get() = additionalGetters.userExtraRequirementsReqList
    /**
     * Yields an empty list when the state has no current trip; otherwise the mapper runs again on
     * every read.
     */
    val generatedRequestQuote: List<RequestQuote> get() = state.currentTrip?.let(QuoteRequestMapper::generateRequestQuote) ?: emptyList()
    /**
     * Reads generatedRequestQuote, so each access here runs the request mapping again rather than
     * reusing an earlier result.
     */
    val orderTypes: List<Int> get() = QuoteRequestMapper.getOrderTypes(generatedRequestQuote)
}
