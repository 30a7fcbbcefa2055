package com.evnevex.custom.core.data.bean

import java.io.Serializable

/** A destination city of the daily-charter search (its id, name, picture and location; its distance in metres and price in fen). */
class SearchDailyCity : Serializable {
    var cityId: Int = 0
    var cityName: String? = null
    var imgUrl: String? = null
    var location: String? = null
    var serviceDistance: Int = 0
    var priceChannel: Int = 0
}
