/*
 * Keeps the selected destination sub tab in step with the list while the user scrolls. It collects
 * triples of the first visible index, a scroll-in-progress flag and a programmatic-anchor flag.
 * wasUserScrollInProgress carries state between emissions, so the first idle emission after a user
 * scroll is still handled.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DestinationTabSyncCollector(
    private val wasUserScrollInProgress: Ref.BooleanRef,
    private val destinationTabs: List<DestinationCityTab>,
    private val destinationType: MutableState<String>,
    private val selectedOverseasSubTab: MutableState<String>,
    private val selectedDomesticSubTab: MutableState<String>,
) : FlowCollector<Triple<Int, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<Int, Boolean, Boolean>) {
        val (firstVisibleIndex, isScrollInProgress, isProgrammaticAnchorScroll) = value
        // Programmatic anchor scrolls must not move the selected sub tab.
        if (isProgrammaticAnchorScroll) {
            // Clearing the flag also makes the idle emission after an anchor scroll be ignored.
            wasUserScrollInProgress.element = false
            return
        }
        // Idle emissions are skipped unless the previous one was a user scroll. For example, (3,
        // false, false) after (3, true, false) is handled once, and later idle emissions are
        // skipped.
        if ((isScrollInProgress || wasUserScrollInProgress.element).not()) {
            return
        }
        wasUserScrollInProgress.element = isScrollInProgress
        // An index past the end of the list, or an empty list, leaves the selection unchanged.
        val targetKey = destinationTabs.getOrNull(firstVisibleIndex)?.key ?: return
        // Only the 海外 destination type updates the overseas sub tab; any other value updates the
        // domestic one, and unchanged keys are not rewritten.
        if (destinationType.value == "海外") {
            if (selectedOverseasSubTab.value != targetKey) {
                selectedOverseasSubTab.value = targetKey
            }
        } else if (selectedDomesticSubTab.value != targetKey) {
            selectedDomesticSubTab.value = targetKey
        }
    }
}
