/*
 * Composes one sidebar row for the item at an index, highlights it when that index equals
 * displayedSidebarIndex, and reports clicks by index.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import cn.dalneza.kmp.data.bean.ClassicalCitiesBean

private class CityCategorySidebarItemContent(
    private val items: List<ClassicalCitiesBean>,
    private val displayedSidebarIndex: Int,
    private val fontRegular: FontFamily,
    private val fontMedium: FontFamily,
    private val onSidebarClick: (Int) -> Unit,
    private val classifications: List<ClassicalCitiesBean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // The divider check uses the last index of classifications, not of items; with 5
        // classifications, only index 4 gets no divider.
        CitySidebarItem(
            title = item.sidebarTitle(),
            isSelected = index == displayedSidebarIndex,
            fontRegular = fontRegular,
            fontMedium = fontMedium,
            onClick = { onSidebarClick(index) },
            showDivider = index != classifications.lastIndex,
        )
    }
}
