/*
 * Lets a page report a key name and a title as two strings.
 */
package com.evnevex.custom.core.statistic;

public interface StatisticPage {

    /**
     * 统计页面关键字
     */
    String pageName();

    /**
     * 页面标题
     */
    String pageTitle();
}
