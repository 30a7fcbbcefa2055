/*
 * Holds fallback trip-plan values: an empty default city and three chartered-car service options,
 * whose first entry is also the standalone default service type.
 */
package cn.dalneza.kmp.tripplan.model

object TripPlanDefaults {
    val defaultCity: CityInfo = CityInfo()

    /**
     * The two trailing positional arguments are false, while the other two options omit them and
     * take CarServiceType's declared defaults.
     */
    val defaultCarServiceType: CarServiceType = CarServiceType(
        key = 1,
        name = "市内包车",
        serviceContainTime = 10,
        serviceMaxDistance = 100.0,
        false,
        false
    )

    /**
     * Options share serviceContainTime 10 and widen serviceMaxDistance with each key: 100, 300,
     * 600.
     */
    val defaultServiceOptions: List<CarServiceType> = listOf(
        defaultCarServiceType,
        CarServiceType(
            key = 2,
            name = "市内+周边地区包车",
            serviceContainTime = 10,
            serviceMaxDistance = 300.0
        ),
        CarServiceType(
            key = 3,
            name = "包车前往其他城市/地区",
            serviceContainTime = 10,
            serviceMaxDistance = 600.0
        )
    )
}
