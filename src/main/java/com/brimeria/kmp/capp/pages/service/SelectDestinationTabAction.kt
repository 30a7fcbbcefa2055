/*
 * Tab click handler for the destination lists: it records the tab key as the sub-tab of the
 * current destination type, issues a numbered anchor request, and animates the list to the tab's
 * index. The request triple, the sequence counter and the running scroll job are shared states, so
 * a later click cancels the earlier scroll and supersedes its request.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class SelectDestinationTabAction(
    private val tab: DestinationCityTab,
    private val tabIndex: Int,
    private val activeDestinationContentListState: LazyListState,
    private val scope: CoroutineScope,
    private val destinationTypeState: MutableState<String>,
    private val selectedOverseasSubTabState: MutableState<String>,
    private val selectedDomesticSubTabState: MutableState<String>,
    private val destinationAnchorRequestSequenceState: MutableIntState,
    private val destinationAnchorScrollJobState: MutableState<Job?>,
    private val destinationProgrammaticAnchorRequestState: MutableState<Triple<Int, String, Int>?>,
) : () -> Unit {
    private var destinationType by destinationTypeState
    private var selectedOverseasSubTab by selectedOverseasSubTabState
    private var selectedDomesticSubTab by selectedDomesticSubTabState
    private var destinationAnchorRequestSequence by destinationAnchorRequestSequenceState
    private var destinationAnchorScrollJob by destinationAnchorScrollJobState
    private var destinationProgrammaticAnchorRequest by destinationProgrammaticAnchorRequestState

    override fun invoke() {
        // Only the "海外" type writes the overseas sub-tab; every other value, including unexpected
        // ones, writes the domestic one.
        if (destinationType == "海外") {
            selectedOverseasSubTab = tab.key
        } else {
            selectedDomesticSubTab = tab.key
        }
        // Incrementing before reading gives each request a fresh id: for example, counter 3
        // becomes 4 and the triple is (4, type, tabIndex).
        destinationAnchorRequestSequence += 1
        val requestId = destinationAnchorRequestSequence
        val request = Triple(requestId, destinationType, tabIndex)
        destinationAnchorScrollJob?.cancel()
        // Set before the launch, so the request is visible for the whole time the scroll animates.
        destinationProgrammaticAnchorRequest = request
        destinationAnchorScrollJob = scope.launch {
            try {
                activeDestinationContentListState.animateScrollToItem(tabIndex)
            } finally {
                // Clear the request only if no newer one has replaced it
                val current = destinationProgrammaticAnchorRequest
                if (current?.first == requestId) {
                    destinationProgrammaticAnchorRequest = null
                }
            }
        }
    }
}
