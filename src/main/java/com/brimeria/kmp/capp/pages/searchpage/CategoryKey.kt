/*
 * Adapts a two-argument key function to the lazy list's index-only key slot by fetching the bean
 * at that index first.
 */
package com.brimeria.kmp.capp.pages.searchpage

import cn.dalneza.kmp.data.bean.ClassicalCitiesBean

/** 按下标取出元素，交给 [key] 生成列表项的键。 */
internal class CategoryKey(
    private val key: (Int, ClassicalCitiesBean) -> Any,
    private val items: List<ClassicalCitiesBean>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
