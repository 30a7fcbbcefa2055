/*
 * Backs an airport picker screen. On creation it loads grouped airports and, for a positive city
 * id, that city's airports, each into one shared immutable UI state with its own loading flag.
 * Each query change cancels the pending search and starts a debounced one whose results are
 * dropped if the query has moved on. Selection runs a caller-supplied suspend callback while one
 * airport is marked as selecting, which blocks further selections until it ends. Load failures
 * become empty lists, and search and selection failures also become toast events for the screen.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.lifecycle.viewModelScope

import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.repository.KtorTravelAirportRepository
import cn.dalneza.kmp.data.repository.TravelAirportRepository
import cn.dalneza.kmp.tripplan.model.AirportInfo

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * One-shot messages from the view model to the screen.
 */
sealed interface TravelAirportSelectEvent {
    data class ShowToast(val message: String) : TravelAirportSelectEvent
}

class TravelAirportSelectViewModel(
    private val cityId: Long,
    private val repository: TravelAirportRepository = KtorTravelAirportRepository(),
) : HViewModel() {
    /**
     * Holds only the latest search coroutine, so at most one search is ever pending.
     */
    private var searchJob: Job? = null

    private val _state = MutableStateFlow(TravelAirportSelectUiState())
    internal val state: StateFlow<TravelAirportSelectUiState> = _state.asStateFlow()

    /**
     * A buffered channel lets coroutines send without waiting for the screen, and receiveAsFlow
     * hands each event to a single collector only.
     */
    private val _events = Channel<TravelAirportSelectEvent>(Channel.BUFFERED)
    val events: Flow<TravelAirportSelectEvent> = _events.receiveAsFlow()

    /**
     * Both loads run concurrently and write separate fields, so their order does not matter.
     */
    init {
        loadAirportGroups()
        loadCurrentAirports()
    }

    fun onSearchQueryChange(value: String) {
        // Caps the query at 30 characters, so a 40-character paste keeps only the first 30.
        val nextQuery = value.take(30)
        searchJob?.cancel()
        // A blank query clears results. A non-blank query keeps the old results visible until new
        // ones arrive, and searching is reset so a cancelled job's spinner does not stick.
        _state.update { state ->
            state.copy(
                searchQuery = nextQuery,
                searchResults = if (nextQuery.isBlank()) emptyList() else state.searchResults,
                searching = false,
            )
        }

        if (nextQuery.isBlank()) {
            return
        }

        searchJob = viewModelScope.launch {
            try {
                delay(SEARCH_DEBOUNCE_MILLIS)
                // Skip queries that were superseded while waiting
                if (_state.value.searchQuery != nextQuery) {
                    return@launch
                }

                _state.update { it.copy(searching = true) }
                val results = repository.searchAirports(nextQuery)
                // Rechecked after the request, so results for a query that has since changed never
                // overwrite the state.
                if (_state.value.searchQuery != nextQuery) {
                    return@launch
                }
                _state.update { it.copy(searchResults = results, searching = false) }
                if (results.isEmpty()) {
                    _events.send(TravelAirportSelectEvent.ShowToast("未搜索到相关机场"))
                }
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                // Reports the error only if the failed query is still the current one.
                if (_state.value.searchQuery == nextQuery) {
                    _state.update { it.copy(searchResults = emptyList(), searching = false) }
                    _events.send(TravelAirportSelectEvent.ShowToast("搜索机场失败，请稍后重试"))
                }
            }
        }
    }

    fun selectAirport(
        airport: AirportInfo,
        onSelected: suspend (AirportInfo) -> Unit,
    ) {
        // Only one selection runs at a time, so a second tap while the callback runs is ignored.
        if (_state.value.selectingAirportId != null) {
            return
        }

        viewModelScope.launch {
            // Cancellation, or a failure to send the toast, is held and rethrown only after the
            // finally block has cleared the selecting flag. Other callback errors become a toast
            // carrying their message, or the default text when the message is blank.
            var shouldRethrow: Throwable? = null
            try {
                _state.update { it.copy(selectingAirportId = airport.airportId) }
                onSelected(airport)
            } catch (throwable: CancellationException) {
                shouldRethrow = throwable
            } catch (throwable: Throwable) {
                try {
                    _events.send(
                        TravelAirportSelectEvent.ShowToast(
                            throwable.message?.takeIf { it.isNotBlank() } ?: "机场更新失败，请稍后重试"
                        )
                    )
                } catch (sendError: Throwable) {
                    shouldRethrow = sendError
                }
            } finally {
                clearSelection(airport)
            }
            if (shouldRethrow != null) {
                throw shouldRethrow
            }
        }
    }

    /**
     * Clears the flag only if it still belongs to this airport.
     */
    private fun clearSelection(airport: AirportInfo) {
        _state.update { state ->
            if (state.selectingAirportId == airport.airportId) state.copy(selectingAirportId = null) else state
        }
    }

    private fun loadAirportGroups() {
        viewModelScope.launch {
            try {
                val groups = repository.getAirportGroups()
                _state.update {
                    it.copy(
                        groups = groups.filter { group -> group.title.isNotBlank() && group.list.isNotEmpty() },
                        loadingGroups = false,
                    )
                }
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                _state.update { it.copy(groups = emptyList(), loadingGroups = false) }
            }
        }
    }

    private fun loadCurrentAirports() {
        // A non-positive id means there is no city, so the loading flag is turned off without a
        // request and the screen does not wait forever.
        if (cityId <= 0L) {
            _state.update { it.copy(loadingCurrentAirports = false) }
            return
        }

        viewModelScope.launch {
            try {
                val airports = repository.getAirportsByCity(cityId)
                _state.update {
                    it.copy(
                        currentAirports = airports,
                        loadingCurrentAirports = false,
                    )
                }
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                _state.update { it.copy(currentAirports = emptyList(), loadingCurrentAirports = false) }
            }
        }
    }

    companion object {
        /**
         * Keystrokes less than 300 ms apart collapse into one request for the final query.
         */
        private const val SEARCH_DEBOUNCE_MILLIS = 300L
    }
}
