/*
 * Holds serializable counts of adults, children and old travellers with their luggage items, all
 * given defaults.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class PersonOfLuggage(
    val adult: Int = 1,
    val child: Int = 0,
    val old: Int = 0,
    val contactLuggageInfoListNew: List<LuggageItem> = defaultLuggageItems(),
) {
    companion object {
        /**
         * Builds a new instance that uses every constructor default.
         */
        fun default_(): PersonOfLuggage = PersonOfLuggage()
    }
}
