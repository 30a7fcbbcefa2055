package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Tab click in the service panel: report the tab, then scroll the list to its section.
private fun servicePanelTabClick(
    function: (ServiceTab) -> Unit,
    scope: CoroutineScope,
    i: Int,
    i1: Int,
    state: LazyListState,
    tab: ServiceTab
) {
    // The tab is reported at once; the scroll runs later in scope.
    function.invoke(tab)
    scope.launch {
        // Ordinal 0 scrolls to i and every other tab to i1, so these must be list indices from the
        // layout in servicePanelContent.
        state.animateScrollToItem(if (tab.ordinal == 0) i else i1)
    }
}

private fun LazyListScope.servicePanelContent(
    list: List<ProviderMoreServiceVo>,
    list1: List<ProviderMoreServiceVo>,
    list2: List<String>,
    function: () -> Unit,
    list3: List<ProviderMoreServiceVo>,
    i: Int,
    function1: (ProviderMoreServiceVo) -> Unit,
    function2: (ProviderMoreServiceVo, Int) -> Unit
) {
    // Item order is fixed: standard, free title, free rows or placeholder, divider, paid title,
    // paid rows or placeholder. With 3 free services the paid title sits at index 6; with none it
    // sits at index 4.
    item(key = KEY_STANDARD_SERVICE) { StandardServiceSection(list2, onClick = function) }
    item(key = KEY_FREE_TITLE) { freeTitle() }
    if (list.isEmpty()) {
        item(key = KEY_FREE_EMPTY) { freeEmpty() }
    } else {
        // Index-based keys with a "free_" or "paid_" prefix never clash with each other or with
        // the constant keys.
        items(
            count = list.size,
            key = { index -> "free_$index" }
        ) { index ->
            freeServiceItem(list, list3, i, function1, function2, index)
        }
    }
    item(key = KEY_FREE_DIVIDER) { freeDivider() }
    item(key = KEY_PAID_TITLE) { paidTitle() }
    if (list1.isEmpty()) {
        item(key = KEY_PAID_EMPTY) { paidEmpty() }
    } else {
        items(
            count = list1.size,
            key = { index -> "paid_$index" }
        ) { index ->
            paidServiceItem(list1, list3, i, function1, function2, index)
        }
    }
}

// Free services are toggled with a check control.
@Composable
private fun LazyItemScope.freeServiceItem(
    list: List<ProviderMoreServiceVo>,
    list1: List<ProviderMoreServiceVo>,
    i: Int,
    function: (ProviderMoreServiceVo) -> Unit,
    function1: (ProviderMoreServiceVo, Int) -> Unit,
    i1: Int
) {
    // The row draws the withSelectedState result, but both callbacks receive the unmerged
    // list[i1].
    val vo = withSelectedState(list[i1], list1)
    ServiceOptionRow(
        vo,
        vo.travelSelected(),
        Modifier.padding(bottom = 24.hdp),
        ServiceControlMode.Check,
        i,
        remember(function, list, i1) { { function(list[i1]) } },
        remember(function1, list, i1) { { value: Int -> function1(list[i1], value) } }
    )
}

// Paid services are counted with a stepper control.
@Composable
private fun LazyItemScope.paidServiceItem(
    list: List<ProviderMoreServiceVo>,
    list1: List<ProviderMoreServiceVo>,
    i: Int,
    function: (ProviderMoreServiceVo) -> Unit,
    function1: (ProviderMoreServiceVo, Int) -> Unit,
    i1: Int
) {
    val vo = withSelectedState(list[i1], list1)
    ServiceOptionRow(
        vo,
        vo.travelSelected(),
        Modifier.padding(bottom = 24.hdp),
        ServiceControlMode.Stepper,
        i,
        remember(function, list, i1) { { function(list[i1]) } },
        remember(function1, list, i1) { { value: Int -> function1(list[i1], value) } }
    )
}

private const val KEY_STANDARD_SERVICE = "standard"
private const val KEY_FREE_TITLE = "free_title"
private const val KEY_FREE_EMPTY = "free_empty"
private const val KEY_FREE_DIVIDER = "free_divider"
private const val KEY_PAID_TITLE = "paid_title"
private const val KEY_PAID_EMPTY = "paid_empty"
