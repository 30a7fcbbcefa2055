/*
 * Holds at most one back stack entry id whose transition should be suppressed. The id is set
 * before navigating, queried by id, and cleared either on an exact match or once the current entry
 * is a different one.
 */
package cn.dalneza.kmp.base.navigation

class HNavigationMotionController internal constructor() {
    private var suppressedInitialEntryId: String? = null

    internal fun suppressTransitionFrom(entryId: String) {
        suppressedInitialEntryId = entryId
    }

    internal fun shouldSuppress(initialEntryId: String): Boolean =
        suppressedInitialEntryId == initialEntryId

    internal fun clearIfMatches(entryId: String) {
        if (suppressedInitialEntryId == entryId) {
            suppressedInitialEntryId = null
        }
    }

    internal fun clearAfterDestinationChanged(currentEntryId: String?) {
        // The mark is kept while the current entry is still the suppressed one.
        if (suppressedInitialEntryId != null && suppressedInitialEntryId != currentEntryId) {
            suppressedInitialEntryId = null
        }
    }
}
