/*
 * Builds sample city data bottom-up: three CityBean values are wrapped into two
 * ClassicalCitiesBean sections, those into two ClassicalCitiesGroupBean groups, and the groups
 * feed a browse CitySearchUiState, while a separate searching state reuses tokyo. Each val reads
 * those declared above it, and object properties initialise in declaration order, so moving a val
 * below its user would make that user read null.
 */
package com.brimeria.kmp.capp.pages.citysearch

import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean

/**
 * 城市搜索页的示例数据。
 */
object CitySearchFixtures {

    /**
     * Only tokyo sets cityGPS; osaka and beijing fall back to the constructor default.
     */
    val tokyo =
        CityBean(
            id = 1,
            cityName = "东京",
            countryName = "日本",
            cityGPS = "139.69,35.69"
        )

    val osaka =
        CityBean(
            id = 2,
            cityName = "大阪",
            countryName = "日本"
        )

    val beijing =
        CityBean(
            id = 3,
            cityName = "北京",
            countryName = "中国"
        )

    /**
     * Holds two cities against one in chinaHot, so both a multi-city and a single-city section are
     * covered.
     */
    val overseasHot =
        ClassicalCitiesBean(
            title = "海外热门城市",
            logType = "1",
            tags = listOf("海外热门城市"),
            cities = listOf(tokyo, osaka)
        )

    val chinaHot =
        ClassicalCitiesBean(
            title = "国内热门城市",
            logType = "1",
            tags = listOf("国内热门城市"),
            cities = listOf(beijing)
        )

    val groups: List<ClassicalCitiesGroupBean> =
        listOf(
            ClassicalCitiesGroupBean(
                title = "海外",
                cities = listOf(overseasHot)
            ),
            ClassicalCitiesGroupBean(
                title = "国内",
                cities = listOf(chinaHot)
            )
        )

    /**
     * Browse state sets groups and isEmpty false; input and cityList are not given, so they keep
     * their defaults.
     */
    val browse =
        CitySearchUiState(
            groups = groups,
            logType = "1",
            isEmpty = false
        )

    /**
     * Search state pairs input with a one-city result while isLoading is true, so loading and
     * results are set together.
     */
    val searching =
        CitySearchUiState(
            cityList = listOf(tokyo),
            input = "东京",
            isLoading = true,
            hasError = false,
            isEmpty = false
        )
}
