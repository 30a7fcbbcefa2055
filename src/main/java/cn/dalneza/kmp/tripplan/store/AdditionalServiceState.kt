/*
 * Holds one immutable snapshot of additional-service data: the fetched car and personal
 * catalogues, the user's selections, luggage and free text, two independent loading flags, the
 * last error, and a change counter with a timestamp.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

data class AdditionalServiceState(
    val originalCarService: List<ProviderMoreServiceVo> = emptyList(),
    val originalCarServiceCityId: String = "",
    val selectedCarService: List<ProviderMoreServiceVo> = emptyList(),
    val selectedPersonalService: List<ProviderMoreServiceVo> = emptyList(),
    val selectedMoreDemandTags: List<DemandTag> = emptyList(),
    val originalPersonService: List<ProviderMoreServiceVo> = emptyList(),
    val personOfLuggage: PersonOfLuggage = PersonOfLuggage.default_(),
    val moreText: String = "",
    val carServiceLoading: Boolean = false,
    val serviceLoading: Boolean = false,
    val lastError: TripPlanStateError? = null,
    val version: Long = 0L,
    val lastUpdatedAtMillis: Long = 0L,
) {
    /**
     * True while either request is in flight; clearing one flag leaves this true until the other
     * flag also clears.
     */
    val loading: Boolean
        get() = carServiceLoading || serviceLoading
}
