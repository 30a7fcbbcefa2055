package com.brimeria.kmp.capp.pages.service

/** 时间卡片列表 items 默认使用的函数：对任何元素都返回 null */
object TimeCardViewDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every element, whatever is passed.
     */
    override fun invoke(index: Any?): Any? = null
}
