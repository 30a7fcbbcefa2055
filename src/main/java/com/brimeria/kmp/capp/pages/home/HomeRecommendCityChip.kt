/*
 * Builds route parameters from city beans and opens the recommended-route screen with them. City
 * beans are mapped to RecommendRouteNavParams, which navigateToRecommendRoute copies into an
 * HRouterLineRoad destination along with the tap origin. The group helpers split a group's item
 * list into a featured first item and the remaining chips.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean

import com.brimeria.kmp.capp.router.HRouterLineRoad

/**
 * Fixed parameters for one city, usable to open the route screen without a city bean.
 */
internal val DebugSingaporeRouteParams = RecommendRouteNavParams(
    cityId = "239",
    cityName = "新加坡",
    location = "1.361136,103.990149",
)

/**
 * originX and originY stay -1f when no tap position is given; builder is passed through unchanged
 * as the navigation options.
 */
internal fun NavHostController.navigateToRecommendRoute(
    params: RecommendRouteNavParams,
    name: String = "homeToRecommendRoute",
    originX: Float = -1f,
    originY: Float = -1f,
    builder: NavOptionsBuilder.() -> Unit = {},
) {
    navigate(
        HRouterLineRoad(
            name = name,
            cityId = params.cityId,
            cityName = params.cityName,
            location = params.location,
            countryId = params.countryId,
            originX = originX,
            originY = originY,
        ),
        builder,
    )
}

/**
 * Unlike toRecommendRouteParams, this keeps the plain city name and always sends an empty country
 * id; a null cityId becomes an empty string.
 */
internal fun CityBean.toCitySearchRouteParams(): RecommendRouteNavParams =
    RecommendRouteNavParams(
        cityId = cityId?.toString().orEmpty(),
        cityName = cityName.orEmpty(),
        location = location,
        countryId = "",
    )

internal fun CityBean.toRecommendRouteParams(
    fallbackClassification: String = "",
): RecommendRouteNavParams {
    // The name is the first non-blank of classification and fallbackClassification, then cityName
    // even if blank; for example, a blank classification with fallback "East" yields "East".
    return when {
        // Korea is routed by country id rather than by a single city.
        countryName == "韩国" -> RecommendRouteNavParams(
            cityId = "",
            cityName = "韩国",
            location = location ?: "37.566418,126.978102",
            countryId = "54",
        )

        else -> RecommendRouteNavParams(
            cityId = cityId?.toString().orEmpty(),
            cityName = classification?.takeIf { it.isNotBlank() }
                ?: fallbackClassification.takeIf { it.isNotBlank() }
                ?: cityName
                ?: "",
            location = location,
        )
    }
}

internal fun ClassicalCitiesBean.toRecommendRouteParams(): RecommendRouteNavParams? {
    // Null when the city list is null or empty; the item's classification serves as the fallback
    // name for its first city.
    return hbcCitiesVOList?.firstOrNull()?.toRecommendRouteParams(classification.orEmpty())
}

internal fun ClassicalCitiesGroupBean.featuredItem(): ClassicalCitiesBean? {
    return hbcCitiesItemVOS?.firstOrNull()
}

internal fun ClassicalCitiesGroupBean.cityChips(): List<ClassicalCitiesBean> {
    // Everything after the featured first item; a null, empty or one-item list gives no chips.
    return hbcCitiesItemVOS.orEmpty().drop(1)
}

internal fun ClassicalCitiesGroupBean.primaryCity(): CityBean? {
    // Null if there is no featured item or its city list is null or empty.
    return featuredItem()?.hbcCitiesVOList?.firstOrNull()
}

internal fun ClassicalCitiesGroupBean.primaryCityName(): String {
    return featuredItem()?.classification.orEmpty()
}
