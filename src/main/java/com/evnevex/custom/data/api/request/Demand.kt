/*
 * Models a request with party size, a per-person budget range, channel fields, referenced places
 * and service locations; it is Serializable along with its nested place entries.
 */
package com.evnevex.custom.data.api.request

import java.io.Serializable

/**
 * Only the name, the user references, the place list and the four service lists lack defaults; for
 * example, the budget defaults to 2000 to 6000 per person.
 */
data class Demand(
        val adult: Int = 1,
        val budgetPersonMax: Int = 6000,
        val budgetPersonMin: Int = 2000,
        val budgetType: Int = 1,
        val channelName: String = "capp",
        val channelNo: String = "18",
        val channelSource: Int = 1,
        val child: Int = 0,
        val demandRefPlaceVoList: List<DemandRefPlaceVo>,
        val demandType: Int = 20,
        val name: String,
        val refUserId: String,
        val refUserName: String,
        val serviceCityIds: MutableList<String>,
        val serviceCityNames: MutableList<String>,
        val serviceCountryIds: MutableList<String>,
        val serviceCountryNames: MutableList<String>
        
) : Serializable
