/*
 * Builds a customize plan request from a user and a list of cities. Route city inputs are parsed
 * into CustomizePlanCity values, and the default city is used when none parse.
 * buildCustomizePlanRequest then checks the user, derives a reference name through a fallback
 * chain, and copies the city ids and names into both the request and its nested demand.
 */
package cn.dalneza.kmp.data.request

import cn.dalneza.kmp.data.bean.HUserBean

const val DEFAULT_CUSTOMIZE_PLAN_CITY_ID = 217

const val DEFAULT_CUSTOMIZE_PLAN_CITY_NAME = "东京"

private val DefaultCustomizePlanCity = CustomizePlanCity(
    cityId = DEFAULT_CUSTOMIZE_PLAN_CITY_ID,
    cityName = DEFAULT_CUSTOMIZE_PLAN_CITY_NAME,
)

fun buildCustomizePlanRequest(
    user: HUserBean?,
    cities: List<CustomizePlanCity>,
    allowEmptyCities: Boolean = false,
): RequestCustomizePlan? {
    val resolvedUser = user ?: return null
    // A null or blank user id makes the function return null instead of a request with no owner.
    val userId = resolvedUser.userId.takeIf { !it.isNullOrBlank() } ?: return null
    val refUserName = resolveCustomizeRefUserName(resolvedUser) ?: return null
    // Empty cities yield null unless allowEmptyCities is set, in which case every list is empty
    // and the demand name is only the suffix.
    if (cities.isEmpty() && !allowEmptyCities) return null
    val cityNames = cities.map { it.cityName }
    val cityIds = cities.map { it.cityId }
    // City names are joined with no separator, e.g. cities A and B give the name "AB出行需求".
    val demandRequest = cityNames.joinToString(separator = "") + "出行需求"
    val demandPlaceList = cities.map {
        CustomizeDemandPlace(
            placeId = it.cityId,
            placeName = it.cityName,
        )
    }
    return RequestCustomizePlan(
        userId = userId,
        serviceCityIds = cityIds,
        serviceCityNames = cityNames,
        demand = CustomizeDemand(
            refUserId = userId,
            refUserName = refUserName,
            serviceCityNames = cityNames,
            serviceCityIds = cityIds,
            name = demandRequest,
            demandRefPlaceVoList = demandPlaceList,
        ),
    )
}

fun resolveCustomizeRefUserName(user: HUserBean?): String? {
    return customizeRefUserName(
        imName = user?.imName,
        nickName = user?.nickName,
        mobile = user?.mobile,
        userId = user?.userId,
    )
}

/** Picks the first non-blank of nick name, IM name, mobile and user id. */
fun customizeRefUserName(
    imName: String?,
    nickName: String?,
    mobile: String? = null,
    userId: String? = null,
): String? {
    return when {
        !nickName.isNullOrBlank() -> nickName
        !imName.isNullOrBlank() -> imName
        !mobile.isNullOrBlank() -> mobile
        // The user id fallback is prefixed, so a user with id 42 and no other names gets "用户42".
        !userId.isNullOrBlank() -> "用户$userId"
        else -> null
    }
}

fun RouteServiceCityInput.toCustomizePlanCityOrNull(): CustomizePlanCity? {
    // cityId is parsed from text, so a non-numeric value or one beyond Int range drops the entry,
    // and so does a blank name.
    val parsedCityId = cityId.toIntOrNull() ?: return null
    val parsedCityName = cityName.takeIf { it.isNotBlank() } ?: return null
    return CustomizePlanCity(
        cityId = parsedCityId,
        cityName = parsedCityName,
    )
}

/**
 * Entries that fail to parse are dropped; if none remain, including for empty input, the result is
 * the single default city, so it is never empty.
 */
fun Iterable<RouteServiceCityInput>.toCustomizePlanCitiesWithDefault(): List<CustomizePlanCity> {
    return mapNotNull { it.toCustomizePlanCityOrNull() }
        .ifEmpty { listOf(DefaultCustomizePlanCity) }
}
