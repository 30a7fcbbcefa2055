/*
 * Gives every lazy list item the content type null; the lookup still rejects an out-of-range
 * index.
 */
package com.brimeria.kmp.capp.pages.searchpage

import cn.dalneza.kmp.data.bean.ClassicalCitiesBean

/** 列表项的内容类型统一为 null。 */
internal class CategoryContentType(
    private val items: List<ClassicalCitiesBean>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
