/*
 * Wraps one page of HomeCarBean records with the page number, page size and totals.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class HomeCarResponse(
    val list: List<HomeCarBean>,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val totalPages: Int
): Serializable
