package cn.dalneza.kmp.tripplan.store

/**
 * Base class for additional service effects.
 */
sealed class AdditionalServiceEffect {
    /**
     * Error is the only variant, so a when that handles Error alone is exhaustive.
     */
    data class Error(
        val error: TripPlanStateError,
    ) : AdditionalServiceEffect()
}
