package cn.dalneza.kmp.tripplan.model

object TripPlanDefaults {
    val defaultCity: CityInfo = CityInfo()

    val defaultCarServiceType: CarServiceType = CarServiceType(
        index = 1,
        carServiceTypeName = "市内包车",
        sort = 10,
        maxDistance = 100.0,
        false,
        false
    )

    /**
     * The first option reuses defaultCarServiceType; indexes run 1 to 3, with max distances of
     * 100, 300 and 600.
     */
    val defaultServiceOptions: List<CarServiceType> = listOf(
        defaultCarServiceType,
        CarServiceType(
            index = 2,
            carServiceTypeName = "市内+周边地区包车",
            sort = 10,
            maxDistance = 300.0
        ),
        CarServiceType(
            index = 3,
            carServiceTypeName = "包车前往其他城市/地区",
            sort = 10,
            maxDistance = 600.0
        )
    )
}
