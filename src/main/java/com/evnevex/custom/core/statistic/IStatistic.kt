/*
 * Lets a page give its own id and title and those of the page before it.
 */
package com.evnevex.custom.core.statistic

interface IStatistic {

    /**
     * 页面ID
     */
    fun getPageName(): String?

    /**
     * 上级页面对应ID
     */
    fun getPageNameRefer(): String?

    /**
     * 页面标题
     */
    fun getPageTitle(): String?

    /**
     * 上级页面标题
     */
    fun getPageTitleRefer(): String?
}
