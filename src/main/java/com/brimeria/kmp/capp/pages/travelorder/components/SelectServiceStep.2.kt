package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import cn.dalneza.kmp.tripplan.store.AdditionalServiceState

private fun flagA(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagA(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setConfirming(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isConfirming(state: MutableState<Boolean>): Boolean = state.value

private fun activeTab(state: MutableState<ServiceTab>): ServiceTab = state.value

private fun flagB(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagB(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagC(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagC(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagD(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagD(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagE(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagE(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun flagF(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagF(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isMoreDemandEditing(state: MutableState<Boolean>): Boolean = state.value

private fun setMoreDemandEditing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun onFlagBChange(onChange: (Boolean) -> Unit, state: MutableState<Boolean>, value: Boolean) {
    setFlagB(state, value)
    onChange(value)
}

private fun onActiveTabChange(actions: SelectServiceActions, state: MutableState<ServiceTab>, tab: ServiceTab) {
    setActiveTab(state, tab)
    actions.onActiveTabChange(tab)
}

private fun onConfirmingChange(actions: SelectServiceActions, state: MutableState<Boolean>, value: Boolean) {
    setConfirming(state, value)
    actions.onConfirmingChange(value)
}

private fun onMoreDemandEditingChange(actions: SelectServiceActions, state: MutableState<Boolean>, value: Boolean) {
    setMoreDemandEditing(state, value)
    actions.onMoreDemandEditingChange(value)
}

private fun flagG(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagG(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isPendingConfirm(state: MutableState<Boolean>): Boolean = state.value

private fun setPendingConfirm(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Once the list has scrolled back to the top, finish the pending confirm.
private fun onScrollOffsetChange(onConfirm: (Boolean) -> Unit, state: MutableState<Boolean>, offset: Float) {
    // Offsets up to 0.001 count as the top, since a float offset may not land on exactly zero. The
    // pending flag is cleared before onConfirm, so a further offset event cannot confirm twice.
    if (offset <= 0.001f && isPendingConfirm(state)) {
        setPendingConfirm(state, false)
        onConfirm(true)
    }
}

// Ignored while loading or while a confirm is pending; otherwise ends editing, goes to the next step,
// starts a pending confirm or confirms directly.
private fun handleConfirmButtonAction(
    state: AdditionalServiceState,
    editing: Boolean,
    focusManager: FocusManager,
    onEditingChange: (Boolean) -> Unit,
    canGoNext: Boolean,
    actions: SelectServiceActions,
    needsScrollBack: Boolean,
    onScrollBackChange: (Boolean) -> Unit,
    onConfirm: (Boolean) -> Unit,
    pendingConfirmState: MutableState<Boolean>,
) {
    // Taps while loading or while a confirm is pending do nothing, which prevents a second
    // confirm.
    if (!state.loading && !isPendingConfirm(pendingConfirmState)) {
        // The order matters: a tap while editing only ends editing, and a later tap moves on or
        // confirms.
        if (editing) {
            // Focus is cleared before editing ends, so the focused field does not stay active.
            focusManager.clearFocus()
            onEditingChange(false)
            return
        }
        if (canGoNext) {
            actions.onNext()
            return
        }
        if (needsScrollBack) {
            // The pending flag is set before the scroll back starts, so taps are ignored until
            // onScrollOffsetChange sees the top and confirms.
            setPendingConfirm(pendingConfirmState, true)
            onScrollBackChange(false)
            return
        }
        onConfirm(true)
    }
}

@Composable
fun ServiceHeaderCard(
    selectedCarCount: Int,
    carServiceCount: Int,
    modifier: Modifier = Modifier,
    onOpenCarService: () -> Unit = {},
) {
    // 摘要按「车型数 + 附加服务项数」拼装，未选车型时提示返回选择。
    val summary = if (selectedCarCount > 0) {
        // Zero or a negative car count shows the go-back hint instead.
        buildString {
            append("已选").append(selectedCarCount).append("种车型")
            // The requirements clause is added only when the service count is positive. For
            // example, 2 and 0 give "已选2种车型", and 2 and 3 give "已选2种车型及3项要求".
            if (carServiceCount > 0) {
                append("及").append(carServiceCount).append("项要求")
            }
        }
    } else {
        "请返回选择车型"
    }
    ServiceSummaryCard(
        summary,
        modifier,
        onClick = onOpenCarService,
    )
}
