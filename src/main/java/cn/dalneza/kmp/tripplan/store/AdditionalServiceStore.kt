/*
 * Loads the car and personal additional-service catalogues through the api, merges the user's
 * current selections into them, and publishes the result as one StateFlow plus a stream of error
 * effects. The Actions methods are the only writers of _state. Each successful change bumps
 * version and stamps lastUpdatedAtMillis, while the loading-start updates and fail stamp only the
 * time. The top-level helpers compare services by id (guideServiceId before id) or by name, walk
 * both child lists recursively, and filter catalogue entries by order type.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.api.AdditionalServiceApi
import cn.dalneza.kmp.tripplan.mapper.QuoteRequestMapper
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.ServiceObject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * True when at least one of the six text fields is non-null and not blank; selectMoreDemandTags
 * uses it to drop empty tags.
 */
internal fun DemandTag.hasContent(): Boolean = !id.isNullOrBlank() ||
    !serviceCode.isNullOrBlank() ||
    !serviceName.isNullOrBlank() ||
    !tagCode.isNullOrBlank() ||
    !tagName.isNullOrBlank() ||
    !label.isNullOrBlank()

/**
 * The key is guideServiceId when set, else id, else guideServiceName; a service with none of these
 * gets an empty key, so all such services share one key.
 */
internal fun ProviderMoreServiceVo.identityKey(): String =
    (guideServiceId ?: id)?.toString() ?: guideServiceName.orEmpty()

/**
 * Reference identity is checked first, then ids compared as their toString text. If either side
 * lacks an id, both names must be non-null and equal. Otherwise the result is false, so two
 * id-less, nameless services match only when they are the same object.
 */
private fun ProviderMoreServiceVo.sameAs(other: ProviderMoreServiceVo): Boolean {
    val leftId = guideServiceId ?: id
    val rightId = other.guideServiceId ?: other.id
    return when {
        this === other -> true
        leftId != null && rightId != null -> leftId.toString() == rightId.toString()
        guideServiceName != null && other.guideServiceName != null -> guideServiceName == other.guideServiceName
        else -> false
    }
}

/**
 * Searches the list and, recursively, every serviceAddItemVOList and sonMoreService below it; a
 * null receiver or an empty list gives false.
 */
internal fun List<ProviderMoreServiceVo>?.includesAdditionalService(target: ProviderMoreServiceVo): Boolean = orEmpty().any { service ->
    service.sameAs(target) ||
        service.serviceAddItemVOList.includesAdditionalService(target) ||
        service.sonMoreService.includesAdditionalService(target)
}

/**
 * Overlays nums and checked from the first matching entry in selected, keeping its own values when
 * nothing matches, then repeats for both child lists against the same flat selected list. Example:
 * a child with id 7 picks up nums 2 only if an entry with id 7 and nums 2 sits at the top level of
 * selected.
 */
internal fun ProviderMoreServiceVo.applySelectedFrom(selected: List<ProviderMoreServiceVo>): ProviderMoreServiceVo {
    val selectedService = selected.firstOrNull { sameAs(it) }
    return copy(
        nums = selectedService?.nums ?: nums,
        checked = selectedService?.checked ?: checked,
        serviceAddItemVOList = serviceAddItemVOList?.map { it.applySelectedFrom(selected) },
        sonMoreService = sonMoreService?.map { it.applySelectedFrom(selected) },
    )
}

/**
 * Sets nums to 0 and checked to false on this service and on every descendant in both child lists.
 */
internal fun ProviderMoreServiceVo.resetSelectionDeep(): ProviderMoreServiceVo = copy(
    nums = 0,
    checked = false,
    serviceAddItemVOList = serviceAddItemVOList?.map { it.resetSelectionDeep() },
    sonMoreService = sonMoreService?.map { it.resetSelectionDeep() },
)

/**
 * An empty orderTypes list accepts every service. Otherwise serviceType is split on comma,
 * semicolon, pipe or space, and an order type must equal a whole token: "12,3" with [3] matches,
 * but with [1] it does not. A null or blank serviceType matches only when orderTypes is empty.
 */
internal fun ProviderMoreServiceVo.matchesServiceTypes(orderTypes: List<Int>): Boolean {
    if (orderTypes.isEmpty()) return true
    val rawServiceType = serviceType.orEmpty()
    val maskTypes = rawServiceType
        .split(',', ';', '|', ' ')
        .map(String::trim)
        .filter(String::isNotBlank)
    // No separable tokens: fall back to a substring match on the raw value
    if (maskTypes.isEmpty()) return orderTypes.any { rawServiceType.contains(it.toString()) }
    return orderTypes.any { it.toString() in maskTypes }
}

class AdditionalServiceStore(
    private val api: AdditionalServiceApi,
    private val tripStore: TripPlanStore,
    private val quoteStore: QuoteStore,
) {
    private val _state = MutableStateFlow(AdditionalServiceState())
    val state: StateFlow<AdditionalServiceState> = _state.asStateFlow()

    /**
     * Carries error effects only. An emit made while no collector is subscribed is not kept, and
     * the 64-slot buffer lets fail emit without suspending.
     */
    private val _effects = MutableSharedFlow<AdditionalServiceEffect>(extraBufferCapacity = 64)
    val effects: SharedFlow<AdditionalServiceEffect> = _effects.asSharedFlow()

    /**
     * Builds a new snapshot from the three stores' current values on each read, so a held instance
     * does not follow later changes.
     */
    val getters: AdditionalServiceGetters
        get() = AdditionalServiceGetters(_state.value, tripStore.state.value, quoteStore.state.value)

    val actions: Actions = Actions()

    inner class Actions {
        // When loading is false, neither the loading flag nor lastError is reset first, and the
        // same flag is passed to the api. Request failures and mapping failures both go through
        // fail, which clears carServiceLoading, and are then rethrown to the caller.
        suspend fun getCarAdditionalPrice(cityId: Long, loading: Boolean = true) {
            if (loading) _state.update { it.copy(carServiceLoading = true, lastError = null, lastUpdatedAtMillis = now()) }
            val response = try {
                api.getAdditionalPrice(cityId = cityId, serviceObject = ServiceObject.CAR, loading = loading)
            } catch (throwable: Throwable) {
                fail("getCarAdditionalPrice", throwable, carServiceLoading = false)
                throw throwable
            }
            try {
                val selectedCarService = state.value.selectedCarService
                // Saved car selections are merged back only when the current trip has
                // changeTravelInfo; otherwise the fetched entries keep their own checked and nums.
                val hasChanged = tripStore.state.value.currentTrip?.changeTravelInfo != null
                // Provider wrappers are dropped here: every provider's item list is concatenated
                // into one flat list.
                val services = response.providerServiceAddItemVO.flatMap { it.serviceAddItemVOList.orEmpty() }
                    .map { service ->
                        if (hasChanged) service.applySelectedFrom(selectedCarService) else service
                    }
                _state.update {
                    it.copy(
                        originalCarService = services,
                        originalCarServiceCityId = response.cityId?.toString().orEmpty(),
                        carServiceLoading = false,
                        lastError = null,
                        version = it.version + 1,
                        lastUpdatedAtMillis = now(),
                    )
                }
            } catch (throwable: Throwable) {
                fail("getCarAdditionalPrice", throwable, carServiceLoading = false)
                throw throwable
            }
        }

        suspend fun getPersonalAdditionalPrice(loading: Boolean = true) {
            // Returns with no state change when there is no trip, the trip has no days, or the
            // first day has no POI; the city comes from that first POI.
            val trip = tripStore.state.value.currentTrip ?: return
            val firstDay = trip.days.firstOrNull() ?: return
            val firstPoi = firstDay.poiList?.firstOrNull() ?: return
            val cityId = firstPoi.poiRefCityId
            if (loading) _state.update { it.copy(serviceLoading = true, lastError = null, lastUpdatedAtMillis = now()) }
            try {
                // Order types derived from the trip filter the personal catalogue; a failure in
                // this mapping also reaches fail.
                val requestQuotes = QuoteRequestMapper.generateRequestQuote(trip)
                val serviceTypes = QuoteRequestMapper.getOrderTypes(requestQuotes)
                val response = api.getAdditionalPrice(cityId = cityId, serviceObject = ServiceObject.PERSON, loading = loading)
                // customText seeds both the trailing entry and moreText, replacing any text set
                // earlier through updateMoreText.
                val customText = trip.changeTravelInfo?.customText.orEmpty()
                // Keeps a provider only if at least one of its items matches the order types, and
                // keeps only those items. Selections are read from state here, after the request
                // has returned, and the trailing entry is appended even when no provider survives.
                val services = response.providerServiceAddItemVO.mapNotNull { provider ->
                    val filteredServices = provider.serviceAddItemVOList.orEmpty().filter {
                        it.matchesServiceTypes(serviceTypes)
                    }
                    if (filteredServices.isEmpty()) null else provider.copy(serviceAddItemVOList = filteredServices)
                }.map { provider ->
                    provider.applySelectedFrom(_state.value.selectedPersonalService)
                } + ProviderMoreServiceVo(
                    // Trailing "more" entry that carries the free-form custom text
                    moreText = customText,
                    classification = "更多",
                    classificationTag = listOf("..."),
                )
                _state.update {
                    it.copy(
                        originalPersonService = services,
                        moreText = customText,
                        serviceLoading = false,
                        lastError = null,
                        version = it.version + 1,
                        lastUpdatedAtMillis = now(),
                    )
                }
            } catch (throwable: Throwable) {
                // Only serviceLoading is forced to false; carServiceLoading keeps whatever value
                // it holds at that moment.
                fail("getPersonalAdditionalPrice", throwable, personalServiceLoading = false)
                throw throwable
            }
        }

        fun selectCarService(service: List<ProviderMoreServiceVo>) = _state.update { it.copy(selectedCarService = service, version = it.version + 1, lastUpdatedAtMillis = now()) }
        fun selectPersonalService(service: List<ProviderMoreServiceVo>) = _state.update { it.copy(selectedPersonalService = service, version = it.version + 1, lastUpdatedAtMillis = now()) }
        fun selectMoreDemandTags(tags: List<DemandTag>) =
            _state.update { it.copy(selectedMoreDemandTags = tags.filter { tag -> tag.hasContent() }, version = it.version + 1, lastUpdatedAtMillis = now()) }

        fun updateLuggage(value: PersonOfLuggage) = _state.update { it.copy(personOfLuggage = value, version = it.version + 1, lastUpdatedAtMillis = now()) }
        fun updateMoreText(text: String) = _state.update { it.copy(moreText = text, version = it.version + 1, lastUpdatedAtMillis = now()) }

        // Clears both selection lists and resets checked and nums deep inside both catalogues;
        // demand tags, luggage and moreText stay as they are.
        fun clearSelectedAdditionalServices() = _state.update {
            it.copy(
                selectedCarService = emptyList(),
                selectedPersonalService = emptyList(),
                originalCarService = it.originalCarService.map { service -> service.resetSelectionDeep() },
                originalPersonService = it.originalPersonService.map { service -> service.resetSelectionDeep() },
                version = it.version + 1,
                lastUpdatedAtMillis = now(),
            )
        }

        // Starts from a fresh default state, so the catalogues, city id, moreText, loading flags
        // and lastError are always cleared. keepSelected preserves only the three selection lists
        // and the luggage, and version keeps counting from its old value.
        fun reset(keepSelected: Boolean = false) = _state.update {
            AdditionalServiceState(
                selectedCarService = if (keepSelected) it.selectedCarService else emptyList(),
                selectedPersonalService = if (keepSelected) it.selectedPersonalService else emptyList(),
                selectedMoreDemandTags = if (keepSelected) it.selectedMoreDemandTags else emptyList(),
                personOfLuggage = if (keepSelected) it.personOfLuggage else PersonOfLuggage.default_(),
                version = it.version + 1,
                lastUpdatedAtMillis = now(),
            )
        }
    }

    /**
     * The defaults read the flags at call time, so each caller overrides only the flag it owns. A
     * cancellation updates the flags and the time but records no lastError and emits nothing; any
     * other error is stored and emitted together with the action name and the exception class
     * name.
     */
    private fun fail(
        action: String,
        throwable: Throwable,
        carServiceLoading: Boolean = _state.value.carServiceLoading,
        personalServiceLoading: Boolean = _state.value.serviceLoading,
    ) {
        // Cancellation is not a failure: only the loading flags are set.
        if (throwable is CancellationException) {
            _state.update { it.copy(carServiceLoading = carServiceLoading, serviceLoading = personalServiceLoading, lastUpdatedAtMillis = now()) }
            return
        }
        val error = TripPlanStateError(throwable.message ?: "增值服务失败", action, throwable::class.simpleName)
        _state.update { it.copy(carServiceLoading = carServiceLoading, serviceLoading = personalServiceLoading, lastError = error, lastUpdatedAtMillis = now()) }
        _effects.tryEmit(AdditionalServiceEffect.Error(error))
    }

    private fun now(): Long = Clock.System.now().toEpochMilliseconds()
}
