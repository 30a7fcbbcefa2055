package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

private fun readSelectedTabIndex(state: MutableIntState): Int = state.intValue

private fun readRequirementExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun writeRequirementExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPanelExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setRequirementExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readDetailsExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setDetailsExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readProviderServices(
    state: MutableState<List<ProviderMoreServiceVo>>,
): List<ProviderMoreServiceVo> = state.value

private fun readLuggagePerson(state: MutableState<PersonOfLuggage>): PersonOfLuggage = state.value

private fun updateRequirementExpanded(
    actions: SelectCarActions,
    expandedState: MutableState<Boolean>,
    value: Boolean,
) {
    // Local state is written before actions is notified, and nothing compares against the old
    // value, so the callback fires even when value is unchanged.
    setRequirementExpanded(expandedState, value)
    actions.onRequirementExpandedChange(value)
}

internal fun updateSelectedTabIndex(
    actions: SelectCarActions,
    selectedTabIndexState: MutableIntState,
    value: Int,
) {
    // Same order as the requirement update; the index is passed on without any range check here.
    setSelectedTabIndexState(selectedTabIndexState, value)
    actions.onSelectedTabIndexChange(value)
}

private fun readBannerExpanded(state: MutableState<Boolean>): Boolean = state.value

internal fun writeBannerExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSheetVisible(state: MutableState<Boolean>): Boolean = state.value

private fun writeSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Uses the supplied progress when allowed, otherwise the animation value; both clamped to 0..1.
private fun progressFraction(
    progressV2: (() -> Number)?,
    currentAnimatable: Animatable<Float, AnimationVector1D>,
    allowProgressV2: Boolean,
): Float {
    // The lambda is filtered by allowProgressV2 before invoke, so it is never called when
    // disallowed. Example: a supplied 1.4 yields 1f; when disallowed and the animation sits at
    // -0.1, the result is 0f.
    return progressV2?.takeIf { allowProgressV2 }?.invoke()?.toFloat()?.coerceIn(0f, 1f)
        ?: currentAnimatable.value.coerceIn(0f, 1f)
}

private fun readToggleChecked(state: MutableState<Boolean>): Boolean = state.value

internal fun writeToggleChecked(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPageIndex(state: MutableIntState): Int = state.intValue
