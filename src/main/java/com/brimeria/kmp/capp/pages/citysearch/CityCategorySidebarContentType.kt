/*
 * Gives every sidebar row the same content type, after casting its item to ClassicalCitiesBean,
 * which throws for any other type.
 */
package com.brimeria.kmp.capp.pages.citysearch

import cn.dalneza.kmp.data.bean.ClassicalCitiesBean

private class CityCategorySidebarContentType(
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        items[index] as ClassicalCitiesBean
        return "sidebar-item"
    }
}
