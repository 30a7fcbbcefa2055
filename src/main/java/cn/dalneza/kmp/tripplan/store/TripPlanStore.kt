/*
 * Keeps a read-only projection of the trips held by a TripPlanSdk and exposes it to the UI as a
 * single state flow, plus a separate flow of one-off effects. Callers send a TripPlanCommand to
 * dispatch, which forwards it to the matching method of Actions. Each action calls the sdk, then
 * rebuilds the projection with syncFromSdk, which re-reads every trip and re-selects a valid
 * current trip and day. runAction and runSyncAction wrap that work: they track per-operation
 * loading keys, status and version, and on failure record the error and emit it as an effect. Most
 * actions then rethrow the failure.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.core.TripPlanError
import cn.dalneza.kmp.tripplan.core.TripPlanSdk
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.ChangeTravelInfo
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.snapshot
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TripPlanStore(
    private val sdk: TripPlanSdk,
) {
    /**
     * Every write goes through update, except reset, which assigns a fresh TripPlanState directly.
     */
    private val _state = MutableStateFlow(TripPlanState())
    /** 单一状态流，UI 订阅 state。 */
    val state: StateFlow<TripPlanState> = _state.asStateFlow()

    /**
     * The shared flow has no replay. Effects emitted while nobody collects are lost. The 64-slot
     * extra buffer lets tryEmit succeed without suspending while slow collectors lag behind.
     */
    private val _effects = MutableSharedFlow<TripPlanEffect>(extraBufferCapacity = 64)
    /** 一次性副作用，例如错误、导出结果。 */
    val effects: SharedFlow<TripPlanEffect> = _effects.asSharedFlow()

    /**
     * Actions is an inner class, so it can reach sdk and _state. A single instance is created here
     * and used by dispatch.
     */
    val actions = Actions()
    /**
     * Each read wraps the state value current at that moment. Every update replaces that value, so
     * a TripPlanGetters kept around does not follow later changes.
     */
    val getters: TripPlanGetters get() = TripPlanGetters(_state.value)

    /**
     * Each branch returns whatever its action returns: a TripPlan, a String or Unit. Commands
     * always run with the actions' default preload and showLoading flags.
     * refreshServiceOptionsAndRoutes, recomputeRoutes and reset have no command and are reached
     * only through actions.
     */
    suspend fun dispatch(command: TripPlanCommand) = when (command) {
        is TripPlanCommand.Initialize -> actions.initialize(command.initialTrip, command.hasValidCityCarService)
        is TripPlanCommand.CreateTripByDaysAndCity -> actions.createTripByDaysAndCity(
            name = command.name,
            daysCount = command.daysCount,
            startPoi = command.startPoi,
            endPoi = command.endPoi,
            startDate = command.startDate,
            timeStr = command.timeStr,
        )
        is TripPlanCommand.SetCurrentTrip -> actions.setCurrentTrip(command.tripId)
        is TripPlanCommand.SetCurrentDay -> actions.setCurrentDay(command.dayIndex)
        is TripPlanCommand.AddDay -> actions.addDay(command.tripId, command.poiData, command.timeStr)
        is TripPlanCommand.DeleteDay -> actions.deleteDay(command.tripId, command.dayIndex)
        is TripPlanCommand.AddPoi -> actions.addPoi(command.tripId, command.dayIndex, command.poiData)
        is TripPlanCommand.AddPoiToCurrentDay -> actions.addPoiToCurrentDay(command.poiData)
        is TripPlanCommand.UpdatePoi -> actions.updatePoi(command.tripId, command.dayIndex, command.poiItemId, command.poiData)
        is TripPlanCommand.RemovePoi -> actions.removePoi(command.tripId, command.dayIndex, command.poiItemId)
        is TripPlanCommand.UpdateCarType -> actions.updateCarType(command.tripId, command.dayIndex, command.carType)
        is TripPlanCommand.SelectCarServicePackage -> actions.selectCarServicePackage(command.tripId, command.dayIndex, command.carServiceType)
        is TripPlanCommand.UpdateServiceMaxDistance -> actions.updateServiceMaxDistance(command.tripId, command.dayIndex, command.serviceMaxDistance)
        is TripPlanCommand.UpdateDistanceToNext -> actions.updateDistanceToNext(command.tripId, command.dayIndex, command.poiId, command.distanceInfo)
        is TripPlanCommand.UpdateDayStartEndCity -> actions.updateDayStartEndCity(command.tripId, command.dayIndex, command.markType, command.cityInfo)
        is TripPlanCommand.UpdatePoiCityInfo -> actions.updatePoiCityInfo(command.tripId, command.dayIndex, command.poiId, command.cityInfo)
        is TripPlanCommand.AddWaypoints -> actions.addWaypoints(command.tripId, command.dayIndex, command.waypoints)
        is TripPlanCommand.UpdateTripDate -> actions.updateTripDate(command.tripId, command.dateArray)
        is TripPlanCommand.ModifyFirstDayInfo -> actions.modifyFirstDayInfo(command.tripId, command.firstDayInfo)
        is TripPlanCommand.UpdateDayPoi -> actions.updateDayPoi(command.tripId, command.dayIndex, command.poiList)
        is TripPlanCommand.RemovePoiInfoByStartEnd -> actions.removePoiInfoByStartEnd(command.tripId, command.dayIndex, command.markType)
        is TripPlanCommand.ExportTrip -> actions.exportTrip(command.tripId, command.resetPoiItemId)
        is TripPlanCommand.ExportTripAndIm -> actions.exportTripAndIm(command.tripId)
        // ClearError is matched as a single object, so no is-check is needed.
        TripPlanCommand.ClearError -> actions.clearError()
    }

    /** 内部 action 入口：统一管理 loading/error/effect。 */
    private suspend fun <T> runAction(
        operation: String,
        showLoading: Boolean = true,
        block: suspend () -> T,
    ): T {
        // With showLoading false, the state and effects are left untouched, and a failure only
        // propagates to the caller.
        if (showLoading) beginOperation(operation)
        return try {
            // finishOperation runs only after the block returns normally, so version is bumped
            // once per successful loading operation.
            block().also { if (showLoading) finishOperation(operation) }
        } catch (error: CancellationException) {
            // Cancellation is not a failure: only the loading key is dropped.
            if (showLoading) _state.update {
                // Unlike finishOperation, this drops back to Idle rather than Success, leaves
                // version unchanged and keeps lastError as it was.
                val nextKeys = it.loadingKeys - operation
                it.copy(
                    status = if (nextKeys.isEmpty()) TripPlanStatus.Idle else TripPlanStatus.Loading,
                    loadingKeys = nextKeys,
                    lastUpdatedAtMillis = now(),
                )
            }
            // Rethrowing keeps structured cancellation working for the calling coroutine.
            throw error
        } catch (error: Throwable) {
            // Any other failure, including the TripPlanError thrown by the require helpers, is
            // recorded and then rethrown. Callers of dispatch must therefore still catch it.
            if (showLoading) failOperation(operation, error)
            throw error
        }
    }

    /**
     * Same bracket as runAction for non-suspending sdk calls. Without suspension, there is no
     * separate cancellation branch.
     */
    private fun <T> runSyncAction(
        operation: String,
        showLoading: Boolean = true,
        block: () -> T,
    ): T {
        if (showLoading) beginOperation(operation)
        return try {
            block().also { if (showLoading) finishOperation(operation) }
        } catch (error: Throwable) {
            if (showLoading) failOperation(operation, error)
            throw error
        }
    }

    /**
     * Keys embed the trip, day or POI ids, so different operations on different targets each hold
     * their own key. Starting one clears any previous lastError.
     */
    private fun beginOperation(operation: String) {
        _state.update {
            it.copy(
                status = TripPlanStatus.Loading,
                loadingKeys = it.loadingKeys + operation,
                lastError = null,
                lastUpdatedAtMillis = now(),
            )
        }
    }

    /**
     * Example: with keys addDay:t1 and deleteDay:t1:2 pending, finishing addDay:t1 leaves one key,
     * so status stays Loading. Finishing the second empties the set and yields Success.
     */
    private fun finishOperation(operation: String) {
        _state.update {
            val nextKeys = it.loadingKeys - operation
            it.copy(
                status = if (nextKeys.isEmpty()) TripPlanStatus.Success else TripPlanStatus.Loading,
                loadingKeys = nextKeys,
                lastError = null,
                version = it.version + 1,
                lastUpdatedAtMillis = now(),
            )
        }
    }

    private fun failOperation(
        operation: String,
        throwable: Throwable,
    ) {
        // The fixed fallback message is used when the throwable has none. causeName is the simple
        // class name, which is null for anonymous classes.
        val error = TripPlanStateError(
            message = throwable.message ?: "操作失败",
            operation = operation,
            causeName = throwable::class.simpleName,
        )
        // Status becomes Error even if other operations still hold loading keys. Only this
        // operation's key is removed.
        _state.update {
            it.copy(
                status = TripPlanStatus.Error,
                loadingKeys = it.loadingKeys - operation,
                lastError = error,
                lastUpdatedAtMillis = now(),
            )
        }
        // tryEmit does not suspend, so this also works from the synchronous path. If the buffer is
        // full, the effect is dropped while lastError still holds it.
        _effects.tryEmit(TripPlanEffect.Error(error))
    }

    /** 以 SDK 为单一真相投影状态；currentTripId 不存在时回退到其他可用行程。 */
    private fun syncFromSdk(preferredTripId: String? = null, preferredDayIndex: Int? = null) {
        // Every trip the sdk holds is mapped through snapshot. The sdk's order becomes tripIds.
        val snapshots = sdk.getAllTrips().map { it.snapshot() }
        // If two snapshots share a tripId, the later one wins in the map, while order lists the id
        // twice.
        val trips = snapshots.associateBy { it.tripId }
        val order = snapshots.map { it.tripId }
        // Example: preferred "t2" is absent and current "t1" is present, so t1 is chosen. If
        // neither is present, the first trip is chosen. With no trips at all, the result is null.
        val nextTripId = preferredTripId.takeIf { it in trips }
            ?: _state.value.currentTripId.takeIf { it in trips }
            ?: order.firstOrNull()

        // maxDay counts the days of the chosen trip, and the day index is clamped to 1..maxDay.
        // Example: requested 5 with 3 days gives 3, and requested 0 gives 1. With no trip or no
        // days it is 1.
        val maxDay = nextTripId?.let { trips[it]?.days?.size } ?: 0
        val nextDayIndex = if (maxDay == 0) 1 else {
            val requested = preferredDayIndex ?: _state.value.currentDayIndex
            requested.coerceInSafe(1, maxDay)
        }

        // status, loadingKeys and version are left alone here, so the runAction bracket around the
        // caller stays in charge of them.
        _state.update {
            it.copy(
                tripMap = trips,
                tripIds = order,
                currentTripId = nextTripId,
                currentDayIndex = nextDayIndex,
                lastError = null,
                lastUpdatedAtMillis = now(),
            )
        }
    }

    // Updates the trip dates, then reloads the trip while keeping the current day selected.
    internal fun updateTripDateLambda(
        tripId: String,
        dateArray: List<String>
    ): suspend () -> Unit = {
        sdk.updateTripDate(tripId, dateArray)
        syncFromSdk(tripId, _state.value.currentDayIndex)
    }

    /**
     * Inside runAction, this exception becomes a recorded failure. In setCurrentTrip-style direct
     * calls, it simply propagates.
     */
    private fun requireCurrentTripId(): String =
        _state.value.currentTripId ?: throw TripPlanError("当前没有选中的行程")

    private fun requireCurrentTrip(): TripPlan = _state.value.currentTrip ?: throw TripPlanError("当前没有选中的行程")

    /**
     * coerceIn throws when max is below min. Example: a trip with zero days gives bounds (1, 0),
     * and this returns 1 instead of throwing.
     */
    private fun Int.coerceInSafe(minValue: Int, maxValue: Int): Int {
        if (maxValue < minValue) return minValue
        return coerceIn(minValue, maxValue)
    }

    /**
     * kotlin.time.Clock requires the ExperimentalTime opt-in.
     */
    @OptIn(ExperimentalTime::class)
    private fun now(): Long = Clock.System.now().toEpochMilliseconds()

    inner class Actions {
        // Declared as Unit, so the trip from requireCurrentTrip is discarded. The call only checks
        // that some trip ended up selected, and throws if the sdk holds none.
        suspend fun initialize(
            initialTrip: TripPlan,
            hasValidCityCarService: Boolean = false,
            preloadServiceOptions: Boolean = true,
            preloadRoutes: Boolean = true,
        ): Unit = runAction("initialize") {
            sdk.initialize(
                initialTrip = initialTrip,
                hasValidCityCarService = hasValidCityCarService,
                preloadServiceOptions = preloadServiceOptions,
                recomputeRoutes = preloadRoutes,
            )
            syncFromSdk(initialTrip.tripId, 1)
            requireCurrentTrip()
        }

        // Returns the trip object from the sdk, not the snapshot stored in state. The new trip
        // becomes current, with day 1 selected.
        suspend fun createTripByDaysAndCity(
            name: String,
            daysCount: Int,
            startPoi: PoiDraft,
            endPoi: PoiDraft,
            startDate: String? = null,
            timeStr: String? = null,
            changeTravelInfo: ChangeTravelInfo? = null,
            preloadServiceOptions: Boolean = true,
            preloadRoutes: Boolean = true,
        ): TripPlan = runAction("createTripByDaysAndCity") {
            val trip = sdk.createTripByDaysAndCity(
                name = name,
                daysCount = daysCount,
                startPoi = startPoi,
                endPoi = endPoi,
                startDate = startDate,
                timeStr = timeStr,
                changeTravelInfo = changeTravelInfo,
                preloadServiceOptions = preloadServiceOptions,
                recomputeRoutes = preloadRoutes,
            )
            syncFromSdk(trip.tripId, 1)
            trip
        }

        // Not wrapped in runAction, so an unknown id throws straight to the caller without
        // touching status, lastError or effects. The current day is kept but clamped to the new
        // trip's day count.
        fun setCurrentTrip(tripId: String) {
            val trip = _state.value.tripMap[tripId]
                ?: throw TripPlanError("行程 ID $tripId 不存在")
            _state.update {
                it.copy(
                    currentTripId = trip.tripId,
                    currentDayIndex = it.currentDayIndex.coerceInSafe(1, trip.days.size),
                    lastError = null,
                    lastUpdatedAtMillis = now(),
                )
            }
        }

        // Silently does nothing when no trip is selected or no day carries this dayIndex. Unlike
        // syncFromSdk, it checks real dayIndex values rather than a 1..size range.
        fun setCurrentDay(dayIndex: Int) {
            val trip = _state.value.currentTrip ?: return
            if (trip.days.none { it.dayIndex == dayIndex }) return
            _state.update { it.copy(currentDayIndex = dayIndex, lastError = null, lastUpdatedAtMillis = now()) }
        }

        // syncFromSdk(tripId) keeps the current day index, clamped to the trip's new size. The
        // returned trip is whatever ends up current.
        suspend fun addDay(tripId: String, poiData: PoiDraft? = null, timeStr: String? = null): TripPlan =
            runAction("addDay:$tripId") {
                sdk.addDay(tripId, poiData, timeStr)
                syncFromSdk(tripId)
                requireCurrentTrip()
            }

        // Syncing with the deleted index lets clamping pick a neighbour. Example: deleting day 3
        // of 3 leaves 2 days and selects day 2.
        fun deleteDay(tripId: String, dayIndex: Int) =
            runSyncAction("deleteDay:$tripId:$dayIndex") {
                sdk.deleteDay(tripId, dayIndex)
                syncFromSdk(tripId, dayIndex)
            }

        // showLoading defaults to false, so by default a failure leaves no error in state and
        // emits no effect.
        suspend fun addPoi(tripId: String, dayIndex: Int, poiData: PoiDraft, showLoading: Boolean = false) {
            runAction("addPoi:$tripId:$dayIndex", showLoading) {
                sdk.addPoi(tripId, dayIndex, poiData)
                syncFromSdk(tripId, dayIndex)
            }
        }

        // Reads currentDayIndex at call time and uses addPoi's default of no loading tracking.
        suspend fun addPoiToCurrentDay(poiData: PoiDraft) {
            val tripId = requireCurrentTripId()
            addPoi(tripId, _state.value.currentDayIndex, poiData)
        }

        suspend fun updatePoi(tripId: String, dayIndex: Int, poiItemId: String, poiData: PoiDraft, showLoading: Boolean = false) {
            runAction("updatePoi:$tripId:$dayIndex:$poiItemId", showLoading) {
                sdk.updatePoi(tripId, dayIndex, poiItemId, poiData)
                syncFromSdk(tripId, dayIndex)
            }
        }

        // Two phases with a sync after each, so the local removal shows in state before the remote
        // step runs. If the remote step throws, the local removal stays visible.
        suspend fun removePoi(tripId: String, dayIndex: Int, poiItemId: String) {
            runAction("removePoi:$tripId:$dayIndex:$poiItemId", showLoading = false) {
                sdk.removePoiLocal(tripId, dayIndex, poiItemId)
                syncFromSdk(tripId, dayIndex)
                sdk.removePoiRemote(tripId, dayIndex)
                syncFromSdk(tripId, dayIndex)
            }
        }

        // Both preload flags are passed positionally in the sdk's parameter order.
        suspend fun updateCarType(
            tripId: String,
            dayIndex: Int,
            carType: CarType,
            preloadServiceOptions: Boolean = true,
            preloadRoutes: Boolean = true,
        ) {
            runAction("updateCarType:$tripId:$dayIndex", showLoading = false) {
                sdk.updateCarType(tripId, dayIndex, carType, preloadServiceOptions, preloadRoutes)
                syncFromSdk(tripId, dayIndex)
            }
        }

        suspend fun refreshServiceOptionsAndRoutes(tripId: String) {
            runAction("refreshServiceOptionsAndRoutes:$tripId", showLoading = false) {
                // Each progress callback syncs, so per-day loading flags and partial routes reach state.
                sdk.refreshServiceOptionsAndRoutes(tripId) { syncFromSdk(tripId) }
                syncFromSdk(tripId)
            }
        }

        // The progress callback syncs state as the sdk reports progress, and a final sync follows
        // the full run.
        suspend fun recomputeRoutes(tripId: String, hasValidCityCarService: Boolean = false) {
            runAction("recomputeRoutes:$tripId", showLoading = false) {
                sdk.recomputeRoutes(tripId, hasValidCityCarService) { syncFromSdk(tripId) }
                syncFromSdk(tripId)
            }
        }

        // Purely local sdk change, run synchronously and without loading tracking, like the two
        // actions below.
        fun selectCarServicePackage(tripId: String, dayIndex: Int, carServiceType: CarServiceType) =
            runSyncAction("selectCarServicePackage:$tripId:$dayIndex", showLoading = false) {
                sdk.selectCarServicePackage(tripId, dayIndex, carServiceType)
                syncFromSdk(tripId, dayIndex)
            }

        fun updateServiceMaxDistance(tripId: String, dayIndex: Int, serviceMaxDistance: List<CarServiceType>) =
            runSyncAction("updateServiceMaxDistance:$tripId:$dayIndex", showLoading = false) {
                sdk.updateServiceMaxDistance(tripId, dayIndex, serviceMaxDistance)
                syncFromSdk(tripId, dayIndex)
            }

        fun updateDistanceToNext(tripId: String, dayIndex: Int, poiId: String, distanceInfo: DistanceInfo) =
            runSyncAction("updateDistanceToNext:$tripId:$dayIndex:$poiId", showLoading = false) {
                sdk.updateDistanceToNext(tripId, dayIndex, poiId, distanceInfo)
                syncFromSdk(tripId, dayIndex)
            }

        suspend fun updateDayStartEndCity(tripId: String, dayIndex: Int, markType: PoiMarkType, cityInfo: PoiDraft) {
            runAction("updateDayStartEndCity:$tripId:$dayIndex:$markType", showLoading = false) {
                sdk.updateDayStartEndCity(tripId, dayIndex, markType, cityInfo)
                syncFromSdk(tripId, dayIndex)
            }
        }

        suspend fun updatePoiCityInfo(tripId: String, dayIndex: Int, poiId: String, cityInfo: CityInfo) {
            runAction("updatePoiCityInfo:$tripId:$dayIndex:$poiId", showLoading = false) {
                sdk.updatePoiCityInfo(tripId, dayIndex, poiId, cityInfo)
                syncFromSdk(tripId, dayIndex)
            }
        }

        suspend fun addWaypoints(tripId: String, dayIndex: Int, waypoints: List<PoiDraft>) {
            runAction("addWaypoints:$tripId:$dayIndex", showLoading = false) {
                // Applies the waypoints locally first, then completes them remotely; state is synced after each step.
                sdk.addWaypointsLocal(tripId, dayIndex, waypoints)
                syncFromSdk(tripId, dayIndex)
                sdk.addWaypointsRemote(tripId, dayIndex)
                syncFromSdk(tripId, dayIndex)
            }
        }

        // The block comes from updateTripDateLambda. It reads currentDayIndex only when it runs,
        // after the sdk has applied the new dates.
        suspend fun updateTripDate(tripId: String, dateArray: List<String>) =
            runAction("updateTripDate:$tripId", block = updateTripDateLambda(tripId, dateArray))

        // After the change, day 1 is always selected.
        fun modifyFirstDayInfo(tripId: String, firstDayInfo: TripPlanRouteDayVo) =
            runSyncAction("modifyFirstDayInfo:$tripId") {
                sdk.modifyFirstDayInfo(tripId, firstDayInfo)
                syncFromSdk(tripId, 1)
            }

        // Unlike addPoi and updatePoi, this uses the default showLoading of true, so it moves
        // status through Loading.
        suspend fun updateDayPoi(tripId: String, dayIndex: Int, poiList: List<TripPlanRouteDayPoiVo>) =
            runAction("updateDayPoi:$tripId:$dayIndex") {
                sdk.updateDayPoi(tripId, dayIndex, poiList)
                syncFromSdk(tripId, dayIndex)
            }

        suspend fun removePoiInfoByStartEnd(tripId: String, dayIndex: Int, markType: PoiMarkType) {
            runAction("removePoiInfoByStartEnd:$tripId:$dayIndex:$markType", showLoading = false) {
                sdk.removePoiInfoByStartEndLocal(tripId, dayIndex, markType)
                syncFromSdk(tripId, dayIndex)
                sdk.removePoiInfoByStartEndRemote(tripId, dayIndex)
                syncFromSdk(tripId, dayIndex)
            }
        }

        // The exported trip goes both to effects and to the caller. If no collector is active, the
        // effect is lost but the return value remains.
        fun exportTrip(tripId: String, resetPoiItemId: Boolean = false): TripPlan =
            runSyncAction("exportTrip:$tripId") {
                val trip = sdk.exportTrip(tripId, resetPoiItemId).snapshot()
                _effects.tryEmit(TripPlanEffect.ExportedTrip(trip))
                trip
            }

        // The exported text is emitted as an effect and also returned, in the same way as
        // exportTrip.
        fun exportTripAndIm(tripId: String): String =
            runSyncAction("exportTripAndIm:$tripId") {
                val imText = sdk.exportTripAndIm(tripId)
                _effects.tryEmit(TripPlanEffect.ExportedImText(imText))
                imText
            }

        /** 清空 UI 状态；clearSdk=true 时同时重置 SDK。 */
        fun reset(clearSdk: Boolean = true) {
            // The whole state is replaced at once, including loadingKeys, version and the current
            // selection.
            if (clearSdk) sdk.reset(false)
            _state.value = TripPlanState()
        }

        // Runs outside runAction, so version is unchanged and loadingKeys are kept. Status stays
        // Loading if the state still reports loading, otherwise it becomes Idle.
        fun clearError() {
            _state.update {
                it.copy(
                    status = if (it.loading) TripPlanStatus.Loading else TripPlanStatus.Idle,
                    lastError = null,
                    lastUpdatedAtMillis = now(),
                )
            }
        }
    }
}
