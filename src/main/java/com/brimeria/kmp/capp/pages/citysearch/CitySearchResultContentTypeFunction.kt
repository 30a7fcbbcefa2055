/*
 * Adapts a per-city content type lambda to the index-based form by reading the city at that index.
 */
package com.brimeria.kmp.capp.pages.citysearch

import cn.dalneza.kmp.data.bean.CityBean

private class CitySearchResultContentTypeFunction(
    private val contentType: (item: CityBean) -> Any,
    private val items: List<CityBean>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
