/*
 * Wraps one page of banner beans with size and total counts; nothing checks that these counts
 * match the list length.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class HomeDangdiBannerResponse(
    val list: List<HomeDangdiBannerBean>,
    val size: Int,
    val total: Int
): Serializable
