/*
 * Wraps one page of barrage configuration items with its page number, size, total count and page
 * count.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class HbcConfigBarrageResponse(
        val list: MutableList<HbcConfigBarrageItem>,
        val pageNo: Int,
        val pageSize: Int,
        val total: Int,
        val totalPages: Int
):Serializable
