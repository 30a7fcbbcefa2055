/*
 * Pages Destination items with the same counters but, unlike HomeCarResponse, isn't Serializable.
 */
package com.evnevex.custom.data.api.response

data class HomeConfigDestinationResponse(
    val list: List<Destination>,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val totalPages: Int
)
