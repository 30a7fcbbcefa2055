/*
 * Renders one row per car in a lazy list, marking rows whose id is in the selected set.
 */
package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember

private fun LazyListScope.carListItemContent(
    items: List<CarModel>,
    selectedIds: Set<String>,
    onToggle: (String) -> Unit,
) {
    items(items) { car ->
        val isSelected = car.id in selectedIds
        // Keyed on the callback and car, so each row keeps the same click lambda across
        // recompositions.
        val onClick = remember(onToggle, car) {
            { onToggle(car.id) }
        }
        CarRowItem(car, isSelected, onClick)
    }
}
