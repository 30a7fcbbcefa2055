/*
 * Composes one search result row for the city at an index, passing the current keyword through and
 * reporting clicks with that city.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.dalneza.kmp.data.bean.CityBean

private class CitySearchResultItemContent(
    private val items: List<CityBean>,
    private val keyword: String,
    private val onChoose: (CityBean) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // The click lambda captures the bean, so onChoose receives the city object rather than its
        // position.
        CitySearchResultRow(
            city = item,
            keyword = keyword,
            onClick = { onChoose(item) },
        )
    }
}
